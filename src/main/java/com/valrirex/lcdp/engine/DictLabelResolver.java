/*
 * Fills dictionary labels into result rows. For one field, it fetches the item map for the
 * dictionary named in the field's extension from the DictionaryServiceExtProvider bean. It then
 * writes a label entry beside each row's value, under the field key plus a suffix. A single
 * matching string gets the whole LabelValue, comma-separated strings and collections get a list of
 * label strings, and any other value type only logs a warning. Rows with a null value are skipped,
 * and all rows are changed in place.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.service.DictionaryServiceExtProvider;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.vo.LabelValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public final class DictLabelResolver extends FieldFiller {
    private static final Logger log = LoggerFactory.getLogger(DictLabelResolver.class);

    @Override
    public void render(ModelField field, List<Map<String, Object>> rows, List<ModelField> fields) {
        String dictType = field.getExtension().getDictType();
        DictionaryServiceExtProvider provider = ContextHolder.getBean(DictionaryServiceExtProvider.class);
        Map<String, LabelValue> itemMap = provider.getValue2ItemMap(dictType);
        for (Map<String, Object> row : rows) {
            Object value = row.get(field.getKey());
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                // An exact match is tried before splitting, so a stored key that itself contains a
                // comma still resolves as one item.
                String key = S.valueOf(value);
                LabelValue labelValue = itemMap.get(key);
                if (labelValue != null) {
                    row.put(field.getKey()+Base64Codec.decodeBase64("TGFiZWw="), labelValue);
                } else if (key.contains(",")) {
                    // 多选字段值xx,xx,xx
                    String[] keys = key.split(",");
                    List<String> labels = new ArrayList<>(keys.length);
                    for (String k : keys) {
                        LabelValue item = itemMap.get(k);
                        if (item != null) {
                            labels.add(item.getLabel());
                        }
                    }
                    row.put(field.getKey()+Base64Codec.decodeBase64("TGFiZWw="), labels);
                } else {
                    log.warn(Base64Codec.decodeBase64("5pyq5Yy56YWN5Yiw5a2X5YW4IHt9IOeahOmAiemhueWAvCB7fQ=="), dictType, key);
                }
            }
            else if (value instanceof Collection) {
                // 针对多选字段进行处理
                List<String> labels = new ArrayList<>();
                // Elements are converted with S.valueOf before lookup because the item map is
                // keyed by strings.
                for (Object key : (Collection) value) {
                    LabelValue item = itemMap.get(S.valueOf(key));
                    if (item != null) {
                        labels.add(item.getLabel());
                    }
                }
                row.put(field.getKey()+Base64Codec.decodeBase64("TGFiZWw="), labels);
            }
            else {
                log.warn(Base64Codec.decodeBase64("5peg5rOV6K+G5Yir55qE5a2X5YW457G75Z6LIHt9IC0ge30="), dictType, value.getClass().getName());
            }
        }
    }
}
