/*
 * Fills label entries into query result rows for one field, writing into each row under the field
 * key plus a decoded suffix. render collects the distinct values of the field and builds a map
 * from each value's string form to a LabelValue. It then looks up every row's value as text and
 * changes the rows in place. buildLabelValueMap performs no lookup: it gives every id the same
 * decoded label text, with the id itself as the value. A value that is comma-joined and not found
 * whole gets a list of the labels of its parts.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字典label字段装填
 *
 */
@Deprecated
public final class OrgLabelBinder extends RelationLabelBinder {
    private static final Logger log = LoggerFactory.getLogger(OrgLabelBinder.class);

    /**
     * 渲染字典数据
     * @param field
     * @param rows
     * @param relFields
     */
    @Override
    public void render(ModelField field, List<Map<String, Object>> rows, List<ModelField> relFields) {
        // 1. 收集所有dictType
        List<Object> ids = FieldFiller.collectDistinctValues(rows, field.getKey());
        // With no collected values there is nothing to map, so the rows are returned untouched.
        if (V.isEmpty(ids)) {
            return;
        }
        // 2. 构建存储dictType与label Map
        Map<String, LabelValue> labelValueMap = buildLabelValueMap(ids);
        // 3. 组装数据
        for (Map<String, Object> row : rows) {
            Object rawValue = row.get(field.getKey());
            // A row with no value for the field gets no label entry at all.
            if (rawValue == null) {
                continue;
            }
            // key
            String valueText = S.valueOf(rawValue);
            // Lookup uses the string form, so a number and its text, such as 5 and "5", hit the
            // same entry.
            LabelValue labelValue = labelValueMap.get(valueText);
            if (labelValue != null) {
                row.put(field.getKey() + Base64Codec.decodeBase64("TGFiZWw="), labelValue.getLabel());
            }
            // 多关联值
            else if (valueText.contains(",")) {
                // The split uses a plain comma with no trimming, so for "1, 2" the part " 2" is
                // looked up with its leading space.
                String[] valueParts = valueText.split(",");
                List<String> labelList = new ArrayList<>(valueParts.length);
                for (String part : valueParts) {
                    LabelValue partLabelValue = labelValueMap.get(part);
                    if (partLabelValue != null) {
                        labelList.add(partLabelValue.getLabel());
                    }
                }
                // A list is written even if no part matched, in which case it is empty.
                row.put(field.getKey() + Base64Codec.decodeBase64("TGFiZWw="), labelList);
            }
        }
    }

    /**
     * 构建存储dictType与label Map
     * @param idList
     * @return
     */
    @Deprecated
    private Map<String, LabelValue> buildLabelValueMap(List idList) {
        if (V.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        Map<String, LabelValue> labelValueMap = new HashMap<>();
        for (Object id : idList) {
            // Ids with the same string form collapse into one key, and the later put wins.
            labelValueMap.put(S.valueOf(id), new LabelValue(Base64Codec.decodeBase64("5YWz6IGU6YOo6Zeo"), id));
        }
        return labelValueMap;
    }

}
