/*
 * Carries the criteria for looking up model designs: a model key, one design id or a list of them,
 * and a flag for also fetching form config. Each setter returns the same instance, so calls chain,
 * e.g. new DesignQueryParam().setModelKey(k).setFetchFormConfig(true). Unset fields stay null, and
 * the flag stays false.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 模型设计查询对象
 */
@Deprecated
public class DesignQueryParam implements Serializable {
    private static final long serialVersionUID = 1111101011111000000L;

    private String modelKey;
    private String designId;
    private boolean fetchFormConfig;
    private List<String> designIds;

    public String getModelKey() {
        return modelKey;
    }

    public String getDesignId() {
        return designId;
    }

    public boolean isFetchFormConfig() {
        return fetchFormConfig;
    }

    public List<String> getDesignIds() {
        return designIds;
    }

    public DesignQueryParam setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public DesignQueryParam setDesignId(final String designId) {
        this.designId = designId;
        return this;
    }

    public DesignQueryParam setFetchFormConfig(final boolean fetchFormConfig) {
        this.fetchFormConfig = fetchFormConfig;
        return this;
    }

    public DesignQueryParam setDesignIds(final List<String> designIds) {
        this.designIds = designIds;
        return this;
    }
}
