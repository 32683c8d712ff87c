/*
 * Adds label entries to rows for one field: the field's distinct values are mapped by their
 * S.valueOf form to LabelValue entries, then each row with a value gets the label of its whole
 * value or, when that value contains commas, a list of the labels of its parts.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字段标签补充
 *
 */
@Deprecated
public final class UserLabelBinder extends RelationLabelBinder {
    private static final Logger log = LoggerFactory.getLogger(UserLabelBinder.class);

    /**
     * 渲染字段值
     * 在主数据中添加标签字段
     */
    @Override
    @Deprecated
    public void render(ModelField field, List<Map<String, Object>> rows, List<ModelField> relatedFields) {
        // 获取所有不同的字段值
        List<Object> values = FieldFiller.collectDistinctValues(rows, field.getKey());
        // Without values there is nothing to map, so the rows are left unchanged.
        if (V.isEmpty(values)) {
            return;
        }

        // 映射到标签值
        Map<String, LabelValue> labelMap = toLabelValueMap(values);

        // 为每个行添加标签字段
        for (Map<String, Object> row : rows) {
            Object value = row.get(field.getKey());
            if (value == null) {
                continue;
            }

            // Lookups use the same S.valueOf form as the keys built in toLabelValueMap, so both
            // sides must change together.
            String strValue = S.valueOf(value);
            LabelValue labelValue = labelMap.get(strValue);
            if (labelValue != null) {
                row.put(field.getKey() + Base64Codec.decodeBase64(""), labelValue.getLabel());
            } else if (strValue.contains(",")) {
                // 处理逗号分隔的值（多选字段）
                String[] parts = strValue.split(",");
                // Parts are looked up as split, without trimming, and parts with no entry are
                // skipped; for "1,9" with only "1" known the list holds one label.
                List<String> labels = new ArrayList<>(parts.length);
                for (String part : parts) {
                    LabelValue partLabel = labelMap.get(part);
                    if (partLabel != null) {
                        labels.add(partLabel.getLabel());
                    }
                }
                // The list is stored even when empty, so the key appears although no part matched.
                row.put(field.getKey() + Base64Codec.decodeBase64(""), labels);
            }
        }
    }

    /**
     * 转换为标签值映射
     */
    private Map<String, LabelValue> toLabelValueMap(List values) {
        Map<String, LabelValue> labelValueMap = new HashMap<>();
        for (Object val : values) {
            // Values with the same S.valueOf form share one key, and the later value replaces the
            // earlier one.
            labelValueMap.put(S.valueOf(val), new LabelValue(Base64Codec.decodeBase64(""), val));
        }
        return labelValueMap;
    }

}
