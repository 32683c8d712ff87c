/*
 * A mutable, serializable bean with nine relation attributes: eight strings plus the boolean
 * reverse, which defaults to false. There is no logic beyond field access. Every setter stores its
 * argument as given, including null, with no validation, and returns this so calls can be chained.
 * Getters return the stored values directly.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 模型关系
 */
@Deprecated
public class RelatedModelSummary implements Serializable {
    /**
     * A fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1111110011111010010L;

    /**
     * 关系描述
     */
    private String desc;

    /**
     * 对应的方案编码
     */
    private String appModule;

    /**
     * 关联对象id
     */
    private String modelId;

    /**
     * 关联对象key
     */
    private String modelKey;

    /**
     * 关联的对象名称
     */
    private String modelLabel;

    /**
     * 关联类型
     */
    private String relType;

    /**
     * 是否反向关联
     */
    private boolean reverse;

    /**
     * 关联对象字段key
     */
    private String fieldKey;

    /**
     * 关联取值字段key
     */
    private String valueFromField;

    public String getDesc() {
        return this.desc;
    }

    public String getAppModule() {
        return this.appModule;
    }

    public String getModelId() {
        return this.modelId;
    }

    public String getModelKey() {
        return this.modelKey;
    }

    public String getModelLabel() {
        return this.modelLabel;
    }

    public String getRelType() {
        return this.relType;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools see the property as reverse.
     */
    public boolean isReverse() {
        return this.reverse;
    }

    public String getFieldKey() {
        return this.fieldKey;
    }

    public String getValueFromField() {
        return this.valueFromField;
    }

    /**
     * Returning this lets calls chain, for example new
     * RelatedModelSummary().setModelKey(k).setReverse(true).
     */
    public RelatedModelSummary setDesc(final String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Unlike the same setter in FieldExtension, this one accepts null.
     */
    public RelatedModelSummary setAppModule(final String appModule) {
        this.appModule = appModule;
        return this;
    }

    public RelatedModelSummary setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    public RelatedModelSummary setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public RelatedModelSummary setModelLabel(final String modelLabel) {
        this.modelLabel = modelLabel;
        return this;
    }

    public RelatedModelSummary setRelType(final String relType) {
        this.relType = relType;
        return this;
    }

    /**
     * Takes a primitive boolean, so the flag can never be null, unlike the string fields.
     */
    public RelatedModelSummary setReverse(final boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public RelatedModelSummary setFieldKey(final String fieldKey) {
        this.fieldKey = fieldKey;
        return this;
    }

    public RelatedModelSummary setValueFromField(final String valueFromField) {
        this.valueFromField = valueFromField;
        return this;
    }
}
