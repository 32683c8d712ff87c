package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 *  字段定义类
 *
 */
@Deprecated
public class FieldDefinition3 implements Serializable {
    private static final long serialVersionUID = 1111101000000110010L;

    public FieldDefinition3() {}

    public FieldDefinition3(String key, String label) {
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

    public FieldDefinition3 setKey(String key) {
        this.key = key;
        return this;
    }

    public FieldDefinition3 setLabel(String label) {
        this.label = label;
        return this;
    }

    public FieldDefinition3 setDataLength(int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    public FieldDefinition3 setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public FieldDefinition3 setUnique(boolean unique) {
        this.unique = unique;
        return this;
    }
}
