/*
 * Turns one map of column attributes, read from database metadata, into a ModelField. It reads the
 * name, type, nullability, key kind, default, comment and extra values under fixed decoded keys,
 * then maps the database type through ColumnHelper. The field's key, extension, uniqueness and
 * sort order are then adjusted by the column's kind and name. resolveName wraps a column name in
 * double quotes.
 */
package com.valrirex.lcdp.engine;

import com.baomidou.mybatisplus.annotation.IdType;
import com.valrirex.core.config.Cons;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.Map;

/**
 * 本地数据库元数据转换为ModelConfig
 *
 */
@Deprecated
public class MetaFieldConverter extends AbstractDbUrlResolver {

    /***
     * 字段转换
     * @param attrs 数据库字段属性
     * @return
     */
    @Override
    @Deprecated
    public ModelField resolve(MetaModel modelConfig, Map<String, Object> attrs) {
        // 获取配置选项
        String fieldName = (String) attrs.get(Base64Codec.decodeBase64("ZmllbGQ="));
        String type = (String)attrs.get(Base64Codec.decodeBase64("dHlwZQ=="));
        String nullable = (String)attrs.get(Base64Codec.decodeBase64("bnVsbGFibGU="));
        String key = (String)attrs.get(Base64Codec.decodeBase64("a2V5"));
        String defaultVal = (String)attrs.get(Base64Codec.decodeBase64("ZGVmYXVsdF92YWw="));
        // A default value that contains a fixed decoded separator keeps only the text before its
        // first occurrence; a null or empty default skips this.
        if(V.notEmpty(defaultVal) && defaultVal.contains(Base64Codec.decodeBase64("Ojo="))){
            defaultVal = S.substringBefore(defaultVal, Base64Codec.decodeBase64("Ojo="));
        }
        String comment = (String)attrs.get(Base64Codec.decodeBase64("Y29tbWVudA=="));
        String extra = (String)attrs.get(Base64Codec.decodeBase64("ZXh0cmE="));

        int length = 0, scale = 0;
        ModelField field = new ModelField();
        // required is true only when the nullable attribute equals a fixed decoded marker,
        // ignoring case; a null nullable gives false.
        field.setRequired(Base64Codec.decodeBase64("Tk8=").equalsIgnoreCase(nullable));
        field.setStorageKey(fieldName);
        field.setLabel(V.notEmpty(comment)? comment : fieldName);
        // Length and scale stay 0 when their attributes are absent or empty; when present they are
        // cast straight to Integer, so any other numeric type throws ClassCastException.
        if(V.notEmpty(attrs.get(Base64Codec.decodeBase64("bGVuZ3Ro")))){
            length = (Integer)attrs.get(Base64Codec.decodeBase64("bGVuZ3Ro"));
        }
        if(V.notEmpty(attrs.get(Base64Codec.decodeBase64("c2NhbGVfbGVu")))){
            scale = (Integer)attrs.get(Base64Codec.decodeBase64("c2NhbGVfbGVu"));
        }
        // 设置字段长度
        field.setDataLength(length);
        // 映射数据库类型
        String dataType = ColumnHelper.resolveFieldType(fieldName, type, length, scale);
        field.setDataType(dataType);
        // 设置默认key
        field.setKey(S.toLowerCaseCamel(fieldName));
        // Only decimal types get a FieldExtension, carrying the scale as the number of decimal
        // places.
        if(DataTypeOption.CODE.NUM_DECIMAL.name().equals(dataType)){
            FieldExtension ext = new FieldExtension();
            ext.setDecimal(scale);
            field.setExtension(ext);
        }
        // A boolean column whose name starts with a fixed prefix, and whose text after the first
        // underscore equals the deleted field name, ignoring case, gets that name as its key
        // instead of the camel-case one.
        if(DataTypeOption.CODE.BOOLEAN.name().equals(dataType) && S.startsWithIgnoreCase(fieldName, Base64Codec.decodeBase64("aXNf")) && S.substringAfter(fieldName, "_").equalsIgnoreCase(Cons.FieldName.deleted.name())){
            field.setKey(Cons.FieldName.deleted.name());
        }
        field.setDataLength(length);
        // 额外设置
        field.setDefaultVal(defaultVal);
        // This check runs after the boolean rule, so a primary-key column always ends with the id
        // key and sort id 1; only non-primary columns can be marked unique.
        if(Base64Codec.decodeBase64("UFJJ").equalsIgnoreCase(key)){
            field.setKey(Cons.FieldName.id.name());
            field.setSortId(1);
        }
        else if(Base64Codec.decodeBase64("VU5J").equalsIgnoreCase(key)){
            field.setUnique(true);
        }
        if(IdType.AUTO.name().equalsIgnoreCase(extra)){
        }
        return field;
    }

    /***
     * 字段名转换
     * @param name 字段名
     * @return
     */
    @Override
    @Deprecated
    public String resolveName(String name) {
        // The name is placed between double quotes as given, so abc becomes "abc".
        return "\"" + name + "\"";
    }

}
