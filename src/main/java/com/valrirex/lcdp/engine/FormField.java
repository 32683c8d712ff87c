/*
 * Describes one field of a form model: its identity, its storage type and size, its required and
 * unique flags, a default value and an optional relation extension. Either constructor can start a
 * builder-style chain, because every setter returns this.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 字段描述类
 *
 * @deprecated 将废弃
 */
@Deprecated
public class FormField implements Serializable {

    private static final long serialVersionUID = 1010111111000001110L;

    // 字段key
    private String key;

    // 字段标签
    private String label;

    // 数据原始类型
    private String dataType;

    // 数据长度(如果有)
    private int dataLength;

    // 是否必填
    private boolean required = false;

    // 是否唯一
    private boolean unique = false;

    // 缺省值/默认值
    private String defaultVal;

    // 扩展配置
    private FieldExtensionDTO extension;

    /**
     * Leaves every property unset: dataLength is 0, required and unique are false, and the rest
     * are null.
     */
    public FormField(){
    }

    /**
     * Sets only key and label. Everything else keeps the defaults listed for the no-arg
     * constructor.
     */
    public FormField(String key, String label){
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

    /**
     * A primitive int, so a field with no length and a field whose length was never set both read
     * as 0.
     */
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

    public FormField setKey(final String key) {
        this.key = key;
        return this;
    }

    public FormField setLabel(final String label) {
        this.label = label;
        return this;
    }

    public FormField setDataType(final String dataType) {
        this.dataType = dataType;
        return this;
    }

    public FormField setDataLength(final int dataLength) {
        this.dataLength = dataLength;
        return this;
    }

    public FormField setRequired(final boolean required) {
        this.required = required;
        return this;
    }

    public FormField setUnique(final boolean unique) {
        this.unique = unique;
        return this;
    }

    public FormField setDefaultVal(final String defaultVal) {
        this.defaultVal = defaultVal;
        return this;
    }

    /**
     * Stored by reference, not copied, so the DTO can still be changed through the caller's
     * reference.
     */
    public FormField setExtension(final FieldExtensionDTO extension) {
        this.extension = extension;
        return this;
    }
}
