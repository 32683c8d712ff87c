/*
 * Holds the settings for where a field's values come from and how the field links to other models
 * and fields. Setters return this for chaining. setAppModule differs from the others: it ignores
 * null and logs a warning instead. buildUniqueKey passes a fixed subset of the settings to
 * S.joinWith, which gives one string that stands for that subset.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字段选项来源（数据字典、套表、接口、系统字典）
 */
@Deprecated
public class FieldExtension implements Serializable {
    /**
     * Used only by setAppModule to report a null argument.
     */
    private final static Logger log = LoggerFactory.getLogger(FieldExtension.class);
    private static final long serialVersionUID = 1100101111010101111L;

    /**
     * Boxed Integer, so a decimal-place count can stay null when it was never set.
     */
    private Integer decimal;

    /**
     * 编号生成器
     */
    private String sequenceGenerator;

    private String comparison;

    /**
     * 关联类型
     */
    private String relType;

    private String appModule;

    /**
     * 所属表ID
     */
    private String modelId;

    /**
     * 所属表标识
     */
    private String modelKey;
    /**
     * 是否是树状模型
     */
    private Boolean treeModel;

    /**
     * 所属字段ID
     */
    private String fieldId;

    /**
     * 字段标识
     */
    private String fieldKey;

    /**
     * 数据字典类型
     */
    private String dictType;

    /**
     * 是否是多选
     */
    private Boolean multiple;

    /**
     * 中间表标识
     */
    private String bridgeModelKey;

    /**
     * 关联字段标识
     */
    private String relationFieldKey;

    /**
     * 引用字段id
     */
    private String referenceFieldId;

    /**
     * 引用字段下的关联属性
     */
    private RelationConfig referenceExtension;

    /**
     * A null argument leaves the current appModule unchanged, so this setter can never clear a
     * value once set. The null is only logged, and the call still returns this.
     */
    public FieldExtension setAppModule(String appModule) {
        if (appModule != null) {
            this.appModule = appModule;
        } else {
            log.warn(Base64Codec.decodeBase64("YXBwTW9kdWxlIGlzIG51bGw="));
        }
        return this;
    }

    /**
     * 计算获取唯一标识
     */
    @MemberMarker
    public String buildUniqueKey() {
        // Passes ten values with the separator "," in a fixed order. appModule, modelKey,
        // treeModel, fieldKey, bridgeModelKey and referenceExtension are left out, so extensions
        // that differ only in those six pass identical arguments. Changing the list or its order
        // changes the key produced for every extension.
        return S.joinWith(",", decimal, sequenceGenerator, comparison, relType,
                modelId, fieldId, dictType, multiple,
                relationFieldKey, referenceFieldId);
    }

    public Integer getDecimal() {
        return this.decimal;
    }

    public String getSequenceGenerator() {
        return this.sequenceGenerator;
    }

    public String getComparison() {
        return this.comparison;
    }

    public String getRelType() {
        return this.relType;
    }

    /**
     * Can be null only if no non-null value was ever given to setAppModule, because that setter
     * never stores null.
     */
    public String getAppModule() {
        return this.appModule;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getModelKey() {
        return this.modelKey;
    }

    public Boolean getTreeModel() {
        return this.treeModel;
    }

    public String getFieldId() {
        return this.fieldId;
    }

    public String getFieldKey() {
        return this.fieldKey;
    }

    public String getDictType() {
        return this.dictType;
    }

    public Boolean getMultiple() {
        return this.multiple;
    }

    public String getBridgeModelKey() {
        return this.bridgeModelKey;
    }

    public String getRelationFieldKey() {
        return this.relationFieldKey;
    }

    public String getReferenceFieldId() {
        return this.referenceFieldId;
    }

    public RelationConfig getReferenceExtension() {
        return this.referenceExtension;
    }

    /**
     * Unlike setAppModule, this setter and the setters below store null as given.
     */
    public FieldExtension setDecimal(final Integer decimal) {
        this.decimal = decimal;
        return this;
    }

    public FieldExtension setSequenceGenerator(final String sequenceGenerator) {
        this.sequenceGenerator = sequenceGenerator;
        return this;
    }

    public FieldExtension setComparison(final String comparison) {
        this.comparison = comparison;
        return this;
    }

    public FieldExtension setRelType(final String relType) {
        this.relType = relType;
        return this;
    }

    public FieldExtension setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    public FieldExtension setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    /**
     * Boxed Boolean, so the value can be true, false or null. It is not part of buildUniqueKey.
     */
    public FieldExtension setTreeModel(final Boolean treeModel) {
        this.treeModel = treeModel;
        return this;
    }

    public FieldExtension setFieldId(final String fieldId) {
        this.fieldId = fieldId;
        return this;
    }

    public FieldExtension setFieldKey(final String fieldKey) {
        this.fieldKey = fieldKey;
        return this;
    }

    public FieldExtension setDictType(final String dictType) {
        this.dictType = dictType;
        return this;
    }

    /**
     * multiple is one of the values passed to buildUniqueKey.
     */
    public FieldExtension setMultiple(final Boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    public FieldExtension setBridgeModelKey(final String bridgeModelKey) {
        this.bridgeModelKey = bridgeModelKey;
        return this;
    }

    public FieldExtension setRelationFieldKey(final String relationFieldKey) {
        this.relationFieldKey = relationFieldKey;
        return this;
    }

    public FieldExtension setReferenceFieldId(final String referenceFieldId) {
        this.referenceFieldId = referenceFieldId;
        return this;
    }

    /**
     * Stored by reference, not copied, and left out of buildUniqueKey, so changes to it do not
     * change the key.
     */
    public FieldExtension setReferenceExtension(final RelationConfig referenceExtension) {
        this.referenceExtension = referenceExtension;
        return this;
    }

}
