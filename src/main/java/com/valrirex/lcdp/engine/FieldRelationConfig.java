/*
 * Serializable holder describing how a referencing field links a lead model field to a follow
 * model field. Each side carries its model key, field key and storage column name. No value is
 * validated or defaulted, so unset keys stay null.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 字段关联配置
 */
@Deprecated
public class FieldRelationConfig implements Serializable  {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * does not change.
     */
    private static final long serialVersionUID = 1110001111000001010L;
    // 引用字段 key
    private String originFieldKey;
    // - 主控关联
    // 主控关联模型的 modelKey
    private String leadModelKey;
    // 主控关联模型的 fieldKey
    private String leadFieldKey;
    // 主控模型：存储表的字段名
    private String leadFieldStorageKey;
    // - 从属关联
    // 从属关联模型的 modelKey
    private String followModelKey;
    // 从属关联模型的 fieldKey
    private String followFieldKey;
    // 从属模型：存储表的字段名
    private String followFieldStorageKey;


    public String getOriginFieldKey() {
        return originFieldKey;
    }

    public String getLeadModelKey() {
        return leadModelKey;
    }

    public String getLeadFieldKey() {
        return leadFieldKey;
    }

    public String getLeadFieldStorageKey() {
        return leadFieldStorageKey;
    }

    public String getFollowModelKey() {
        return followModelKey;
    }

    public String getFollowFieldKey() {
        return followFieldKey;
    }

    public String getFollowFieldStorageKey() {
        return followFieldStorageKey;
    }

    /**
     * Every setter returns this so a config can be built in one chain, e.g. new
     * FieldRelationConfig().setLeadModelKey(a).setFollowModelKey(b); tools that expect void
     * setters may not treat these as bean properties.
     */
    public FieldRelationConfig setOriginFieldKey(final String originFieldKey) {
        this.originFieldKey = originFieldKey;
        return this;
    }

    public FieldRelationConfig setLeadModelKey(final String leadModelKey) {
        this.leadModelKey = leadModelKey;
        return this;
    }

    public FieldRelationConfig setLeadFieldKey(final String leadFieldKey) {
        this.leadFieldKey = leadFieldKey;
        return this;
    }

    public FieldRelationConfig setLeadFieldStorageKey(final String leadFieldStorageKey) {
        this.leadFieldStorageKey = leadFieldStorageKey;
        return this;
    }

    public FieldRelationConfig setFollowModelKey(final String followModelKey) {
        this.followModelKey = followModelKey;
        return this;
    }

    public FieldRelationConfig setFollowFieldKey(final String followFieldKey) {
        this.followFieldKey = followFieldKey;
        return this;
    }

    public FieldRelationConfig setFollowFieldStorageKey(final String followFieldStorageKey) {
        this.followFieldStorageKey = followFieldStorageKey;
        return this;
    }
}
