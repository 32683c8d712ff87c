/*
 * Collects the distinct non-null values of one key across a list of row maps, in first-seen order.
 * Values whose string form contains a comma are split into their String parts.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 值收集器
 * @deprecated
 */
@Deprecated
public class ValueCollector {

    /**
     * 从List<Map>中收集指定key的去重值
     * @param rowList
     * @param key
     * @return
     */
    public static List<Object> collectDistinctValues(List<Map<String, Object>> rowList, String key){
        // A null or empty input returns the shared immutable empty list, not a new ArrayList.
        if(V.isEmpty(rowList)){
            return Collections.emptyList();
        }
        List<Object> distinctValueList = new ArrayList<>();
        Object value;
        // 先将distinct的值收集起来
        for(Map<String, Object> row : rowList){
            value = row.get(key);
            if(null == value){
                continue;
            }
            // 逗号分隔的
            if(S.valueOf(value).contains(",")){
                // For example, rows {k:"a,b"}, {k:"b"} and {k:1} give ["a","b",1]. Split parts are
                // Strings while unsplit values keep their type, so "1" and 1 can both appear. Each
                // contains check scans the list, so the cost grows with the square of the number
                // of distinct values.
                for(String sub : S.valueOf(value).split(",")){
                    if(!distinctValueList.contains(sub)){
                        distinctValueList.add(sub);
                    }
                }
                continue;
            }
            // 一般的
            if(!distinctValueList.contains(value)){
                distinctValueList.add(value);
            }
        }
        return distinctValueList;
    }
}
