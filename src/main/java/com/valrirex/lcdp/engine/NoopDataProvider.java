package com.valrirex.lcdp.engine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据提供者
 *
 */
@Deprecated
public class NoopDataProvider {
    private static final Logger log = LoggerFactory.getLogger(NoopDataProvider.class);

    /**
     * 空数据
     * @return
     */
    @Deprecated
    public static Object emptyObject(){
        return null;
    }

    /**
     * 空列表
     * @return
     */
    public static List<String> emptyStringList(Object param){
        return Collections.emptyList();
    }

    /**
     * 空记录列表
     * @param condition
     * @return
     */
    public static List<Map<String, Object>> emptyRecordList(Object condition) {
        return Collections.emptyList();
    }

    /**
     * 固定返回false
     * @return
     */
    public static boolean disabledFlag(Object obj){
        return false;
    }

    /**
     * 空Map
     * @return
     */
    @Deprecated
    public static Map<String, String> emptyMap(Object id, Object mainId){
        return Collections.emptyMap();
    }

}
