package com.valrirex.lcdp.engine;

import com.valrirex.core.config.Cons;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;
import java.util.Optional;

/**
 * 模型系统实体 （弃用）
 */
@Deprecated
public class MetaModel extends MetaBaseEntity {
    /**
     * Changing this value breaks deserialization of instances serialized with the current value.
     */
    private static final long serialVersionUID = 1111110011101000011L;
    /**
     * 所在分类
     */
    private String categoryId;

    private String appModule;

    /**
     * 模型key
     */
    private String key;

    /**
     * 模型名称
     */
    private String label;

    /**
     * 数据表名称
     */
    private String storageKey;
    /**
     * 主键字段key
     */
    private String idKey = Base64Codec.decodeBase64("aWQ=");
    /**
     * 主键策略
     */
    private String idType = Base64Codec.decodeBase64("QVNTSUdOX0lE");
    /**
     * 扩展功能配置
     */
    private String extension;

    /**
     * 编辑状态：DRAFT/RELEASED, 默认DRAFT草稿
     */
    private String status = ModelCenterConstants.EDIT_STATUS.DRAFT.name();

    /**
     * 额外功能，如TREE/PROCESS
     */
    private String features;

    /**
     * 是否支持前端编辑
     */
    private boolean editable = true;

    /**
     * 字段列表
     */
    private List<ModelField> fields;

    /**
     * 关联关系
     */
    private List<ModelRelationEntity> relations;

    // 导入模型时使用，源存储表名称
    private String originStorageKey;
    // 导入模型时使用，是否重置表结构
    private boolean reset = false;

    private String category;

    // <====  存储相关的方法 ===>
    /**
     * 构造函数
     */
    public MetaModel() {
    }

    /**
     * 构造函数
     * @param key 模型key
     */
    public MetaModel(String key){
        // Goes through setKey so the key is trimmed before initBC runs.
        this.setKey(key);
        this.initBC();
    }

    /**
     * 构造函数
     * @param categoryId 所属分类id
     * @param key 模型key
     */
    public MetaModel(String categoryId, String key){
        this.categoryId = categoryId;
        // Trimming happens through setKey before initBC, as in the single-argument constructor.
        this.setKey(key);
        this.initBC();
    }

    /**
     * 设置模型key
     * @param key 模型key
     * @return 当前对象
     */
    public MetaModel setKey(String key){
        // Only non-empty keys are trimmed, e.g. " order " becomes "order". Null or empty keys are
        // stored as given.
        this.key = V.notEmpty(key)? key.trim() : key;
        return this;
    }

    /**
     * 获取主键字段
     * @return ModelField
     */
    @InternalMarker
    public Optional<ModelField> idField(){
        // A null field list gives an empty Optional instead of throwing. An empty list also gives
        // empty through the stream.
        if(this.fields == null){
            return Optional.ofNullable(null);
        }
        // Matches against the current idKey. With duplicate keys the first in list order wins.
        return this.fields.stream().filter(fld -> V.equals(this.idKey, fld.getKey())).findFirst();
    }

    @Deprecated
    public Optional<ModelField> findDeletedField(){
        if(this.fields == null){
            return Optional.ofNullable(null);
        }
        // Returns the first field whose key equals the deleted field name. A null list gives
        // empty.
        return this.fields.stream().filter(fld -> Cons.FieldName.deleted.name().equals(fld.getKey())).findFirst();
    }

    /**
     * 获取表名
     * @return 数据表名
     */
    @Deprecated
    public String getStorageKey() {
        // The derived name is not stored. It is recomputed from the current key on each call while
        // storageKey is empty.
        return V.notEmpty(storageKey)? storageKey : NameUtils.toPrefixedSnakeName(key);
    }

    @Deprecated
    public boolean isTreeModel(){
        // This is a substring test on the joined features string, not a per-token comparison.
        return V.notEmpty(features) && features.contains(ModelCenterConstants.MODEL_FEATURE.TREE.name());
    }

    public boolean isProcessModel(){
        // Same substring test as isTreeModel, against the PROCESS name.
        return V.notEmpty(features) && features.contains(ModelCenterConstants.MODEL_FEATURE.PROCESS.name());
    }

    @Deprecated
    public void setModelFeatures(String[] modelFeatures) {
        // Replaces any previous features string. getModelFeatures reads it back by splitting on
        // commas.
        this.features = S.join(modelFeatures);
    }

    @Deprecated
    public String[] getModelFeatures() {
        return S.split(features, ",");
    }

    @JsonIgnore
    @Deprecated
    public boolean isReleased(){
        // Case-sensitive comparison with the enum name. A null status gives false.
        return ModelCenterConstants.EDIT_STATUS.RELEASED.name().equals(this.status);
    }

    @JsonIgnore
    @Deprecated
    public boolean isImportModel(){
        // Import mode depends only on originStorageKey being non-empty. The reset flag is not
        // consulted.
        return V.notEmpty(this.originStorageKey);
    }

    @JsonIgnore
    @Deprecated
    @InternalMarker
    public Optional<ModelRelationEntity> extractModelRelationOpt(String followModelId){
        // Null or empty relations give an empty Optional.
        if(V.isEmpty(this.relations)){
            return Optional.ofNullable(null);
        }
        // Calls equals on each relation's followModelId, so every relation must have one set. The
        // first match in list order wins.
        return relations.stream()
                .filter(rel -> rel.getFollowModelId().equals(followModelId))
                .findFirst();
    }
    // <====  生成 Getter/Setter 方法 ===>

    /**
     * 获取分类id
     *
     * @return 分类id
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 获取应用模块
     *
     * @return 应用模块
     */
    public String getAppModule() {
        return appModule;
    }

    /**
     * 获取模型key
     *
     * @return 模型key
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取模型名称
     *
     * @return 模型名称
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取主键字段名
     *
     * @return 主键字段名
     */
    public String getIdKey() {
        return idKey;
    }

    /**
     * 获取主键类型
     *
     * @return 主键类型
     */
    public String getIdType() {
        return idType;
    }

    /**
     * 获取扩展设置
     *
     * @return 扩展设置
     */
    public String getExtension() {
        return extension;
    }

    /**
     * 获取状态（DRAFT草稿，RELEASED已发布）
     *
     * @return 状态（DRAFT草稿，RELEASED已发布）
     */
    public String getStatus() {
        return status;
    }

    /**
     * 获取功能特性
     *
     * @return 功能特性
     */
    public String getFeatures() {
        return features;
    }

    /**
     * 是否可编辑
     *
     * @return 是否可编辑
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * 获取字段列表
     *
     * @return 字段列表
     */
    public List<ModelField> getFields() {
        return fields;
    }

    /**
     * 获取关联关系
     *
     * @return 关联关系
     */
    public List<ModelRelationEntity> getRelations() {
        return relations;
    }

    /**
     * 获取源存储表名
     *
     * @return 源存储表名
     */
    public String getOriginStorageKey() {
        return originStorageKey;
    }

    /**
     * 导入时是否需要重置
     *
     * @return 导入时是否需要重置
     */
    public boolean isReset() {
        return reset;
    }

    /**
     * 获取模块分类
     *
     * @return 模块分类
     */
    public String getCategory() {
        return category;
    }

    /**
     * 设置分类id
     *
     * @param categoryId
     * @return 当前对象
     */
    public MetaModel setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /**
     * 设置应用模块
     *
     * @param appModule
     * @return 当前对象
     */
    public MetaModel setAppModule(final String appModule) {
        this.appModule = appModule;
        return this;
    }

    /**
     * 设置模型名称
     *
     * @param label
     * @return 当前对象
     */
    public MetaModel setLabel(final String label) {
        this.label = label;
        return this;
    }

    /**
     * 设置数据表名
     *
     * @param storageKey
     * @return 当前对象
     */
    public MetaModel setStorageKey(final String storageKey) {
        this.storageKey = storageKey;
        return this;
    }

    /**
     * 设置主键字段名
     *
     * @param idKey
     * @return 当前对象
     */
    public MetaModel setIdKey(final String idKey) {
        this.idKey = idKey;
        return this;
    }

    /**
     * 设置主键类型
     *
     * @param idType
     * @return 当前对象
     */
    public MetaModel setIdType(final String idType) {
        this.idType = idType;
        return this;
    }

    /**
     * 设置扩展设置
     *
     * @param extension
     * @return 当前对象
     */
    public MetaModel setExtension(final String extension) {
        this.extension = extension;
        return this;
    }

    /**
     * 设置状态（DRAFT草稿，RELEASED已发布）
     *
     * @param status
     * @return 当前对象
     */
    public MetaModel setStatus(final String status) {
        this.status = status;
        return this;
    }

    /**
     * 设置功能配置
     *
     * @param features
     * @return 当前对象
     */
    public MetaModel setFeatures(final String features) {
        this.features = features;
        return this;
    }

    /**
     * 设置是否可编辑
     *
     * @param editable
     * @return 当前对象
     */
    public MetaModel setEditable(final boolean editable) {
        this.editable = editable;
        return this;
    }

    /**
     * 设置字段列表
     *
     * @param fields
     * @return 当前对象
     */
    public MetaModel setFields(final List<ModelField> fields) {
        this.fields = fields;
        return this;
    }

    /**
     * 设置关联关系
     *
     * @param relations
     * @return 当前对象
     */
    public MetaModel setRelations(final List<ModelRelationEntity> relations) {
        this.relations = relations;
        return this;
    }

    /**
     * 设置源存储表名
     *
     * @param originStorageKey
     * @return 当前对象
     */
    public MetaModel setOriginStorageKey(final String originStorageKey) {
        this.originStorageKey = originStorageKey;
        return this;
    }

    /**
     * 设置导入时是否需要重置
     *
     * @param reset
     * @return 当前对象
     */
    public MetaModel setReset(final boolean reset) {
        this.reset = reset;
        return this;
    }

    /**
     * 设置分类
     *
     * @param category
     * @return 当前对象
     */
    public MetaModel setCategory(final String category) {
        this.category = category;
        return this;
    }
}
