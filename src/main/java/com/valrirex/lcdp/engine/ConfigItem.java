/*
 * Serializable holder for one configuration entry: a key, a display label, a value of any type,
 * and an optional data type and length. Setters return this so calls can be chained, and the
 * three-argument constructor leaves dataType null and dataLength 0.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

@Deprecated
public class ConfigItem implements Serializable {
    private static final long serialVersionUID = 1100100100111110110L;

    private String key; //名称
    private String label; //标签
    private Object value; //值
    private String dataType; //数据格式
    /**
     * This stays 0 when never set, and no range is enforced on it.
     */
    private int dataLength; //数据长度

    public ConfigItem() {
    }

    public ConfigItem(String key, String label, Object value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }

    public Object getValue() {
        return this.value;
    }

    public String getDataType() {
        return this.dataType;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public ConfigItem setKey(final String key) {
        this.key = key;
        return this;
    }

    public ConfigItem setLabel(final String label) {
        this.label = label;
        return this;
    }

    /**
     * value is an Object, so any type can be stored; it is not checked against dataType.
     */
    public ConfigItem setValue(final Object value) {
        this.value = value;
        return this;
    }

    public ConfigItem setDataType(final String dataType) {
        this.dataType = dataType;
        return this;
    }

    public ConfigItem setDataLength(final int dataLength) {
        this.dataLength = dataLength;
        return this;
    }
}
