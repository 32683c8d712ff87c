/*
 * Serializable carrier for a model's configuration: the application module it belongs to, its key,
 * its label and its field definitions. Every setter returns this, so values can be chained, for
 * example new ModelConfig().setModelKey(k).setFields(list).
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 模型配置DTO对象定义
 */
@Deprecated
public class ModelConfig implements Serializable {
    private static final long serialVersionUID = 1110100100110010100L;

    /**
     * 所属应用（命名空间）
     */
    private String appModule;

    /**
     * 模型key
     */
    private String modelKey;

    /**
     * 模型名称
     */
    private String modelLabel;

    /**
     *  字段
     */
    private List<FieldDefinition> fields;

    public String getAppModule() {
        return appModule;
    }

    public String getModelKey() {
        return modelKey;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    public List<FieldDefinition> getFields() {
        return fields;
    }

    public ModelConfig setAppModule(String appModule) {
        this.appModule = appModule;
        return this;
    }

    public ModelConfig setModelKey(String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public ModelConfig setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
        return this;
    }

    /**
     * Keeps the caller's list reference as given, with no copy, so later changes to that list show
     * through getFields.
     */
    public ModelConfig setFields(List<FieldDefinition> fields) {
        this.fields = fields;
        return this;
    }
}
