// Stand-in for the outside com.valrirex.core library: map helpers (case-insensitive get, map rows to entities).
package com.valrirex.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /** Value under the key, or under the first key equal to it ignoring case. */
    public static Object getIgnoreCase(Map<String, ?> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static <T> T buildEntity(Map<String, ?> map, Class<T> clazz) {
        return BeanUtils.convertMap2Bean(map, clazz);
    }

    public static <T> List<T> buildEntityList(List<? extends Map<String, ?>> mapList, Class<T> clazz) {
        if (mapList == null) {
            return null;
        }
        List<T> list = new ArrayList<>(mapList.size());
        for (Map<String, ?> map : mapList) {
            list.add(buildEntity(map, clazz));
        }
        return list;
    }
}
