/*
 * Fills relation values into query result rows according to a MetaModel's fields, with each
 * field's data type choosing a FieldFiller from FillerRegistry. The map and single-row overloads
 * narrow their input and end in the list overload. That overload first groups the REL_REFER fields
 * under their extension's relation field key. It then gives each field that has a filler the rows
 * and the REL_REFER fields grouped under that field's own key. Fields whose keys are in the skip
 * list are left out of both passes.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关联字段相关的查询处理 - 已废弃
 */
@Deprecated
public final class RelationFieldResolver {
    private static final Logger log = LoggerFactory.getLogger(RelationFieldResolver.class);

    /**
     * 查询关联字段的值，填充到结果集中
     * @param modelConfig
     * @param row
     * @param keysByField 按模型key分组的跳过字段key列表
     */
    public static void fillRelations(MetaModel modelConfig, Map<String, Object> row, Map<String, List<String>> keysByField){
        // Picks the skip list stored under this model's key; a null map, or one without that key,
        // passes null on.
        fillRelations(modelConfig, row, (keysByField != null) ? keysByField.get(modelConfig.getKey()) : null);
    }

    /**
     * 查询关联字段的值，填充到结果集中
     * @param modelConfig
     * @param row
     * @param keys 跳过处理的字段key列表
     * @return
     */
    public static Map<String, Object> fillRelations(MetaModel modelConfig, Map<String, Object> row, List<String> keys) {
        if (V.isEmpty(row)) {
            return row;
        }
        // Wraps the row in a one-element list so the list overload does the work, then returns
        // whatever is left at index 0.
        List<Map<String, Object>> rows = new ArrayList<>(1);
        rows.add(row);
        fillRelations(modelConfig, rows, keys);
        return rows.get(0);
    }

    /**
     * 查询关联字段的值，填充到结果集中
     * @param modelConfig
     * @param rows
     * @param keys 跳过处理的字段key列表
     */
    @Deprecated
    public static void fillRelations(MetaModel modelConfig, List<Map<String, Object>> rows, List<String> keys) {
        if(V.isEmpty(rows)){
            return;
        }
        Map<String, List<ModelField>> fieldsByRelationKey = new HashMap<>();
        // 按关联字段key归集 REL_REFER 类型的字段
        modelConfig.getFields().stream()
                .filter(field -> DataTypeOption.CODE.REL_REFER.name().equals(field.getDataType()))
                .forEach(field -> {
                    if (V.isEmpty(keys) || !keys.contains(field.getKey())) {
                        // getOrDefault followed by put creates the list on first use, so two
                        // REL_REFER fields whose relation field key is k end up in one list under
                        // k.
                        List<ModelField> relatedFields = fieldsByRelationKey.getOrDefault(field.getExtension().getRelationFieldKey(), new ArrayList<>());
                        relatedFields.add(field);
                        fieldsByRelationKey.put(field.getExtension().getRelationFieldKey(), relatedFields);
                    }
                });
        // 对每一个字段，根据类型区分处理
        modelConfig.getFields().forEach(field -> {
            if (V.isEmpty(keys) || !keys.contains(field.getKey())) {
                FieldFiller filler = FillerRegistry.getFiller(field.getDataType());
                if (filler != null) {
                    // The third argument is the list of REL_REFER fields that point at this
                    // field's key; a field that no REL_REFER field points at gets null.
                    filler.render(field, rows, fieldsByRelationKey.get(field.getKey()));
                }
            }
        });
    }
}
