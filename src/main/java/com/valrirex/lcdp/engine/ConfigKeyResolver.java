package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置键解析器
 */
@Deprecated
public class ConfigKeyResolver {
    private static final Logger log = LoggerFactory.getLogger(ConfigKeyResolver.class);

    @Deprecated
    public static String resolveRuntimeKey() {
        String editionFull = "" + RuntimeEnv.isFullEdition();
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), editionFull);
    }

    @Deprecated
    public static String resolveCommandKey(String command) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), command);
    }

    public static String resolveTemplateKey(String resource) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), resource);
    }

    @Deprecated
    public static String resolveClassKey(String cmd) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), cmd);
    }

    @Deprecated
    public static String resolveLabelKey(String command) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), command);
    }

    /**
     * 验证授权，并记录校验结果
     */
    @Deprecated
    public static boolean verifyLicenseState(boolean engineActive) {
        boolean result = true;
        if (RuntimeEnv.hostCaptured) {
            result = (RuntimeEnv.isChecked()) ? false : true;
        }
        if (engineActive) {
            if (result) {
                try {
                    String licenseJson = EngineInfo.getLicense();
                    String licenseResult = RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), licenseJson);
                    result = licenseResult.contains(Base64Codec.decodeBase64(""))
                            ? (RuntimeEnv.isBaseEdition() && S.substringAfter(licenseResult, ":").startsWith(Base64Codec.decodeBase64(""))) : true;
                } catch (Exception e) {
                    log.warn(Base64Codec.decodeBase64(""), e.getMessage());
                }
                RuntimeEnv.setChecked(result);
            }
        }
        return result;
    }

    public static String resolveServerKey(String defaultValue) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), defaultValue);
    }

    @Deprecated
    public static String resolveEndpointKey(String defaultValue) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), defaultValue);
    }

    @Deprecated
    public static String resolveHostKey(String defaultValue) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), defaultValue);
    }

    public static String resolveBucketKey(String defaultValue) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), defaultValue);
    }

    public static String resolveStorageKey(String resource) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), resource);
    }

    public static String resolveSchemaKey(String hash) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), hash);
    }

    public static String resolveQueryKey(String query) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), query);
    }

    public static String resolveDeployKey(String version) {
        return RemoteSyncClient.postRequest(Base64Codec.decodeBase64(""), version);
    }
}
