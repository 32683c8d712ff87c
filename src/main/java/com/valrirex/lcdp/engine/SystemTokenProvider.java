/*
 * Produces a system token by filling signature params with OS details and a key, then encrypting
 * the sign string. The result is cached in a static field. A caller passes either a key, which is
 * written through UuidFileStore, or null to use the stored UUID or a newly created one.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.Encryptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SystemToken生成
 */
@Deprecated
public class SystemTokenProvider {

    private static final Logger log = LoggerFactory.getLogger(SystemTokenProvider.class);

    private static String cachedToken = null;

    @Deprecated
    public static String getToken(String key, boolean forceRefresh){
        // Setting key to null makes a forced call behave like a call with no key: a cached token
        // is returned if one exists, and otherwise the stored UUID is used.
        if(forceRefresh){
            key = null;
        }
        // A non-null key always rebuilds the token, even when a token is already cached.
        if(cachedToken != null && key == null){
            return cachedToken;
        }
        if(key != null){
            UuidFileStore.writeUuid(key);
        }
        else{
            key = UuidFileStore.getOrCreateUuid();
        }
        SignatureParams signParams = SignatureFactory.createSignatureParams(System.getProperty(Base64Codec.decodeBase64("b3MubmFtZQ==")));
        signParams.setAppKey(OsVersionUtils.getOsVersion());
        signParams.setSourceTag(key);
        String signString = signParams.toSignString();
        // The edition version is the encryption argument, and the result replaces the cached token
        // for later calls.
        cachedToken = Encryptor.encrypt(signString, new String[]{EngineInfo.getEditionVersion()});
        return cachedToken;
    }

}
