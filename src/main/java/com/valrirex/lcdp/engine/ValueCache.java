/*
 * Keeps a lazily created, process-wide map that is read through a synchronized static getter.
 */
package com.valrirex.lcdp.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存
 */
@Deprecated
public class ValueCache {
    private static final Logger log = LoggerFactory.getLogger(ValueCache.class);

    /**
     * Null until the first getCachedValue call.
     */
    private static Map<String, Object> cache;

    /**
     * 获取缓存值，缓存在首次访问时初始化
     */
    @Deprecated
    public static synchronized Object getCachedValue(String key){
        // Lazy creation inside the synchronized method means only one map is ever created.
        if(cache==null) {
            cache = new ConcurrentHashMap<>();
        }
        // Returns null for absent keys; ConcurrentHashMap throws a NullPointerException for a null
        // key.
        return cache.get(key);
    }

}
