/*
 * Normalizes row maps in place against a model's field metadata. It removes the tenant key when
 * tenancy is off and the path key for tree models, then rewrites each non-null field value
 * according to the kind of field. The list overload runs the single-map version on each row, so
 * every map must be mutable.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.config.Cons;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Deprecated
public class ModelDataProcessor {

    /**
     * 规范化单条数据
     * @param model
     * @param dataMap
     */
    public static void normalizeData(MetaModel model, Map<String, Object> dataMap){
        // Empty maps are left unchanged; apart from the two system keys, only keys defined as
        // model fields are touched.
        if(V.isEmpty(dataMap)){
            return;
        }
        if(!TenantHelper.isTenantEnabled()){
            dataMap.remove(Cons.FieldName.tenantId.name());
        }
        if(model.isTreeModel()){
            dataMap.remove(Cons.FieldName.parentIdsPath.name());
        }
        model.getFields().stream().forEach(field -> {
            Object value = dataMap.get(field.getKey());
            if(value != null){
                // A relation field whose value equals its default as text is dropped; a relation
                // field with an empty default falls through to the dictionary and boolean checks
                // below.
                if(field.isRelField() && V.notEmpty(field.getDefaultVal())){
                    // 外键设置了默认值，并且默认值和当前值一致
                    if(value != null && V.equals(S.valueOf(value), field.getDefaultVal())){
                        // 忽略该字段
                        dataMap.remove(field.getKey());
                    }
                }
                else if(field.isMultipleDictField()){
                    // 处理字典多选数据
                    String valInDb = S.valueOf(value);
                    // 包含"["时按json数组解析，否则处理为仅有唯一一个元素的列表
                    List<String> valList = valInDb.contains("[")? JSON.parseArray(valInDb, String.class): Arrays.asList(valInDb);
                    // For example ["a","b"] becomes a two-element list, while a,b without brackets
                    // becomes the single element "a,b"; the list from Arrays.asList is fixed-size.
                    dataMap.put(field.getKey(), valList);
                }
                else if(DataTypeOption.CODE.BOOLEAN.name().equals(field.getDataType())){
                    // 将布尔类型字段的值转换为boolean
                    dataMap.put(field.getKey(), V.isTrue(S.valueOf(value)));
                }
            }
        });
    }

    /**
     * 批量规范化查询结果数据
     * @param model
     * @param dataList
     */
    @Deprecated
    public static void normalizeData(MetaModel model, List<Map<String, Object>> dataList){
        // Each row is changed in place and nothing is returned.
        if(V.isEmpty(dataList)){
            return;
        }
        for(Map<String, Object> dataMap : dataList){
            normalizeData(model, dataMap);
        }
    }

}
