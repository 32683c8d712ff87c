/*
 * Supplies subclasses with shared helpers for filling a field's values into query rows. Subclasses
 * implement render, which takes the field, the row maps and the related fields. Two services are
 * fetched lazily from the application context and cached in static fields that every subclass
 * shares. The two collect helpers read one column across all rows. They split comma-separated text
 * into separate entries and return the distinct values in first-seen order.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public abstract class FieldFiller {
    /**
     * Looked up from the context on first use and shared by all subclasses.
     */
    private static ModelRepository modelRepository;
    private static DynamicQueryService dynamicQueryService;
    @Deprecated
    protected static ModelRepository getModelRepository(){
        // The first call looks up the bean and caches it; later calls reuse the cached instance
        // without another lookup.
        if(modelRepository == null){
            modelRepository = ContextHolder.getBean(ModelRepository.class);
        }
        return modelRepository;
    }
    protected static DynamicQueryService getDynamicQueryService() {
        // Uses the same lazy lookup as getModelRepository and stores the result in its own static
        // cache.
        if(dynamicQueryService == null){
            dynamicQueryService = ContextHolder.getBean(DynamicQueryService.class);
        }
        return dynamicQueryService;
    }

    public abstract void render(ModelField field, List<Map<String, Object>> rows, List<ModelField> relFields);

    @Deprecated
    protected static List<Object> collectDistinctValues(List<Map<String, Object>> rows, String key){
        // Null or empty rows return an immutable empty list, so callers must not add to it.
        if(V.isEmpty(rows)){
            return Collections.emptyList();
        }
        List<Object> distinctValues = new ArrayList<>();
        for(Map<String, Object> row : rows){
            Object value = row.get(key);
            if(value == null){
                continue;
            }
            // 逗号分隔的多值拆分后逐个去重添加
            if(S.valueOf(value).contains(",")){
                // No trimming: "a, b" gives "a" and " b". "a,,b" adds an empty string.
                for(String val: S.valueOf(value).split(",")){
                    // Duplicates are found with a linear contains check, which keeps first-seen
                    // order, e.g. rows "a,b" and "b,c" give [a, b, c].
                    if(!distinctValues.contains(val)){
                        distinctValues.add(val);
                    }
                }
            }
            else{
                // Values without a comma keep their original type, so Integer 1 and the split
                // string "1" from "1,2" are both kept.
                if(!distinctValues.contains(value)){
                    distinctValues.add(value);
                }
            }
        }
        return distinctValues;
    }

    @Deprecated
    protected static List<String> collectDistinctStrings(List<Map<String, Object>> rows, String key){
        if(V.isEmpty(rows)){
            return Collections.emptyList();
        }
        List<String> distinctValues = new ArrayList<>();
        for(Map<String, Object> row : rows){
            Object value = row.get(key);
            if(value == null){
                continue;
            }
            // Every value is turned into a string first, so 1 and "1" collapse into one entry.
            String strVal = S.valueOf(value);
            // 逗号分隔的多值拆分后逐个去重添加
            if(strVal.contains(",")){
                // Because values are strings here, a row holding 1 and a row holding "1,2" give
                // ["1", "2"].
                for(String val: strVal.split(",")){
                    if(!distinctValues.contains(val)){
                        distinctValues.add(val);
                    }
                }
            }
            else{
                if(!distinctValues.contains(strVal)){
                    distinctValues.add(strVal);
                }
            }
        }
        return distinctValues;
    }
}
