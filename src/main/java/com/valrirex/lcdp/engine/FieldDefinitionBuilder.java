/*
 * Serializable holder for a field's key, label, data length and required and unique flags. Each
 * setter returns this so calls can be chained. EngineFileHelper.toFieldDefinitionBuilder fills one
 * from a ModelField.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 *  字段定义类
 *
 */
@Deprecated
public class FieldDefinitionBuilder implements Serializable {
    /**
     * Fixed serial version, so changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1111101000000110010L;

    /**
     * Leaves key and label null, dataLength at 0 and both flags false.
     */
    public FieldDefinitionBuilder() {}

    public FieldDefinitionBuilder(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /** key */
    private String key;

    /** 标签 */
    private String label;

    /** 数据长度 */
    private int dataLength;

    /** 是否必填 */
    private boolean required = false;

    /** 值是否唯一 */
    private boolean unique = false;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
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

    public FieldDefinitionBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public FieldDefinitionBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The value is stored as given.
     */
    public FieldDefinitionBuilder setDataLength(int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    public FieldDefinitionBuilder setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public FieldDefinitionBuilder setUnique(boolean unique) {
        this.unique = unique;
        return this;
    }
}
