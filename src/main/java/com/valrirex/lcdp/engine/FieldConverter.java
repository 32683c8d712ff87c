/*
 * Converts model field definitions into other field forms and builds field lists from raw table
 * column info. toFieldSchema and toFieldDescriptor copy key, label, data type, length, required,
 * unique and default value into a new object through chained setters. isSimpleField sorts fields
 * by system flag, dictionary flag and data type. parseFields turns each column map into a
 * ModelField through the resolver from DatabaseSupportFactory, then applies preset settings, a
 * running sort order and field rules, in that order.
 */
package com.valrirex.lcdp.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字段工具类
 *
 * @deprecated 将废弃
 */
@Deprecated
public class FieldConverter {

    @Deprecated
    public static FilterField toFieldSchema(ModelField field){
        // The extension is copied here; toFieldDescriptor leaves it out.
        return new FilterField(field.getKey(), field.getLabel())
                .setDataType(field.getDataType()).setDataLength(field.getDataLength())
                .setRequired(field.isRequired()).setUnique(field.isUnique())
                .setDefaultVal(field.getDefaultVal()).setExtension(field.getExtension());
    }

    @Deprecated
    public static FieldDefinition toFieldDescriptor(ModelField field){
        return new FieldDefinition(field.getKey(), field.getLabel())
                .setDataType(field.getDataType()).setDataLength(field.getDataLength())
                .setRequired(field.isRequired()).setUnique(field.isUnique())
                .setDefaultVal(field.getDefaultVal());
    }

    /**
     * 判断是否简单字段：
     * 排除系统字段，包括字典字段、短文本、整数、布尔类型字段
     * @param field
     * @return
     */
    public static boolean isSimpleField(ModelField field){
        // System fields are rejected first, so a system field that is also a dictionary or
        // short-text field still counts as not simple.
        if(field.isSystemField()){
            return false;
        }
        // The data type is matched against enum constant names; a null data type fails every
        // equals check, so only the dictionary flag can make such a field simple.
        if(field.isDictField()
                || DataTypeOption.CODE.TXT_SHORT.name().equals(field.getDataType())
                || DataTypeOption.CODE.NUM_INTEGER.name().equals(field.getDataType())
                || DataTypeOption.CODE.BOOLEAN.name().equals(field.getDataType())
        ){
            return true;
        }
        return false;
    }

    /**
     * 解析原始表字段信息为配置项
     * @param modelConfig
     * @param columnInfos
     * @return
     */
    @Deprecated
    public static List<ModelField> parseFields(MetaModel modelConfig, List<Map<String, Object>> columnInfos, MetaModel userModel) {
        List<ModelField> fieldList = new ArrayList<>();
        AbstractDbUrlResolver resolver = DatabaseSupportFactory.getInstance();
        // Sort ids start at 11 and advance only for fields that have none; three columns where the
        // second already has sortId 5 end up with 11, 5, 12.
        int sortId = 11;
        for(Map<String, Object> columnInfo : columnInfos){
            ModelField field = resolver.resolve(modelConfig, columnInfo);
            // 应用预设设置
            SystemFields.applyPresetSettings(field);
            // 设置sortId
            if(field.getSortId() <= 0){
                field.setSortId(sortId++);
            }
            // 应用字段规则
            SystemFields.applyFieldRules(modelConfig, field, userModel);
            fieldList.add(field);
        }
        // The list keeps the order of columnInfos, and an empty input gives an empty list.
        return fieldList;
    }

}
