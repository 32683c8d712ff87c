package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 数据类型选项
 *
 */
@Deprecated
public class DataTypeOption implements Serializable {
    private static final long serialVersionUID = 1001101111011011100L;
    /**
     * Constants are compared by name() elsewhere, e.g. BOOLEAN in the column parser. Renaming one
     * changes the strings that stored data and those comparisons rely on.
     */
    public enum CODE{
        /** 短文本 */
        TXT_SHORT,
        /** 长文本 */
        TXT_LONG,
        /** 整数 */
        NUM_INTEGER,
        /** 含小数的数字 */
        NUM_DECIMAL,
        /** 布尔类型 */
        BOOLEAN,
        /** 日期 */
        DATE,
        /** 日期时间 */
        DATETIME,
        /** 时间 */
        TIME,
        /** 自动生成序号 */
        AUTO_SN,
        /** 上传图片 */
        UPLOAD_IMG,
        /** 上传文件 */
        UPLOAD_FILE,
        /** 系统用户 */
        USER,
        /** 部门（组织类型）**/
        ORG,
        /** 关联关系（模型字段） */
        REL_FIELD,
        /** 关联关系（模型） */
        REL_REFER,
        /** 关联关系（数据字典） */
        REL_DICT;
    }
    /**
     * 名称
     */
    private String label;
    /**
     * 编码
     */
    private String value;
    /**
     * 默认长度
     */
    private Integer length;

    // <====  存储相关的方法 ===>
    public DataTypeOption() {
    }

    /**
     * Argument order is value, label, length, unlike the field order. Length may be null when a
     * type has no default length.
     */
    public DataTypeOption(String value, String label, Integer length) {
        this.value = value;
        this.label = label;
        this.length = length;
    }

    // <====  生成 Getter/Setter 方法 ===>

    /**
     * 获取名称
     *
     * @return 名称
     */
    public String getLabel() {
        // Display name of the option. Returned as stored, possibly null for the no-argument
        // constructor.
        return label;
    }

    /**
     * 获取编码
     *
     * @return 编码
     */
    public String getValue() {
        return value;
    }

    /**
     * 获取默认长度
     *
     * @return 默认长度
     */
    public Integer getLength() {
        return length;
    }

    /**
     * 设置名称
     *
     * @param label
     * @return 当前对象
     */
    public DataTypeOption setLabel(final String label) {
        this.label = label;
        return this;
    }

    /**
     * 设置编码
     *
     * @param value
     * @return 当前对象
     */
    public DataTypeOption setValue(final String value) {
        this.value = value;
        return this;
    }

    /**
     * 设置默认长度
     *
     * @param length
     * @return 当前对象
     */
    public DataTypeOption setLength(final Integer length) {
        this.length = length;
        return this;
    }

}
