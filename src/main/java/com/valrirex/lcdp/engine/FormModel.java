/*
 * Groups a model's key and label with its list of FormField definitions. Setters return this for
 * chaining, and the field list is kept exactly as the caller passed it.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 模型定义
 *
 */
@Deprecated
public class FormModel implements Serializable {
    private static final long serialVersionUID = 1001100101001110110L;

    /**
     * 模型key
     */
    private String modelKey;

    /**
     * 模型名称
     */
    private String modelLabel;

    /**
     * 模型字段列表
     */
    private List<FormField> fields;

    public String getModelKey() {
        return modelKey;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    /**
     * 获取模型字段定义列表
     * @return
     */
    public List<FormField> getFields() {
        // Returns the stored list itself, or null until setFields has been called.
        return fields;
    }

    public FormModel setModelKey(String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public FormModel setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
        return this;
    }

    /**
     * Keeps the caller's list object and its order, so later changes to that list show through
     * this model.
     */
    public FormModel setFields(List<FormField> fields) {
        this.fields = fields;
        return this;
    }
}
