/*
 * Carries the lookup inputs for a model: an id or key, plus two flags saying whether its fields
 * and relations should be loaded. Its setters return this so calls can be chained.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 获取模型查询对象
 */
@Deprecated
public class ModelQuery implements Serializable {
    private static final long serialVersionUID = 1101111011001000101L;

    /**
     * 模型ID
     */
    private String modelId;

    /**
     * 模型Key
     */
    private String modelKey;

    /**
     * 是否加载所有字段列表
     */
    private boolean loadFields;

    /**
     * 是否加载所有的表关联
     */
    private boolean loadRelations;

    /*********************
     * getter & setter
     *********************/
    public String getModelId() {
        return modelId;
    }

    public String getModelKey() {
        return modelKey;
    }

    public boolean isLoadFields() {
        return loadFields;
    }

    public boolean isLoadRelations() {
        return loadRelations;
    }

    /**
     * Each setter returns the same instance, e.g. new
     * ModelQuery().setModelId(id).setLoadFields(true); both flags stay false unless set.
     */
    public ModelQuery setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    public ModelQuery setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public ModelQuery setLoadFields(final boolean loadFields) {
        this.loadFields = loadFields;
        return this;
    }

    public ModelQuery setLoadRelations(final boolean loadRelations) {
        this.loadRelations = loadRelations;
        return this;
    }
}
