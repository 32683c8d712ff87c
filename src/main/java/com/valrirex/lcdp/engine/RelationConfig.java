/*
 * Serializable holder for a relation field's settings: the target model key, the display field key
 * and the middle table storage key. All fields stay null until set. Setters return this so calls
 * can be chained, e.g. new RelationConfig().setTargetModelKey(k).setDisplayFieldKey(d).
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 关联字段配置信息
 *
 */
@Deprecated
public class RelationConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1110011011110101111L;
    /**
     * 目标模块Key
     */
    private String targetModelKey;
    /**
     * 显示字段Key
     */
    private String displayFieldKey;
    /**
     * 中间表storageKey
     */
    private String middleStorageKey;

    public String getTargetModelKey() {
        return targetModelKey;
    }

    public String getDisplayFieldKey() {
        return displayFieldKey;
    }

    public String getMiddleStorageKey() {
        return middleStorageKey;
    }

    public RelationConfig setTargetModelKey(String targetModelKey) {
        this.targetModelKey = targetModelKey;
        return this;
    }

    public RelationConfig setDisplayFieldKey(String displayFieldKey) {
        this.displayFieldKey = displayFieldKey;
        return this;
    }

    public RelationConfig setMiddleStorageKey(String middleStorageKey) {
        this.middleStorageKey = middleStorageKey;
        return this;
    }
}
