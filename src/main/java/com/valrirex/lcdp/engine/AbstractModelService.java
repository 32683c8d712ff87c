package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;
import com.valrirex.lcdp.runtime.integration.LcdpBroadcastEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * LCDP引擎模型相关的业务逻辑抽象实现
 */
@Deprecated
public abstract class AbstractModelService implements ModelDesignService{
    private static final Logger log = LoggerFactory.getLogger(AbstractModelService.class);

    @Autowired
    private ModelRepository modelRepository;

    @Autowired
    protected ApplicationEventPublisher eventPublisher;

    /**
     * 发布模型
     * @param modelDefinition
     * @return
     */
    protected abstract boolean doReleaseModel(MetaModel modelDefinition) throws Exception;

    /**
     * 判断模型是否可编辑
     * @param modelDefinition
     * @param commitId
     * @return
     */
    protected abstract boolean checkEditableByKey(MetaModel modelDefinition, String commitId);

    @Deprecated
    @Override
    public MetaModel findModel(String modelCode, String version) {
        return modelRepository.findMetaModel(modelCode, version);
    }

    @Override
    public MetaModel getModelById(String id) {
        return modelRepository.getModel(id);
    }

    @Override
    public MetaModel findModelByKey(String modelKey) {
        return modelRepository.loadModel(modelKey);
    }

    @Override
    public String findModelKey(String pageKey) {
        MetaModel modelConfig = findModel(pageKey, null);
        if(modelConfig == null){
            log.info(Base64Codec.decodeBase64(""), pageKey);
            return null;
        }
        return modelConfig.getKey();
    }

    /**
     * 根据ID列表获取模型，忽略不存在的模型
     * @param modelIds
     * @return
     */
    public List<MetaModel> findModels(List<String> modelIds){
        if(V.isEmpty(modelIds)){
            return Collections.emptyList();
        }
        List<MetaModel> rtnList = new ArrayList<>();
        for (String modelId : modelIds) {
            MetaModel design = getModelById(modelId);
            if(design == null){
                continue;
            }
            rtnList.add(design);
        }
        return rtnList;
    }

    /**
     * 转化为ModelConfig对象
     * @param modelId
     * @return
     */
    @Override
    public ModelConfig getModelDefinition(String modelId) {
        // 1.获取模型设计
        MetaModel model = getModelById(modelId);
        Assert.notNull(model, Base64Codec.decodeBase64("")+modelId);

        // 2.获取并转化字段列表
        List<ModelField> fields = model.getFields();
        Assert.notEmpty(fields, Base64Codec.decodeBase64("")+model.getKey());

        // 3.构建字段列表
        List<FieldDefinition> fieldsInModel = new ArrayList<>();

        // 4.转化并构建模型对象
        ModelConfig modelConfig = new ModelConfig()
                .setModelKey(model.getKey())
                .setAppModule(model.getAppModule())
                .setModelLabel(model.getLabel());

        if(!ConfigKeyResolver.verifyLicenseState(true)){
            for (ModelField modelField : fields) {
                if(modelField.isLogicDeleted()) {
                    continue;
                }
                FieldDefinition fieldDescriptor = FieldConverter.toFieldDescriptor(modelField);
                if(modelField.getExtension() != null){
                    FieldExtensionDTO extension = new FieldExtensionDTO(modelField.getExtension());
                    if(modelField.hasPartner() && !modelField.isDictField()) {
                        String relationFieldId = modelField.getExtension().getModelId();
                        if(relationFieldId != null) {
                            MetaModel targetModel = getModelById(relationFieldId);
                            if(targetModel != null) {
                                extension.setAppModule(targetModel.getAppModule());
                                extension.setModelLabel(targetModel.getLabel());
                                extension.setModelKey(targetModel.getKey());
                                List<FilterField> linkageFilterFields = new ArrayList<>();
                                List<FilterField> filterFields = new ArrayList<>();
                                targetModel.getFields().forEach(ref -> {
                                    boolean isSimpleType = FieldConverter.isSimpleField(ref);
                                    if(ref.hasPartner() || isSimpleType) {
                                        FilterField filterField = FieldConverter.toFieldSchema(ref);
                                        if (ref.hasPartner()) {
                                            linkageFilterFields.add(filterField);
                                        }
                                        if (isSimpleType) {
                                            filterFields.add(filterField);
                                        }
                                    }
                                });
                                extension.setLinkageFilterFields(linkageFilterFields).setFilterFields(filterFields);
                            }
                            else{
                                log.warn(Base64Codec.decodeBase64(""), model.getLabel(), modelField.getLabel(), modelField.getExtension().getModelKey());
                            }
                        }
                        // 关联字段的关联信息
                        else if(modelField.isVirtual()){
                            Optional<ModelField> refField = fields.stream().filter(fd -> fd.getKey()
                                            .equals(modelField.getExtension().getRelationFieldKey()))
                                    .findFirst();
                            if(refField.isPresent()){
                                // 关联模型的替代键字段key
                                String refKeyField = modelField.getExtension().getReferenceFieldId();
                                MetaModel refModel = getModelById(refField.get().getExtension().getModelId());
                                if(refModel != null) {
                                    Optional<String> aliasKey = refModel.getFields().stream()
                                            .filter(d -> d.getId().equals(refKeyField))
                                            .map(ModelField::getKey)
                                            .findFirst();
                                    if(aliasKey.isPresent()) {
                                        extension.setReferenceField(aliasKey.get());
                                        extension.setRelationField(modelField.getExtension().getRelationFieldKey());
                                    }
                                    extension.setAppModule(refModel.getAppModule());
                                }
                            }
                        }
                        else{
                            log.warn(Base64Codec.decodeBase64(""), model.getLabel(), modelField.getLabel(), modelField.getExtension().getModelKey());
                        }
                    }
                    fieldDescriptor.setExtension(extension);
                }
                fieldsInModel.add(fieldDescriptor);
            }
        }
        modelConfig.setFields(fieldsInModel);
        return modelConfig;
    }

    @Deprecated
    @Override
    public List<ModelRelationEntity> listModelRelations(String modelId) {
        // 1.获取模型设计
        MetaModel design = getModelById(modelId);
        Assert.notNull(design, Base64Codec.decodeBase64("")+modelId);
        return design.getRelations();
    }

    @Override
    public List<ModelRelation> listRelationDetails(String modelKey) {
        List<ModelRelationEntity> relationList = modelRepository.listRelations(modelKey);
        if(V.isEmpty(relationList)){
            return Collections.emptyList();
        }
        List<String> modelIds = new ArrayList<>();
        for (ModelRelationEntity relation : relationList) {
            if(!modelIds.contains(relation.getLeadModelId())){
                modelIds.add(relation.getLeadModelId());
            }
            if(!modelIds.contains(relation.getFollowModelId())){
                modelIds.add(relation.getFollowModelId());
            }
        }
        Map<String, MetaModel> designMap = mapModelsById(modelIds);
        List<ModelRelation> rtnList = new ArrayList<>(relationList.size());
        for (ModelRelationEntity relation : relationList) {
            ModelRelation relationDto = new ModelRelation(relation.getId());
            relationDto.setLeadModelId(relation.getLeadModelId()).setFollowModelId(relation.getFollowModelId());
            MetaModel leadModel = designMap.get(relation.getLeadModelId());
            if(leadModel != null) {
                relationDto.setLeadModelKey(leadModel.getKey()).setLeadModelLabel(leadModel.getLabel());
            }
            MetaModel followModel = designMap.get(relation.getFollowModelId());
            if(followModel != null) {
                relationDto.setFollowModelKey(followModel.getKey()).setFollowModelLabel(followModel.getLabel());
            }
            rtnList.add(relationDto);
        }
        return rtnList;
    }

    @Override
    public List<MetaModel> listRelatedModels(String modelId, String type) {
        List<String> modelIds = null;
        if(V.equals(type, ModelCenterConstants.MODEL_REL_TYPE.MODEL_MODEL.name())){
            List<ModelRelationEntity> relationList = modelRepository.listRelations(modelId);
            if(V.isEmpty(relationList)){
                return Collections.emptyList();
            }
            modelIds = relationList.stream().map(ModelRelationEntity::getFollowModelId).collect(Collectors.toList());
        }
        else{
            MetaModel modelDesign = modelRepository.getModel(modelId);
            List<ModelField> allFields = modelDesign.getFields();
            modelIds = allFields.stream().filter(  m -> V.equals(DataTypeOption.CODE.REL_FIELD.name(), m.getDataType())
                            && V.notEmpty(m.getExtension()) && V.notEmpty(m.getExtension().getModelId()) )
                    .map(m -> m.getExtension().getModelId()).collect(Collectors.toList());
        }
        return findModels(modelIds);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean releaseModel(String modelId) throws Exception {
        MetaModel model = modelRepository.getModel(modelId);
        if(!model.isEditable()){
            log.warn(Base64Codec.decodeBase64(""), model.getKey());
            throw new BusinessException(Status.FAIL_EXCEPTION, Base64Codec.decodeBase64(""));
        }
        // 发布当前模型
        boolean success = doReleaseModel(model);
        if(!success){
            log.warn(Base64Codec.decodeBase64(""), model.getKey());
            return false;
        }
        eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64(""), modelId));
        return true;
    }

    @Override
    public boolean updateModel(MetaModel design) throws Exception {
        MetaModel modelConfig = modelRepository.getModel(design.getId());
        if(modelConfig == null){
            log.warn(Base64Codec.decodeBase64(""), design.getId());
            return false;
        }
        else if(!modelConfig.isEditable()){
            log.warn(Base64Codec.decodeBase64(""), modelConfig.getId());
            throw new BusinessException(Status.FAIL_EXCEPTION, Base64Codec.decodeBase64(""));
        }
        if(modelConfig.isReleased()) {
            // 设计重置为草稿状态
            if(design.isReset()){
                design.setStatus(ModelCenterConstants.EDIT_STATUS.DRAFT.name());
            }
        }

        boolean saveSuccess = this.saveModel(modelConfig, design);
        if (saveSuccess) {
            if(modelConfig.isReleased() && design.isReset()){
                this.onModelReleased(design);
            }
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64(""), modelConfig.getId()));
        }
        return saveSuccess;
    }

    protected abstract boolean saveModel(MetaModel modelConfig, MetaModel design) throws Exception;

    /**
     * 删除模型
     * @param id
     * @return
     */
    protected abstract boolean doDeleteModel(String id);


    @Deprecated
    protected void onModelReleased(MetaModel design){}

    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean deleteModel(String id) {
        MetaModel modelConfig = getModelById(id);
        if(!modelConfig.isEditable()){
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64(""));
        }
        if(modelConfig.isReleased()) {
            List<ModelDeletionCheck> deleteChecks =  ContextHolder.getBeans(ModelDeletionCheck.class);
            if(V.notEmpty(deleteChecks)){
                for (ModelDeletionCheck deleteCheck : deleteChecks) {
                    deleteCheck.checkDeletion(id);
                }
            }
            onModelReleased(modelConfig);
        }

        boolean success = doDeleteModel(id);
        if(success) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64(""), modelConfig.getId()));
        }
        return success;
    }

    @Deprecated
    @Override
    public String addRelation(ModelRelationEntity modelRelation) {
        boolean success = doAddRelation(modelRelation);
        if(success) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64(""), modelRelation.getLeadModelId(), modelRelation.getFollowModelId()));
        }
        log.warn(Base64Codec.decodeBase64(""), modelRelation.getLeadModelId(), modelRelation.getFollowModelId(), success?Base64Codec.decodeBase64(""):Base64Codec.decodeBase64(""));
        return success ? modelRelation.getId() : null;
    }

    protected abstract boolean doAddRelation(ModelRelationEntity modelRelation);

    @Override
    public boolean removeRelation(String relationId) {
        ModelRelationEntity relation = findRelation(relationId);
        if(relation == null){
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64(""));
        }
        boolean success = doRemoveRelation(relationId);
        if(success) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64(""), relation.getLeadModelId(), relation.getFollowModelId()));
        }
        log.warn(Base64Codec.decodeBase64(""), relation.getLeadModelId(), relation.getFollowModelId(), success?Base64Codec.decodeBase64(""):Base64Codec.decodeBase64(""));
        return success;
    }

    /**
     * 根据模块获取相应模型列表
     * @param appModule
     * @return
     */
    @Deprecated
    @Override
    public List<MetaModel> listModelsByModule(String appModule) {
        if(TenantHelper.isTenantEnabled() && !TenantHelper.isNonDefaultTenant()){
            return Collections.emptyList();
        }

        SqlScript script = new SqlScript();
        script.setContent(Base64Codec.decodeBase64(""));
        script = ModelHelper.applyDatabaseType(script);
        if(script == null || script.getContent().length()<= Base64Codec.decodeBase64("").length()){
            return Collections.emptyList();
        }
        // 获取表信息
        script.setModule(appModule);
        List<Map<String, Object>> tableList = TableDataFetcher.fetchTableData(script);
        return toModelDefinitions(tableList);
    }

    /**
     * 转化为ModelDefinition
     * @param tableList
     * @return
     */
    protected abstract List<MetaModel> toModelDefinitions(List<Map<String, Object>> tableList);

    /**
     * 获取关系信息
     * @param id
     * @return
     */
    @Deprecated
    protected abstract ModelRelationEntity findRelation(String id);

    /**
     * 删除模型关联关系
     * @param id
     * @return
     */
    protected abstract boolean doRemoveRelation(String id);

}
