/*
 * A serializable description of one filter field. It holds a property key, label, data type,
 * length, required and unique flags, a default value and a FieldExtension. Each setter returns
 * this so calls can be chained.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 数据过滤器字段封装
 * @Cls FilterField
 */
@Deprecated
public class FilterField implements Serializable {
    /**
     * A fixed serialVersionUID; changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1011111101001001111L;
    /**
     * Java属性名
     */
    private String key;
    /**
     * 字段标签
     */
    private String label;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 字段长度
     */
    private int dataLength;
    /**
     * 是否必须
     */
    private boolean required = false;
    /**
     * 是否唯一
     */
    private boolean unique = false;
    /**
     * 默认值
     */
    private String defaultVal;
    /**
     * 关联配置
     */
    private FieldExtension extension;

    /**
     * Leaves every field at its default: null strings and extension, dataLength 0, both flags
     * false.
     */
    public FilterField(){}

    /**
     * Sets only key and label; dataType, length, flags, default and extension keep their defaults
     * until set.
     */
    public FilterField(String key, String label){
        this.key = key;
        this.label = label;
    }

    // getter
    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getDataType() {
        return dataType;
    }

    public int getDataLength() {
        return dataLength;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isUnique() {
        return unique;
    }

    public String getDefaultVal() {
        return defaultVal;
    }

    public FieldExtension getExtension() {
        return extension;
    }

    // setter

    public FilterField setKey(final String key) {
        this.key = key;
        return this;
    }

    public FilterField setLabel(final String label) {
        this.label = label;
        return this;
    }

    public FilterField setDataType(final String dataType) {
        this.dataType = dataType;
        return this;
    }

    public FilterField setDataLength(final int dataLength) {
        // Stored as given, with no range check.
        this.dataLength = dataLength;
        return this;
    }

    public FilterField setRequired(final boolean required) {
        this.required = required;
        return this;
    }

    public FilterField setUnique(final boolean unique) {
        this.unique = unique;
        return this;
    }

    public FilterField setDefaultVal(final String defaultVal) {
        this.defaultVal = defaultVal;
        return this;
    }

    public FilterField setExtension(final FieldExtension extension) {
        this.extension = extension;
        return this;
    }
}
