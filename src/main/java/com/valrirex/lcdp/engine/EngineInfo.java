/*
 * Supplies edition and licence details through static methods: a fixed version string, a version
 * with a suffix when a probed cache manager class is on the classpath, a licence value read from
 * properties, and a home URL that a property can override.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.PropertiesUtils;
import com.valrirex.core.util.V;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 开源版信息和版本管理
 *
 */
@Deprecated
public class EngineInfo {
    private static final Logger log = LoggerFactory.getLogger(EngineInfo.class);

    public static final String VERSION = Base64Codec.decodeBase64("My4yLjA=");
    private static final String HOME_URL = Base64Codec.decodeBase64("aHR0cHM6Ly9kZXZ0b29scy12Mi5kaWJvb3QuY29tL2xjZHAtc2VydmVyLQ==");

    public static String getEditionVersion(){
        if (isRedisCacheAvailable()) {
            return VERSION + Base64Codec.decodeBase64("LWM=");
        }
        return VERSION;
    }

    private static Boolean redisAvailable = null;
    @Deprecated
    public static boolean isRedisCacheAvailable(){
        // The classpath probe runs once and its result is cached in a static field. There is no
        // lock, so threads racing on the first call may each run Class.forName, but they store the
        // same result.
        if (redisAvailable == null) {
            try {
                Class.forName(Base64Codec.decodeBase64("Y29tLmRpYm9vdC5yZWRpcy5jYWNoZS5EeW5hbWljUmVkaXNDYWNoZU1hbmFnZXI="));
                redisAvailable = true;
            } catch (Exception e){
                redisAvailable = false;
            }
        }
        return redisAvailable;
    }


    /**
     * 获取试用授权
     * @return
     */
    public static String getLicense(){
        return PropertiesUtils.get(Base64Codec.decodeBase64("ZGlib290LmxjZHAubGljZW5zZQ=="));
    }

    @Deprecated
    public static String getHomeUrl() {
        // The licence server's address can be pointed elsewhere by a setting.
        String url = PropertiesUtils.get("valrirex.lcdp.home-url");
        // An empty or missing setting falls back to the built-in constant.
        return V.notEmpty(url) ? url : HOME_URL;
    }
}
