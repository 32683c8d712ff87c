/*
 * Holds one table column's description as a serializable value object: key, label, data type,
 * length, required and unique flags, default value and an extension object. Each setter returns
 * the same instance, so a definition can be built in one chained expression, e.g. new
 * FieldDefinition("name", "Name").setDataType(...).setRequired(true). Nothing here checks the
 * values, so readers of a definition must cope with a null data type or a zero length.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 数据表字段定义Model
 */
@Deprecated
public class FieldDefinition implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable by this
     * class.
     */
    private static final long serialVersionUID = 1110100111010101001L;
    /**
     * 字段名（字段的英文名）
     */
    private String key;
    /**
     * 标签（字段的中文名）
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
     * 是否必填
     */
    private boolean required = false;
    /**
     * 是否唯一值
     */
    private boolean unique = false;

    /**
     * 默认值
     */
    private String defaultVal;

    /**
     * 扩展
     */
    private FieldExtensionDTO extension;

    /**
     * Leaves every reference field null, dataLength at 0 and both flags false.
     */
    public FieldDefinition(){}

    /**
     * Sets only key and label; the other fields keep their defaults until set through the chained
     * setters.
     */
    public FieldDefinition(String key, String label){
        this.key = key;
        this.label = label;
    }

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

    public FieldExtensionDTO getExtension() {
        return extension;
    }

    /**
     * Setters return this rather than void so calls can be chained.
     */
    public FieldDefinition setKey(final String key) {
        this.key = key;
        return this;
    }

    public FieldDefinition setLabel(final String label) {
        this.label = label;
        return this;
    }

    public FieldDefinition setDataType(final String dataType) {
        this.dataType = dataType;
        return this;
    }

    public FieldDefinition setDataLength(final int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    public FieldDefinition setRequired(final boolean required) {
        this.required = required;
        return this;
    }

    public FieldDefinition setUnique(final boolean unique) {
        this.unique = unique;
        return this;
    }

    public FieldDefinition setDefaultVal(final String defaultVal) {
        this.defaultVal = defaultVal;
        return this;
    }

    public FieldDefinition setExtension(final FieldExtensionDTO extension) {
        this.extension = extension;
        return this;
    }
}
