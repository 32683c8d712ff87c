package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.config.Cons;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 系统字段相关
 */
@Deprecated
public class SystemFields {
    private static final Logger log = LoggerFactory.getLogger(SystemFields.class);
    /***
     * 系统字段key
     */
    public static final List<String> systemFieldKeys = Arrays.asList(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
    /***
     * 系统字段预设的显示次序
     */
    public static final Map<String, Integer> fieldSortIds = new HashMap<String, Integer>(){{
        put(Base64Codec.decodeBase64(""), 1);
        put(Base64Codec.decodeBase64(""), 2);
        put(Base64Codec.decodeBase64(""), 3);
        put(Base64Codec.decodeBase64(""), 4);
        put(Base64Codec.decodeBase64(""), 5);
        put(Base64Codec.decodeBase64(""), 6);
        put(Base64Codec.decodeBase64(""), 7);
        put(Base64Codec.decodeBase64(""), 995);
        put(Base64Codec.decodeBase64(""), 995);
        put(Base64Codec.decodeBase64(""), 996);
        put(Base64Codec.decodeBase64(""), 997);
        put(Base64Codec.decodeBase64(""), 998);
        put(Base64Codec.decodeBase64(""), 999);
    }};
    /***
     * 系统字段的预设标题
     */
    public static final Map<String, String> fieldLabels = new HashMap<String, String>(){{
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
        put(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));
    }};

    /**
     * 构建唯一id
     * @param modelId
     * @return
     */
    protected static ModelField createIdField(String modelId){
        return new ModelField(modelId, Base64Codec.decodeBase64("")).setDataLength(32)
                .setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                .setRequired(true).setLabel(Base64Codec.decodeBase64("")).setSortId(1);
    }

    /**
     * 初始化租户字段
     * @param modelId
     * @return
     */
    @Deprecated
    protected static ModelField createTenantField(String modelId, MetaModel tenantModel){
        ModelField refField = tenantModel.getFields().stream().filter(field -> ModelCenterConstants.TENANT_NAME_FIELD.equals(field.getKey())).findFirst().get();
        FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY).setAppModule(tenantModel.getAppModule())
                .setModelId(tenantModel.getId()).setModelKey(tenantModel.getKey()).setFieldId(refField.getId()).setFieldKey(refField.getKey()).setTreeModel(false);
        return new ModelField(modelId, Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.REL_FIELD.name())
                .setRequired(true).setLabel(Base64Codec.decodeBase64("")).setSortId(2).setDefaultVal("0")
                .setRelType(ModelCenterConstants.MANY_ONE_KEY).setRelModelId(tenantModel.getId()).setRelLabelFieldId(refField.getId())
                .setExtension(relConfig);
    }

    /**
     * 构造审计字段
     * @param modelId
     * @return
     */
    protected static List<ModelField> createAuditFields(String modelId, MetaModel userModel){
        ModelField refField = userModel.getFields().stream().filter(field -> ModelCenterConstants.REALNAME_FIELD.equals(field.getKey())).findFirst().get();
        FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY).setAppModule(userModel.getAppModule())
                .setModelId(userModel.getId()).setModelKey(userModel.getKey()).setFieldId(refField.getId()).setFieldKey(refField.getKey()).setTreeModel(false);
        return Arrays.asList(
                new ModelField(modelId,Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.USER.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(996).setExtension(relConfig),
                new ModelField(modelId,Base64Codec.decodeBase64("")).setDataType(DataTypeOption.CODE.DATETIME.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(997),
                new ModelField(modelId,Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.USER.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(998).setExtension(relConfig),
                new ModelField(modelId,Base64Codec.decodeBase64("")).setDataType(DataTypeOption.CODE.DATETIME.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(999)
        );
    }

    /**
     * 构造删除标记字段
     * @param modelId
     * @return
     */
    @Deprecated
    protected static ModelField createDeletedField(String modelId){
        return new ModelField(modelId,Base64Codec.decodeBase64("")).setStorageKey(Base64Codec.decodeBase64(""))
                .setDataType(DataTypeOption.CODE.BOOLEAN.name()).setRequired(true).setDefaultVal("0")
                .setLabel(Base64Codec.decodeBase64("")).setSortId(995);
    }

    /**
     * 构造流程引擎字段
     * @param modelId
     * @return
     */
    @Deprecated
    public static List<ModelField> createProcessFields(String modelId){
        FieldExtension dictConfig = new FieldExtension().setDictType(Base64Codec.decodeBase64(""));
        return Arrays.asList(
                new ModelField(modelId,ModelCenterConstants.PROCESS_INSTANCE_KEY).setDataLength(100).setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(4),
                new ModelField(modelId,Base64Codec.decodeBase64("")).setDataLength(100).setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(5),
                new ModelField(modelId, ModelCenterConstants.PROCESS_STATUS_KEY).setDataLength(50).setDataType(DataTypeOption.CODE.REL_DICT.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(8).setExtension(dictConfig).setDefaultVal(Base64Codec.decodeBase64(""))
        );
    }

    /***
     * 构造树形系统字段
     * @param model
     * @return
     */
    public static List<ModelField> createTreeFields(MetaModel model){
        FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY).setModelId(model.getId()).setModelKey(model.getKey()).setTreeModel(true);
        return Arrays.asList(
                new ModelField(model.getId(),Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.REL_FIELD.name())
                        .setLabel(Base64Codec.decodeBase64("")).setRequired(false).setSortId(2).setDefaultVal("0")
                        .setExtension(relConfig).setRelType(relConfig.getRelType()).setRelModelId(relConfig.getModelId()).setRelLabelFieldId(relConfig.getFieldId()),
                new ModelField(model.getId(),Base64Codec.decodeBase64("")).setDataLength(500).setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                        .setLabel(Base64Codec.decodeBase64("")).setSortId(3)
        );
    }

    /**
     * 构造完整的系统字段列表
     * @param model
     * @return
     */
    @Deprecated
    public static List<ModelField> buildFields(MetaModel model, MetaModel userModel, MetaModel tenantModel){
        List<ModelField> fields = new ArrayList<>();
        ModelField idField = createIdField(model.getId());
        fields.add(idField);
        if (TenantHelper.isTenantEnabled()) {
            if(tenantModel == null) {
                throw new InvalidUsageException(Base64Codec.decodeBase64(""));
            }
            ModelField tenantField = createTenantField(model.getId(), tenantModel);
            fields.add(tenantField);
        }
        if(model.isTreeModel()){
            FieldExtension likeConfig = new FieldExtension().setComparison(Comparison.LIKE.name());
            ModelField nameField = new ModelField(model.getId(),Base64Codec.decodeBase64("")).setDataLength(50).setSortId(10)
                    .setDataType(DataTypeOption.CODE.TXT_SHORT.name()).setLabel(Base64Codec.decodeBase64("")).setRequired(true).setExtension(likeConfig);
            FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY).setModelId(model.getId()).setModelKey(model.getKey()).setFieldId(nameField.getId()).setFieldKey(nameField.getKey()).setTreeModel(true);
            ModelField parentField = new ModelField(model.getId(),Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.REL_FIELD.name())
                    .setLabel(Base64Codec.decodeBase64("")).setRequired(false).setSortId(2).setDefaultVal("0")
                    .setExtension(relConfig).setRelType(relConfig.getRelType()).setRelModelId(relConfig.getModelId()).setRelLabelFieldId(relConfig.getFieldId());
            ModelField pathField = new ModelField(model.getId(),Base64Codec.decodeBase64("")).setDataLength(500).setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                    .setLabel(Base64Codec.decodeBase64("")).setSortId(3);
            fields.add(parentField);
            fields.add(pathField);
            fields.add(nameField);
        }
        // 流程模型
        if(model.isProcessModel()){
            fields.addAll(createProcessFields(model.getId()));
        }
        fields.addAll(createAuditFields(model.getId(), userModel));
        fields.add(createDeletedField(model.getId()));
        resetSortIds(fields);
        return fields;
    }

    /**
     * 调整非系统字段的sortId
     * @param fields
     */
    public static void resetSortIds(List<ModelField> fields){
        if(V.notEmpty(fields)){
            int sortId = 11;
            for(ModelField field : fields){
                if(field.isSystemField()){
                    continue;
                }
                field.setSortId(sortId++);
            }
        }
    }

    /***
     * 构建数据库表/列的安全名称
     * @param text
     * @return
     */
    @Deprecated
    public static String toSafeDbName(String text){
        return DatabaseSupportFactory.getInstance().resolveName(text);
    }

    /**
     * 转换为用于实现字段
     * @param field
     * @return
     */
    @Deprecated
    public static FormField toFormField(ModelField field){
        return new FormField(field.getKey(), field.getLabel())
                .setDataType(field.getDataType()).setDataLength(field.getDataLength()).setRequired(field.isRequired())
                .setUnique(field.isUnique()).setDefaultVal(field.getDefaultVal());
    }

    /**
     * 解析组织、用户等相关表的前缀
     * @param fieldName 字段名称
     * @return
     */
    public static String resolveFieldPrefix(String fieldName){
        if(V.isEmpty(fieldName)){
            return null;
        }
        if(!ModelCenterConstants.USER_ORG_TABLES.contains(fieldName)){
            return fieldName;
        }
        if(ModelCenterConstants.ORGANIZATION_TABLE.equals(fieldName)){
            return Base64Codec.decodeBase64("");
        }
        return Base64Codec.decodeBase64("") + fieldName;
    }

    /**
     * 转换为驼峰模式
     * @param name
     * @return
     */
    @Deprecated
    public static String hyphenToCamelCase(String name){
        if(V.isEmpty(name)){
            return null;
        }
        if(!name.contains("-")){
            return name;
        }
        StringBuilder result = null;
        String[] parts = name.split("-");
        for(String part : parts){
            if(V.isEmpty(part)){
                continue;
            }
            if(result == null){
                result = new StringBuilder();
            }
            result.append(part.substring(0, 1).toUpperCase()).append(part.substring(1).toLowerCase());
        }
        return result != null? result.toString() : null;
    }

    /**
     * 为预置的字段设置预置信息
     * @param field
     */
    @Deprecated
    public static void applyPresetSettings(ModelField field){
        if(fieldSortIds.containsKey(field.getKey())){
            field.setSortId(fieldSortIds.get(field.getKey()));
            if(V.isEmpty(field.getLabel())) {
                field.setLabel(fieldLabels.get(field.getKey()));
            }
        }
    }

    /***
     * 应用字段规则
     * @param field
     * @param userModel
     */
    @Deprecated
    public static void applyFieldRules(MetaModel model, ModelField field, MetaModel userModel){
        // 创建人、更新人
        if(Base64Codec.decodeBase64("").equals(field.getKey()) || Base64Codec.decodeBase64("").equals(field.getKey())){
            ModelField refField = userModel.getFields().stream().filter(userField -> ModelCenterConstants.REALNAME_FIELD.equals(userField.getKey()))
                    .findFirst().get();
            FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY).setAppModule(userModel.getAppModule())
                    .setModelId(userModel.getId()).setModelKey(userModel.getKey()).setFieldId(refField.getId()).setFieldKey(refField.getKey()).setTreeModel(false);
            field.setDataType(DataTypeOption.CODE.USER.name()).setExtension(relConfig);
            return;
        }
        // 上级字段
        if(Base64Codec.decodeBase64("").equals(field.getKey())){
            FieldExtension relConfig = new FieldExtension().setRelType(ModelCenterConstants.MANY_ONE_KEY)
                    .setModelId(model.getId()).setModelKey(model.getKey()).setTreeModel(true);
            field.setDataType(DataTypeOption.CODE.REL_FIELD.name()).setExtension(relConfig)
                    .setRelType(relConfig.getRelType()).setRelModelId(relConfig.getModelId()).setRelLabelFieldId(relConfig.getFieldId());
            model.setFeatures(ModelCenterConstants.MODEL_FEATURE.TREE.name());
            return;
        }
    }

    /**
     * 寻找缺少的系统字段
     * @param model
     * @return
     */
    @Deprecated
    public static List<ModelField> missingSystemFields(MetaModel model){
        List<ModelField> result = new ArrayList<>();
        List<String> keys = model.getFields().stream().map(ModelField::getKey).collect(Collectors.toList());
        // 首先判断idField
        Optional<ModelField> idField = model.idField();
        if(idField.isPresent()){
            if(!keys.contains(Cons.FieldName.deleted.name())){
                result.add(createDeletedField(model.getId()));
            }
            if(!keys.contains(Cons.FieldName.createTime.name())) {
                ModelField createTimeField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataType(DataTypeOption.CODE.DATETIME.name()).setLabel(Base64Codec.decodeBase64("")).setSortId(997);
                result.add(createTimeField);
            }
            // 树形模型字段
            if(model.isTreeModel()){
                if(!keys.contains(Cons.FieldName.parentId.name())) {
                    ModelField parentField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.REL_FIELD.name()).setLabel(Base64Codec.decodeBase64(""));
                    result.add(parentField);
                }
                if(!keys.contains(Cons.FieldName.parentIdsPath.name())) {
                    ModelField pathField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataLength(500).setDataType(DataTypeOption.CODE.TXT_SHORT.name()).setLabel(Base64Codec.decodeBase64(""));
                    result.add(pathField);
                }
            }
            if(DataTypeOption.CODE.NUM_INTEGER.name().equals(idField.get().getDataType())){
                return V.notEmpty(result)? result : Collections.emptyList();
            }
            // 字符串主键
            if(DataTypeOption.CODE.TXT_SHORT.name().equals(idField.get().getDataType())) {
                // 非自增长id
                if (!keys.contains(Cons.FieldName.createBy.name())) {
                    ModelField createByField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.USER.name()).setLabel(Base64Codec.decodeBase64(""));
                    result.add(createByField);
                }
                if (!keys.contains(Cons.FieldName.updateTime.name())) {
                    ModelField updateTimeField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataType(DataTypeOption.CODE.DATETIME.name()).setLabel(Base64Codec.decodeBase64(""));
                    result.add(updateTimeField);
                }
                if (!keys.contains(Cons.FieldName.updateBy.name())) {
                    ModelField updateByField = new ModelField(model.getId(), Base64Codec.decodeBase64("")).setDataLength(32).setDataType(DataTypeOption.CODE.USER.name()).setLabel(Base64Codec.decodeBase64(""));
                    result.add(updateByField);
                }
                return V.notEmpty(result)? result : Collections.emptyList();
            }
        }
        return Collections.emptyList();
    }

}
