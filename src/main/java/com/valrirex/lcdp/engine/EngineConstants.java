/*
 * Holds engine constants: a version string, a server URL formed by appending that version to a
 * decoded base address, several decoded marker keys, one week in milliseconds and the LYR enum of
 * generated code layers. getVersionTag adds a decoded suffix to the version only when EngineInfo
 * reports the Redis cache as available.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.config.Cons;

/**
 * 引擎常量
 *
 */
@Deprecated
public class EngineConstants extends Cons {

    /**
     * 引擎版本号
     */
    public static final String engineVersion = Base64Codec.decodeBase64("My4yLjA=");
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms; the 7L makes the whole product long arithmetic.
     */
    public static final long weekMillis = 7L * 24 * 3600 * 1000;
    // 后端服务器地址
    public static final String baseServerUrl = Base64Codec.decodeBase64("aHR0cDovL2xvY2FsaG9zdDo4MDgxL3NlcnZlci0=") + engineVersion;

    // flag to set that model will create frontend codes
    public static final String frontendFlagKey = Base64Codec.decodeBase64("Q1JVRF9GUk9OVEVORA==");

    // key prefix of custom pages
    public static final String pagePrefixKey = Base64Codec.decodeBase64("Q1VTVE9NX1BBR0VfXw==");

    public static final String mobileFrontendKey = Base64Codec.decodeBase64("TU9CSUxFX0NSVURfRlJPTlRFTkQ=");

    /**
     * 获取版本标签
     * @return
     */
    @Deprecated
    public static String getVersionTag(){
        // Without Redis the plain version is returned unchanged.
        if(EngineInfo.isRedisCacheAvailable()){
            return engineVersion + Base64Codec.decodeBase64("LWM=");
        }
        return engineVersion;
    }

    // 生成模块层次
    public enum LYR {
        /**
         * Layers of generated code; each BASE_ entry has a matching plain layer (ENTITY,
         * CONTROLLER, SERVICE, SERVICE_IMPL, EXCEL).
         */
        VIEW, MOBILE_VIEW, BASE, ENTITY, VO, DTO, CONTROLLER, HANDLER,
        SERVICE, SERVICE_IMPL, MAPPER, MAPPER_XML, EXCEL, SQL,
        BASE_ENTITY, BASE_CONTROLLER, BASE_SERVICE, BASE_SERVICE_IMPL, BASE_EXCEL
    }

}
