/*
 * Fills relation label values into query result rows for one relation field. render reads the
 * related model and its label field from the field's extension and gathers the distinct relation
 * values from the rows. For many-to-many fields it first maps each row value to its related ids
 * through the link model. It then loads the related rows with the id, the label and any requested
 * reference columns in one query. Finally it writes those values back into each row under alias
 * keys, handling single ids, comma-joined id lists and many-to-many id lists.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关联字段label字段装填
 *
 */
@Deprecated
public class RelationLabelBinder extends FieldFiller {
    private static final Logger log = LoggerFactory.getLogger(RelationLabelBinder.class);

    /**
     * 渲染关联数据
     * @param field
     * @param rows
     * @param relFields
     */
    @Deprecated
    @Override
    public void render(ModelField field, List<Map<String, Object>> rows, List<ModelField> relFields) {
        FieldExtension relationExt = field.getExtension();
        // A missing extension or target model id stops rendering with an InvalidUsageException
        // that carries the field's label.
        if (relationExt == null || relationExt.getModelId() == null) {
            throw new InvalidUsageException(Base64Codec.decodeBase64("5a2X5q61IHt9IOeahOWFs+iBlOmFjee9ruacieivr++8jOaXoOazlee7keWumuWFs+iBlOaVsOaNru+8jOivt+ajgOafpQ=="), field.getLabel());
        }

        ModelRepository modelRepository = this.getModelRepository();
        MetaModel model = modelRepository.getModel(relationExt.getModelId());
        // The label field is matched by id against the extension's field id; if it is absent, a
        // warning is logged and the rows are left unchanged.
        Optional<ModelField> labelFieldOpt = model.getFields().stream().filter(f -> f.getId().equals(relationExt.getFieldId())).findFirst();
        if (!labelFieldOpt.isPresent()) {
            log.warn(Base64Codec.decodeBase64("e30g55qE5YWz6IGU5a2X5q61IHt9IOW3suiiq+WIoOmZpA=="), model.getKey(), relationExt.getFieldId());
            return;
        }

        // 1. 收集所有relId
        String fieldKey = field.isMany2ManyRelField()? model.getIdKey() : field.getKey();
        // The collected values are distinct; when there are none, the method returns without
        // querying.
        List<Object> ids = FieldFiller.collectDistinctValues(rows, fieldKey);
        if (V.isEmpty(ids)) {
            return;
        }

        // 针对多对多关联, 获取关联值ID Map
        Map<String, List<String>> m2mValues = null;
        if (field.isMany2ManyRelField()) {
            // 1.1 以中间表为主实体, 查询并得到关联值集合Map
            MetaModel relModel = modelRepository.getModel(field.getModelId());
            // The link model is the field's own model; its related ids are filtered by the
            // uncapitalised key of the related model, IN the collected values. The resulting map
            // is keyed by the same row values that are looked up later.
            QueryCondition m2mCondition = new QueryCondition().addCriteria(S.uncapFirst(relModel.getKey()), Comparison.IN, ids);
            DynamicQueryService queryService = this.getDynamicQueryService();
            m2mValues = queryService.queryRelatedValues(relModel, model, m2mCondition);

            // 1.2 按关联值ID, 一次性取出所有对应关联数据
            ids = new ArrayList<>();
            if (V.notEmpty(m2mValues)) {
                for (List<String> values : m2mValues.values()) {
                    ids.addAll(values);
                }
                ids = ids.stream().distinct().collect(Collectors.toList());
            }
        }

        // 2. 构建查询
        List<String> selectFields = new ArrayList<>();
        // The select list always starts with the id key and then the label key, and the label
        // column is aliased to the field's own key.
        selectFields.add(model.getIdKey());
        String labelFieldKey = labelFieldOpt.get().getKey();
        selectFields.add(labelFieldKey);
        Map<String, String> aliasMap = new HashMap<>();
        aliasMap.put(labelFieldKey, field.getKey());

        List<String> relKeys = null, relLabelKeys = null;
        if (V.notEmpty(relFields)) {
            relKeys = new ArrayList<>();
            Map<String, String> refIdToKey = new HashMap<>();
            // Each relField points, through its extension's reference field id, at a column of the
            // related model; that column is selected and aliased to the relField's key. Every
            // relField therefore needs a non-null extension.
            for (ModelField relField : relFields) {
                relKeys.add(relField.getKey());
                refIdToKey.put(relField.getExtension().getReferenceFieldId(), relField.getKey());
            }
            for (ModelField modelField : model.getFields()) {
                if (refIdToKey.containsKey(modelField.getId())) {
                    selectFields.add(modelField.getKey());
                    aliasMap.put(modelField.getKey(), refIdToKey.get(modelField.getId()));

                    // 关联数据包含关联字段, 则需要获取Label
                    if (modelField.isRelField() || modelField.isDictField() || DataTypeOption.CODE.USER.name().equals(modelField.getDataType())
                        || DataTypeOption.CODE.ORG.name().equals(modelField.getDataType())){
                        // Relation, dictionary, user and org columns are listed in relLabelKeys,
                        // so their values are later read first from the suffixed label entry of
                        // the related row.
                        if (relLabelKeys == null) {
                            relLabelKeys = new ArrayList<>();
                        }
                        relLabelKeys.add(modelField.getKey());
                    }
                }
            }
        }
        List<Map<String, Object>> relRows = null;
        QueryCondition queryCondition = new QueryCondition().setSelectFields(selectFields)
                .addCriteria(model.getIdKey(), Comparison.IN, ids);
        DynamicQueryService queryService = this.getDynamicQueryService();
        // queryRows is used only when some selected column needs a label; otherwise queryMapList
        // is used.
        if (relLabelKeys != null) {
            relRows = queryService.queryRows(model.getKey(), queryCondition);
        }
        else {
            relRows = queryService.queryMapList(model.getKey(), queryCondition);
        }

        // 3. 组装关联数据
        Map<String, Map<String, Object>> rowMap = BeanUtils.convertToStringKeyObjectMap(relRows, model.getIdKey());
        for (Map<String, Object> row : rows) {
            Object rawValue = row.get(fieldKey);
            if (rawValue == null) {
                continue;
            }
            // key
            String valueText = S.valueOf(rawValue);
            // 非多对多
            if (V.isEmpty(m2mValues)) {
                Map<String, Object> relRow = rowMap.get(valueText);
                if (relRow != null) {
                    for (String selectField : selectFields) {
                        if (model.getIdKey().equals(selectField)) {
                            continue;
                        }
                        String targetKey = aliasMap.get(selectField);
                        Object labelValue = null;
                        // 处理关联数据中的关联字段，需要取label字段值
                        if (relLabelKeys != null && relLabelKeys.contains(selectField)) {
                            labelValue = relRow.get(selectField + Base64Codec.decodeBase64("TGFiZWw="));
                        }
                        if (labelValue == null) {
                            labelValue = relRow.get(selectField);
                        }
                        // Columns whose alias is not a relField key, such as the label column
                        // aliased to the field key, are written under the alias plus the decoded
                        // suffix; relField keys are written as they are.
                        if (relKeys == null || !relKeys.contains(targetKey)) {
                            targetKey = targetKey + Base64Codec.decodeBase64("TGFiZWw=");
                        }
                        row.put(targetKey, labelValue);
                    }
                }
                // 多关联值
                else if (valueText.contains(",")) {
                    // This branch is reached only when the whole text is not a known id. Parts
                    // with no related row are skipped, so for "3,5,9" with 9 unknown the list
                    // holds two values, and every column is written with the suffix.
                    String[] valueParts = valueText.split(",");
                    for (String selectField : selectFields) {
                        if (model.getIdKey().equals(selectField)) {
                            continue;
                        }
                        String targetKey = aliasMap.get(selectField);
                        List labelList = new ArrayList(valueParts.length);
                        for (String part : valueParts) {
                            Map<String, Object> partRow = rowMap.get(part);
                            if (partRow != null) {
                                labelList.add(partRow.get(selectField));
                            }
                        }
                        row.put(targetKey + Base64Codec.decodeBase64("TGFiZWw="), labelList);
                    }
                }
            }
            // 多对多
            else {
                // Each row's value selects its own list of related ids; rows with no links are
                // left untouched.
                List<String> relIds = m2mValues.get(valueText);
                if (V.isEmpty(relIds)) {
                    continue;
                }
                // 装填到row
                for (String selectField : selectFields) {
                    if (model.getIdKey().equals(selectField)) {
                        continue;
                    }
                    String targetKey = aliasMap.get(selectField);
                    List<String> labelValues = new ArrayList<>();
                    relIds.stream().forEach(id -> {
                        Map<String, Object> relRow = rowMap.get(id);
                        if (relRow != null) {
                            Object labelValue = relRow.get(selectField);
                            // Null column values are dropped, so the label list can be shorter
                            // than relIds.
                            if (labelValue != null) {
                                labelValues.add(S.valueOf(labelValue));
                            }
                        }
                    });
                    // 处理列表中的多对多字段label
                    if (V.notEmpty(relKeys) && relKeys.contains(targetKey)) {
                        row.put(targetKey, labelValues);
                    }
                    else {
                        row.put(targetKey, relIds);
                        row.put(targetKey + Base64Codec.decodeBase64("TGFiZWw="), labelValues);
                    }
                }
            }
        }
    }

}
