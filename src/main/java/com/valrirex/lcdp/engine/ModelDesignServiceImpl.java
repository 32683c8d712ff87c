/*
 * Carries out model design work on the meta tables: categories, models, their fields and their
 * relations. Each operation builds a MyBatis Dynamic SQL statement from a table object, passes it
 * through QueryHelper.selectActive or updateActive, and runs it on the shared DynamicSqlMapper.
 * Model reads go through selectModels with a filter callback, and deletes are soft, setting the
 * is-deleted column instead of removing rows. Operations that change physical tables run their DDL
 * through SqlScriptExecutor before touching any meta rows, and field changes end with a broadcast
 * event so listeners reload the model.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.MapUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import com.valrirex.lcdp.runtime.integration.LcdpBroadcastEvent;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.VisitableCondition;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.SelectModel;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import static org.mybatis.dynamic.sql.SqlBuilder.isEqualTo;
import static org.mybatis.dynamic.sql.SqlBuilder.isIn;
import static org.mybatis.dynamic.sql.SqlBuilder.isLike;
import static org.mybatis.dynamic.sql.SqlBuilder.isNotEqualTo;

/**
 * LCDP引擎模型相关的业务逻辑实现（模型、字段、分类、关联）
 */
@Component
@Deprecated
public class ModelDesignServiceImpl extends AbstractModelService {
    private static final Logger log = LoggerFactory.getLogger(ModelDesignServiceImpl.class);

    /**
     * Runs every statement built in this class; insert and update counts decide most boolean
     * results.
     */
    @Autowired
    private DynamicSqlMapper sqlMapper;

    /**
     * Supplies key lookups, fully loaded models, field lists and relation references that the
     * meta-table queries here do not load.
     */
    @Autowired
    private ModelRepository modelRepository;

    /**
     * Used only to render menu resources while generating code.
     */
    @Autowired
    private IamRouteProvider menuService;

    /**
     * Shared by every instance, as in ModelRepositoryImpl. The meta model and field tables come from
     * EngineTableHolder on each call, since their constructors need the database type.
     */
    private static final CategoryTable categoryTable = new CategoryTable();
    private static final ModelRelationSqlTable relationTable = new ModelRelationSqlTable();

    /** 模型分类树，appModule为空时查询全部 */
    @Override
    public List<AppMenuNode> listCategoryTree(String appModule) {
        // A node whose parent is not in the list becomes a root.
        return BeanUtils.buildTree(listCategories(appModule), MetaBaseEntity::getId, AppMenuNode::getParentId, AppMenuNode::setChildren);
    }

    /**
     * Returns null when the active-row query finds no category with this id.
     */
    @Override
    public AppMenuNode getCategoryById(String id) {
        return selectById(categoryTable, id, AppMenuNode.class);
    }

    /** 新建模型分类，返回ID */
    @Override
    public String createCategory(AppMenuNode node) {
        // 层级 = 上级层级 + 1
        if (node.getLevel() == null) {
            // A blank parent id skips the lookup, and so does any level already set on the node.
            AppMenuNode parent = V.isEmpty(node.getParentId()) ? null : getCategoryById(node.getParentId());
            // A missing parent or a parent without a level gives level 1; a parent at level 2
            // gives 3.
            node.setLevel(parent == null || parent.getLevel() == null ? 1 : parent.getLevel() + 1);
        }
        // Zero inserted rows yields null instead of the node id.
        return sqlMapper.insert(categoryTable.buildInsertStatement(node)) > 0 ? node.getId() : null;
    }

    /** 更新模型分类（ID取自node） */
    @Override
    public boolean updateCategory(AppMenuNode node) {
        // The set clauses come from the node, and the where clause limits the update to the node's
        // own id.
        var where = categoryTable.buildUpdate(node).where().and(categoryTable.idColumn, isEqualTo(node.getId()));
        // True only when at least one active row was changed.
        return sqlMapper.update(QueryHelper.updateActive(where, categoryTable)) > 0;
    }

    /** 删除模型分类：不可编辑、有下级分类或有模型时不删除 */
    @Override
    public boolean deleteCategory(String id) {
        // A missing category cannot be deleted, so it returns false like the other blocking cases.
        AppMenuNode category = getCategoryById(id);
        // Checks run in order and stop at the first hit. The child search scans the categories of
        // every module, not only this category's own module.
        if (category == null || !category.isEditable()
                || listCategories(null).stream().anyMatch(c -> id.equals(c.getParentId()))
                || V.notEmpty(findModelIdsByCategory(id))) {
            log.warn("Category {} not deleted: missing, not editable, or still has sub-categories or models", id);
            // Returns false instead of throwing, so callers must check the result.
            return false;
        }
        // Soft delete; the category row stays in the table.
        return softDelete(categoryTable, categoryTable.idColumn, isEqualTo(id));
    }

    /** 分类下的模型（第二个参数未使用） */
    @Override
    public List<MetaModel> listModelsByCategory(String categoryId, String pageType) {
        // The page type argument plays no part in the query.
        return selectModels((where, table) -> where.and(table.categoryIdColumn, isEqualTo(categoryId)));
    }

    /** 按key或名称模糊搜索模型 */
    @Override
    public List<MetaModel> searchModels(String searchVal) {
        if (V.isEmpty(searchVal)) {
            // An empty filter returns every active model.
            return selectModels((where, table) -> {});
        }
        // The term is wrapped without escaping, so a % or _ typed by the user also acts as a
        // wildcard; "ord" becomes "%ord%".
        String like = "%" + searchVal + "%";
        // The or-condition is grouped with the key condition, so the where clause reads key LIKE x
        // OR label LIKE x, matching either column.
        return selectModels((where, table) -> where.and(table.keyColumn, isLike(like), SqlBuilder.or(table.labelColumn, isLike(like))));
    }

    /** 模型key可用：非空且未被使用 */
    @Override
    public boolean isModelKeyAvailable(String key) {
        // An empty key is rejected before any lookup; a null result from the key lookup means the
        // key is free.
        return V.notEmpty(key) && modelRepository.findMetaModel(null, key, true) == null;
    }

    /** 新建模型（草稿，含系统字段），返回模型ID */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String createModel(MetaModel model) {
        // Returns null instead of throwing, so callers must check for it.
        if (!isModelKeyAvailable(model.getKey())) {
            log.warn("Model key {} is empty or already used", model.getKey());
            return null;
        }
        // initBC assigns the id the system fields refer to
        model.initBC();
        // New models always start as drafts, whatever status was submitted.
        model.setStatus(ModelCenterConstants.EDIT_STATUS.DRAFT.name());
        MetaModel userModel = modelRepository.loadModel(ModelCenterConstants.USER_TABLE);
        // The tenant model is loaded only when tenancy is enabled; otherwise null is passed and
        // the system fields are built without it.
        MetaModel tenantModel = TenantHelper.isTenantEnabled() ? modelRepository.loadModel(ModelCenterConstants.TENANT_TABLE) : null;
        List<ModelField> fields = SystemFields.buildFields(model, userModel, tenantModel);
        // 保留提交的业务字段
        if (V.notEmpty(model.getFields())) {
            // Submitted system fields are dropped, and only the generated ones are kept. Sort ids
            // are then renumbered over the whole combined list.
            model.getFields().stream().filter(f -> !f.isSystemField()).forEach(fields::add);
            SystemFields.resetSortIds(fields);
        }
        // If no model row is inserted, the fields are never written.
        if (sqlMapper.insert(EngineTableHolder.getModelSqlTable().renderInsert(model)) == 0) {
            return null;
        }
        // The field insert count is not checked; an exception here rolls back the model insert
        // through the transaction.
        sqlMapper.insertMultiple(EngineTableHolder.getFieldSqlTable().renderInsert(model.getId(), fields));
        // Replaces the submitted fields, so the caller sees the system fields too.
        model.setFields(fields);
        return model.getId();
    }

    /** 按选择的代码层生成代码，有菜单信息时同时生成菜单；返回输出的文件名 */
    @Override
    public List<String> generateModelCode(String modelId, MenuItem options) {
        MetaModel model = getModelById(modelId);
        // Fills in the category code before the code generation context is built.
        ensureModelRegistered(model);
        // A null context means the module could not be prepared, so nothing is written and an
        // empty list is returned.
        CodeGenContext context = ModelHelper.prepareModule(new CodeGenContext(model, options.getLayers(), modelRepository.listRelationRefs(modelId)));
        if (context == null) {
            return Collections.emptyList();
        }
        List<String> files = LayerCodeFileWriter.writeLayer2Codes(context);
        // A menu is made only when files were written and the options hold every required menu
        // field.
        if (V.notEmpty(files) && options.hasRequiredMenuFields()) {
            String menuId = MenuPermissionBuilder.renderMenuResource(menuService, options, context);
            // A null menu id leaves the model's extension untouched.
            if (menuId != null) {
                ModelMenuInfo menu = new ModelMenuInfo();
                menu.setMenuId(menuId);
                menu.setMenuParentId(options.getMenuParentId());
                menu.setMenuName(options.getMenuName());
                // Saves the menu as JSON in the model's extension column, where getModelMenu reads
                // it back.
                updateExtension(modelId, menu);
            }
        }
        return files;
    }

    /** 保存模型字段（新增/更新/删除），已发布的模型先变更数据表 */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean saveModelFields(String id, List<ModelField> fields) throws Exception {
        MetaModel model = getModelById(id);
        // A model that is not editable is refused before any table change.
        if (!model.isEditable()) {
            log.warn("Model {} is not editable", model.getKey());
            return false;
        }
        // Sort ids are renumbered before the alter plan compares new fields with old ones.
        SystemFields.resetSortIds(fields);
        // DDL is not transactional, so the table is altered before the meta rows change.
        if (model.isReleased()) {
            // A null plan or a plan without changes skips the DDL. A failed batch returns false
            // before any meta row changes.
            TableAlterPlan plan = ModelHelper.buildTableSpec(fields, model.getFields(), model.getStorageKey());
            if (plan != null && plan.hasChanges()
                    && !SqlScriptExecutor.executeBatch(new ModelStatementBundle(model.getAppModule(), model.getKey(), plan.getAlterTableSqlStmts()))) {
                return false;
            }
        }
        FieldSqlTable fieldTable = EngineTableHolder.getFieldSqlTable();
        // What is left in this map after the loop was removed by the caller.
        Map<String, ModelField> oldFieldMap = new HashMap<>(BeanUtils.convertToStringKeyObjectMap(model.getFields(), MetaBaseEntity::getId));
        List<ModelField> addFields = new ArrayList<>();
        for (ModelField field : fields) {
            // New fields skip the lookup. A field whose id is not among the old fields also counts
            // as an addition. For old fields a, b and c and submitted fields a and new, a is
            // updated, new is inserted, and b and c are soft deleted.
            ModelField oldField = field.isNew() ? null : oldFieldMap.remove(field.getId());
            if (oldField == null) {
                addFields.add(field);
                continue;
            }
            // The old field is passed so the update can be rendered from the two versions.
            sqlMapper.update(fieldTable.renderFieldUpdate(oldField, field));
            // Relation settings are updated only for fields that refer to a relation.
            if (field.isRelReferField()) {
                sqlMapper.update(fieldTable.renderRelationUpdate(field));
            }
        }
        if (V.notEmpty(addFields)) {
            sqlMapper.insertMultiple(fieldTable.renderInsert(id, addFields));
        }
        if (V.notEmpty(oldFieldMap)) {
            softDelete(fieldTable, fieldTable.idColumn, isIn(new ArrayList<>(oldFieldMap.keySet())));
        }
        // Tells listeners that this model's fields changed so they reload it; refreshModelCache
        // sends the same event.
        eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), id));
        return true;
    }

    /** 按应用模块分组的模型树节点，withFields时附带字段子节点；status为空时不过滤 */
    @Override
    public Map<String, List<TreeNode>> groupModelsByModule(boolean withFields, String status) {
        // An empty status adds no condition, so models of every status are returned.
        List<MetaModel> models = selectModels((where, table) -> {
            if (V.notEmpty(status)) {
                where.and(table.statusColumn, isEqualTo(status));
            }
        });
        Map<String, List<TreeNode>> groups = new LinkedHashMap<>();
        for (MetaModel model : models) {
            TreeNode node = new TreeNode(model.getKey(), model.getLabel(), model.getId()).setAppModule(model.getAppModule());
            if (withFields) {
                // With fields requested, each model costs one more query.
                node.setChildren(modelRepository.listFields(model.getId()).stream()
                        .map(f -> new TreeNode(f.getKey(), f.getLabel(), f.getId(), f.getDataType())).collect(Collectors.toList()));
            }
            // A map key cannot be null in JSON, so models without a module go to the model center.
            String module = V.notEmpty(model.getAppModule()) ? model.getAppModule() : ModelCenterConstants.MODEL_CENTER_APP;
            // The LinkedHashMap keeps modules in the order their first model appears in the query
            // result.
            groups.computeIfAbsent(module, k -> new ArrayList<>()).add(node);
        }
        return groups;
    }

    /** 模型ID -> 模型（不含字段），不存在的忽略 */
    @Override
    public Map<String, MetaModel> mapModelsById(List<String> modelIds) {
        if (V.isEmpty(modelIds)) {
            // An empty or null list returns an empty map without querying.
            return Collections.emptyMap();
        }
        // Ids with no active model are left out of the map.
        return BeanUtils.convertToStringKeyObjectMap(selectModels((where, table) -> where.and(table.idColumn, isIn(modelIds))), MetaBaseEntity::getId);
    }

    /** 模型的关联模型：关联字段指向的、引用本模型的（反向）及多对多关联的 */
    @Override
    public List<RelatedModelSummary> listModelSummaries(String modelKey) {
        // An unknown key gives an empty list.
        MetaModel model = modelRepository.loadModel(modelKey, true);
        if (model == null) {
            return Collections.emptyList();
        }
        List<RelatedModelSummary> relatedList = new ArrayList<>();
        // Summaries come in three groups, in order: this model's own relation fields, fields of
        // other models that point here, then this model's relations.
        for (ModelField field : model.getFields()) {
            // Fields with no extension are skipped, and so are fields whose target model is
            // missing.
            RelatedModelSummary related = field.isRelField() && field.getExtension() != null
                    ? buildRelated(field.getExtension().getModelId(), field.getExtension().getRelType(), false) : null;
            if (related != null) {
                relatedList.add(related.setDesc(field.getLabel()).setFieldKey(field.getKey()).setValueFromField(field.getExtension().getFieldKey()));
            }
        }
        // 引用当前模型的其他模型字段
        MetaFieldTable fieldTable = EngineTableHolder.getMetaFieldTable();
        // Only fields of other models are read; fields of this model that point to itself are
        // excluded.
        var where = SqlBuilder.select(fieldTable.getColumns()).from(fieldTable).where()
                .and(fieldTable.relModelId, isEqualTo(model.getId()))
                .and(fieldTable.modelId, isNotEqualTo(model.getId()));
        for (Map<String, Object> row : sqlMapper.selectMany(QueryHelper.selectActive(where, fieldTable))) {
            ModelField field = BeanUtils.convertMap2Bean(row, ModelField.class);
            // References from other models are always reported as one_many and marked as reverse.
            RelatedModelSummary related = buildRelated(field.getModelId(), ModelCenterConstants.REL_TYPE.one_many.name(), true);
            if (related != null) {
                relatedList.add(related.setDesc(field.getLabel()).setFieldKey(field.getKey()));
            }
        }
        for (ModelRelationEntity relation : model.getRelations()) {
            // Each relation is reported by its follow model; a missing follow model is skipped.
            RelatedModelSummary related = buildRelated(relation.getFollowModelId(), relation.getRelType(), false);
            if (related != null) {
                relatedList.add(related);
            }
        }
        return relatedList;
    }

    /** 模型的菜单信息（存于模型扩展信息，由updateExtension写入） */
    @Override
    public ModelMenuInfo getModelMenu(String modelId) {
        MetaModel model = modelRepository.findMetaModel(modelId, null, true);
        // A missing model or an empty extension gives null.
        return model == null || V.isEmpty(model.getExtension()) ? null : JSON.parseObject(model.getExtension(), ModelMenuInfo.class);
    }

    /** 删除模型及列出模型的数据表，返回因被其他模型引用或执行失败而未删除的模型ID */
    @Override
    public String dropModelTables(String modelId, List<String> modelIds) {
        // The set lists modelId first and removes duplicates; for modelId a and list [b, a] it
        // holds a, b.
        Set<String> dropIds = new LinkedHashSet<>(Collections.singletonList(modelId));
        if (modelIds != null) {
            dropIds.addAll(modelIds);
        }
        // 被引用的模型不删除
        for (String id : dropIds) {
            if (V.notEmpty(modelRepository.listReferencingModelLabels(id))) {
                return id;
            }
        }
        // Models are dropped one by one. A failure returns that id, but the models before it are
        // already dropped and set back to draft.
        for (String id : dropIds) {
            MetaModel model = getModelById(id);
            List<String> statements = ModelHelper.generateDropSql(model);
            try {
                // An empty statement list counts as a failure.
                if (V.isEmpty(statements) || !SqlScriptExecutor.executeBatch(new ModelStatementBundle(model.getAppModule(), model.getKey(), statements))) {
                    return id;
                }
            }
            catch (Exception e) {
                // Exceptions from the batch are rethrown as a FAIL_OPERATION business exception
                // carrying the original message.
                throw new BusinessException(Status.FAIL_OPERATION, e.getMessage());
            }
            // 无数据表，回到草稿状态
            updateStatus(id, ModelCenterConstants.EDIT_STATUS.DRAFT.name());
        }
        // Null means every listed model was dropped.
        return null;
    }

    /** 刷新元模型缓存：本类不缓存，通知各模型的监听方重新加载 */
    @Override
    public void refreshModelCache() {
        // Sends one event per active model.
        for (MetaModel model : selectModels((where, table) -> {})) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), model.getId()));
        }
    }

    /** 发布模型：创建数据表及未发布的多对多桥接表，置为已发布 */
    @Override
    protected boolean doReleaseModel(MetaModel model) throws Exception {
        List<String> statements = new ArrayList<>();
        // The main table is created only for an unreleased model; empty create SQL fails the
        // release before any statement runs.
        if (!model.isReleased()) {
            List<String> createSql = ModelHelper.generateCreateSql(model);
            if (V.isEmpty(createSql)) {
                return false;
            }
            statements.addAll(createSql);
        }
        MetaModel userModel = null;
        // Bridge tables are built only for relations not yet released.
        for (ModelRelationEntity relation : model.getRelations()) {
            if (relation.isReleased()) {
                continue;
            }
            // The user model is loaded once, and only when an unreleased relation needs it.
            userModel = userModel != null ? userModel : modelRepository.loadModel(ModelCenterConstants.USER_TABLE);
            MetaModel follow = getModelById(relation.getFollowModelId());
            // The bridge model is built from the relation, both model labels and the user model.
            List<String> bridgeSql = ModelHelper.generateCreateSql(RelationModelFactory.createRelationModel(relation, model.getLabel(), follow.getLabel(), userModel));
            // Empty bridge SQL is skipped without failing the release.
            if (V.notEmpty(bridgeSql)) {
                statements.addAll(bridgeSql);
            }
        }
        if (statements.isEmpty()) {
            // Nothing to create: success, with no status update and no relation update.
            return true;
        }
        if (!SqlScriptExecutor.executeBatch(new ModelStatementBundle(model.getAppModule(), model.getKey(), statements))) {
            // A failed batch returns false before any status changes.
            return false;
        }
        // After the batch succeeds, every active many-to-many relation led by this model is marked
        // released and its update time stamped.
        var where = SqlBuilder.update(relationTable).set(relationTable.statusColumn).equalTo(ModelCenterConstants.EDIT_STATUS.RELEASED.name())
                .set(relationTable.updateTimeColumn).equalTo(LocalDateTime.now()).where()
                .and(relationTable.leadModelIdColumn, isEqualTo(model.getId()))
                .and(relationTable.relTypeColumn, isEqualTo(ModelCenterConstants.MANY_MANY_KEY));
        // The number of relation rows updated is not checked.
        sqlMapper.update(QueryHelper.updateActive(where, relationTable));
        // An already released model skips the status update and returns true.
        return model.isReleased() || updateStatus(model.getId(), ModelCenterConstants.EDIT_STATUS.RELEASED.name());
    }

    /** 模型是否可编辑（commitId未使用，模型无版本信息） */
    @Override
    protected boolean checkEditableByKey(MetaModel model, String commitId) {
        // The commit id plays no part; a null model is not editable.
        return model != null && model.isEditable();
    }

    /** 保存模型的基本信息变更 */
    @Override
    protected boolean saveModel(MetaModel modelConfig, MetaModel design) throws Exception {
        // The key is checked for availability only when it has changed.
        if (V.notEquals(modelConfig.getKey(), design.getKey()) && !isModelKeyAvailable(design.getKey())) {
            log.warn("Model key {} is empty or already used", design.getKey());
            return false;
        }
        ModelSqlTable modelTable = EngineTableHolder.getModelSqlTable();
        UpdateDSL<UpdateModel> dsl = SqlBuilder.update(modelTable);
        // 无变化
        if (!modelTable.applyChanges(dsl, modelConfig, design)) {
            return true;
        }
        var where = dsl.where().and(modelTable.idColumn, isEqualTo(modelConfig.getId()));
        // The update is limited to this model's id and to active rows.
        return sqlMapper.update(QueryHelper.updateActive(where, modelTable)) > 0;
    }

    /** 逻辑删除模型及其字段、关联关系（数据表保留） */
    @Override
    protected boolean doDeleteModel(String id) {
        // Soft deletes run in this order: fields, relations where the model leads, relations where
        // it follows, then the model. Only the model row's update decides the result.
        FieldSqlTable fieldTable = EngineTableHolder.getFieldSqlTable();
        softDelete(fieldTable, fieldTable.modelId, isEqualTo(id));
        softDelete(relationTable, relationTable.leadModelIdColumn, isEqualTo(id));
        softDelete(relationTable, relationTable.followModelIdColumn, isEqualTo(id));
        ModelSqlTable modelTable = EngineTableHolder.getModelSqlTable();
        return softDelete(modelTable, modelTable.idColumn, isEqualTo(id));
    }

    /** 保存关联关系（已存在时更新），多对多关系补全桥接表信息 */
    @Override
    protected boolean doAddRelation(ModelRelationEntity relation) {
        if (V.isEmpty(relation.getRelType())) {
            // An empty relation type defaults to many-to-many.
            relation.setRelType(ModelCenterConstants.MANY_MANY_KEY);
        }
        // Bridge details are filled in only for many-to-many relations that have no bridge key
        // yet.
        if (ModelCenterConstants.MANY_MANY_KEY.equals(relation.getRelType()) && V.isEmpty(relation.getBridgeModelKey())) {
            MetaModel lead = getModelById(relation.getLeadModelId());
            MetaModel follow = getModelById(relation.getFollowModelId());
            // The bridge model is built only to read its key and storage key.
            MetaModel bridge = RelationModelFactory.createRelationModel(lead, follow, null);
            relation.setBridgeModelKey(bridge.getKey()).setBridgeModelStorageKey(bridge.getStorageKey());
            // 桥接表字段，同RelationModelFactory的命名
            if (V.isEmpty(relation.getExtension())) {
                String leadKey = S.uncapFirst(lead.getKey());
                String followKey = S.uncapFirst(follow.getKey());
                // The bridge field keys come from the model keys through S.uncapFirst, and the
                // storage keys come from NameUtils.toSnakeName.
                relation.setExtension(JSON.stringify(new FieldRelationConfig()
                        .setLeadModelKey(lead.getKey()).setLeadFieldKey(leadKey).setLeadFieldStorageKey(NameUtils.toSnakeName(leadKey))
                        .setFollowModelKey(follow.getKey()).setFollowFieldKey(followKey).setFollowFieldStorageKey(NameUtils.toSnakeName(followKey))));
            }
        }
        // An id with no matching relation row falls through to an insert.
        if (V.notEmpty(relation.getId()) && findRelation(relation.getId()) != null) {
            var where = relationTable.toUpdateDSL(relation, null).where().and(relationTable.idColumn, isEqualTo(relation.getId()));
            return sqlMapper.update(QueryHelper.updateActive(where, relationTable)) > 0;
        }
        // An insert of zero rows returns false.
        return sqlMapper.insert(relationTable.toInsertStatement(relation)) > 0;
    }

    /** 数据库中尚未建模的表转为模型候选，originStorageKey为源表名 */
    @Override
    protected List<MetaModel> toModelDefinitions(List<Map<String, Object>> tableList) {
        // An empty or null list returns an empty list without querying.
        if (V.isEmpty(tableList)) {
            return Collections.emptyList();
        }
        // The rows are bound by property name, as findMetaModel binds the meta model rows.
        List<MetaModel> candidates = MapUtils.buildEntityList(tableList, MetaModel.class);
        // Models already built on these tables are found with a single IN query on storage key.
        List<String> storageKeys = candidates.stream().map(MetaModel::getStorageKey).collect(Collectors.toList());
        Set<String> modelled = selectModels((where, table) -> where.and(table.storageKeyColumn, isIn(storageKeys)))
                .stream().map(MetaModel::getStorageKey).collect(Collectors.toSet());
        // Tables that already have a model are dropped. Each remaining candidate keeps its table
        // name as originStorageKey.
        return candidates.stream().filter(m -> !modelled.contains(m.getStorageKey()))
                .map(m -> m.setOriginStorageKey(m.getStorageKey())).collect(Collectors.toList());
    }

    @Override
    protected ModelRelationEntity findRelation(String id) {
        // Returns null when no active relation has this id.
        return selectById(relationTable, id, ModelRelationEntity.class);
    }

    @Override
    protected boolean doRemoveRelation(String id) {
        // True only when an active relation row was marked deleted.
        return softDelete(relationTable, relationTable.idColumn, isEqualTo(id));
    }

    /** 分类下的模型ID */
    public List<String> findModelIdsByCategory(String categoryId) {
        // The second argument is null because the lookup ignores it.
        return listModelsByCategory(categoryId, null).stream().map(MetaModel::getId).collect(Collectors.toList());
    }

    /** 获取模型（含字段与关联），不存在时返回null */
    public MetaModel findModelConfig(String modelId) {
        // Fields and relations are loaded with separate queries, and only when the model exists.
        MetaModel model = modelRepository.findMetaModel(modelId, null, true);
        if (model != null) {
            model.setFields(modelRepository.listFields(modelId)).setRelations(modelRepository.listRelations(modelId));
        }
        return model;
    }

    /** 补全模型的分类编码（页面路径、静态渲染需要） */
    public void ensureModelRegistered(MetaModel model) {
        // The code is filled in only when it is missing and a category id is set; a missing
        // category leaves it empty.
        if (V.isEmpty(model.getCategory()) && V.notEmpty(model.getCategoryId())) {
            AppMenuNode category = getCategoryById(model.getCategoryId());
            if (category != null) {
                model.setCategory(category.getCode());
            }
        }
    }

    /** 保存模型的菜单信息到扩展信息 */
    public boolean updateExtension(String modelId, ModelMenuInfo menu) {
        // Overwrites the whole extension column with the menu JSON.
        return updateModelColumn(modelId, EngineTableHolder.getModelSqlTable().extensionColumn, JSON.stringify(menu));
    }

    /** 模型分类列表（按排序号） */
    private List<AppMenuNode> listCategories(String appModule) {
        // An empty module lists the categories of every module.
        var where = SqlBuilder.select(categoryTable.getColumns()).from(categoryTable).where();
        if (V.notEmpty(appModule)) {
            where.and(categoryTable.appModuleColumn, isEqualTo(appModule));
        }
        // Rows are ordered by sort id.
        List<Map<String, Object>> rows = sqlMapper.selectMany(QueryHelper.selectActive(where, categoryTable, categoryTable.sortIdColumn));
        return rows.stream().map(row -> BeanUtils.convertMap2Bean(row, AppMenuNode.class)).collect(Collectors.toList());
    }

    /** 按条件查询模型（不含字段） */
    private List<MetaModel> selectModels(BiConsumer<QueryExpressionDSL<SelectModel>.QueryExpressionWhereBuilder, MetaModelTable> filter) {
        // The filter callback adds its conditions to the shared where builder before the
        // active-row wrapper is applied.
        MetaModelTable modelTable = EngineTableHolder.getMetaModelTable();
        var where = SqlBuilder.select(modelTable.getColumns()).from(modelTable).where();
        filter.accept(where, modelTable);
        List<Map<String, Object>> rows = sqlMapper.selectMany(QueryHelper.selectActive(where, modelTable));
        // Fields are not loaded; no rows gives an empty list.
        return V.isEmpty(rows) ? Collections.emptyList() : MapUtils.buildEntityList(rows, MetaModel.class);
    }

    /** 构建关联模型概要，模型不存在时返回null */
    private RelatedModelSummary buildRelated(String modelId, String relType, boolean reverse) {
        // An empty id or a missing model gives null, which callers skip.
        MetaModel related = V.isEmpty(modelId) ? null : modelRepository.findMetaModel(modelId, null, true);
        return related == null ? null : new RelatedModelSummary().setModelId(related.getId()).setModelKey(related.getKey())
                .setModelLabel(related.getLabel()).setAppModule(related.getAppModule()).setRelType(relType).setReverse(reverse);
    }

    /** 更新模型状态 */
    private boolean updateStatus(String modelId, String status) {
        return updateModelColumn(modelId, EngineTableHolder.getModelSqlTable().statusColumn, status);
    }

    /** 更新模型的一列及更新时间 */
    private <T> boolean updateModelColumn(String modelId, SqlColumn<T> column, T value) {
        ModelSqlTable modelTable = EngineTableHolder.getModelSqlTable();
        // Every single-column update also stamps the update time with the current local time.
        var where = SqlBuilder.update(modelTable).set(column).equalTo(value)
                .set(modelTable.updateTimeColumn).equalTo(LocalDateTime.now()).where()
                .and(modelTable.idColumn, isEqualTo(modelId));
        // True only when an active row with this id was changed.
        return sqlMapper.update(QueryHelper.updateActive(where, modelTable)) > 0;
    }

    /** 按ID查询未删除的记录，不存在时返回null */
    private <T> T selectById(BaseTable<?> table, String id, Class<T> type) {
        var where = SqlBuilder.select(table.getColumns()).from(table).where().and(table.idColumn, isEqualTo(id));
        Map<String, Object> row = sqlMapper.selectOne(QueryHelper.selectActive(where, table));
        // An empty row gives null instead of an empty bean.
        return V.isEmpty(row) ? null : BeanUtils.convertMap2Bean(row, type);
    }

    /** 逻辑删除 */
    private boolean softDelete(BaseTable<?> table, SqlColumn<String> column, VisitableCondition<String> condition) {
        // Marks every active row matching the condition as deleted; for example, a condition on a
        // model id marks all of that model's fields.
        var where = SqlBuilder.update(table).set(table.isDeletedColumn).equalTo(true).where().and(column, condition);
        return sqlMapper.update(QueryHelper.updateActive(where, table)) > 0;
    }
}
