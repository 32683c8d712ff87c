/*
 * Carries a field's relation and option settings for use inside a FormField, copied at
 * construction from a FieldExtension. The constructor copies nine of the source's values. The
 * filter lists, the reference and relation field keys and the model label start out null and are
 * filled later through chained setters. setAppModule only writes while appModule is still null, so
 * a value copied from the source is kept.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.io.Serializable;
import java.util.List;

/**
 * 字段定义
 *
 */
@Deprecated
public class FieldExtensionDTO implements Serializable {
    private static final long serialVersionUID = 1010011010101000000L;

    /**
     * 所属应用模块
     */
    private String appModule;

    /**
     * 关联的模型id
     */
    private String modelId;

    /**
     * 关联的模型key
     */
    private String modelKey;

    /**
     * 关联的模型名称
     */
    @Deprecated
    private String modelLabel;

    /**
     * 关联类型
     */
    private String relType;

    /**
     * 当前字段的field key
     */
    private String fieldKey;

    /**
     * 关联的模型是否为树模型
     */
    private Boolean treeModel;

    /**
     * 字典类型
     */
    private String dictType;

    /**
     * 是否多选
     */
    private Boolean multiple;

    /**
     * 小数位数
     */
    private Integer decimal;

    /**
     * 联动过滤字段
     */
    private List<FilterField> linkageFilterFields;

    /**
     * 引用字段key
     */
    private String referenceField;
    /**
     * 参照字段key
     */
    private String relationField;

    /**
     * 过滤条件配置
     */
    private List<FilterField> filterFields;

    /**
     * There is no no-arg constructor, so every instance needs a source FieldExtension. A null
     * source throws NullPointerException on the first getter call. sequenceGenerator, comparison,
     * fieldId, bridgeModelKey, relationFieldKey, referenceFieldId and referenceExtension are not
     * copied.
     */
    public FieldExtensionDTO(FieldExtension relation){
        this.appModule = relation.getAppModule();
        this.modelId = relation.getModelId();
        this.modelKey = relation.getModelKey();
        this.relType = relation.getRelType();
        this.fieldKey = relation.getFieldKey();
        // treeModel and multiple are set from V.equals against true rather than copied directly
        // like the other seven values.
        this.treeModel = V.equals(relation.getTreeModel(), true);
        this.dictType = relation.getDictType();
        this.multiple = V.equals(relation.getMultiple(), true);
        this.decimal = relation.getDecimal();
    }

    @Deprecated
    public FieldExtensionDTO setAppModule(String appModule) {
        // Writes only while appModule is null. When the constructor already copied a non-null
        // value from the source, later calls have no effect.
        if (this.appModule == null){
            this.appModule = appModule;
        }
        return this;
    }
    public String getAppModule() {return appModule;}
    /**
     * 获取关联模型ID
     * @return
     */
    public String getModelId() {
        return modelId;
    }

    /**
     * 获取关联模型key
     * @return
     */
    public String getModelKey() {
        return modelKey;
    }

    @Deprecated
    public String getModelLabel() {
        return modelLabel;
    }

    public String getRelType() {
        return relType;
    }

    /**
     * 获取字段key
     * @return
     */
    public String getFieldKey() {
        return fieldKey;
    }

    public Boolean getTreeModel() {
        return treeModel;
    }

    public String getDictType() {
        return dictType;
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public Integer getDecimal() {
        return decimal;
    }

    public List<FilterField> getLinkageFilterFields() {
        return linkageFilterFields;
    }

    /**
     * 获取引用字段
     * @return
     */
    public String getReferenceField() {
        return referenceField;
    }


    public String getRelationField() {
        return relationField;
    }

    public List<FilterField> getFilterFields() {
        return filterFields;
    }

    public FieldExtensionDTO setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public FieldExtensionDTO setModelKey(String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    /**
     * The constructor never sets modelLabel, so it stays null unless this setter is called.
     */
    @Deprecated
    public FieldExtensionDTO setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
        return this;
    }

    public FieldExtensionDTO setRelType(String relType) {
        this.relType = relType;
        return this;
    }

    public FieldExtensionDTO setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
        return this;
    }

    /**
     * Replaces the value the constructor derived, and accepts any Boolean including null.
     */
    public FieldExtensionDTO setTreeModel(Boolean treeModel) {
        this.treeModel = treeModel;
        return this;
    }

    public FieldExtensionDTO setDictType(String dictType) {
        this.dictType = dictType;
        return this;
    }

    public FieldExtensionDTO setMultiple(Boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    public FieldExtensionDTO setDecimal(Integer decimal) {
        this.decimal = decimal;
        return this;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through this
     * DTO.
     */
    public FieldExtensionDTO setLinkageFilterFields(List<FilterField> linkageFilterFields) {
        this.linkageFilterFields = linkageFilterFields;
        return this;
    }

    /**
     * Holds a field key, while FieldExtension keeps a referenceFieldId. The constructor does not
     * copy between them, so this stays null until it is set here.
     */
    public FieldExtensionDTO setReferenceField(String referenceField) {
        this.referenceField = referenceField;
        return this;
    }

    /**
     * Likewise stays null after construction, because relationFieldKey in the source is not
     * copied.
     */
    public FieldExtensionDTO setRelationField(String relationField) {
        this.relationField = relationField;
        return this;
    }

    public FieldExtensionDTO setFilterFields(List<FilterField> filterFields) {
        this.filterFields = filterFields;
        return this;
    }
}
