/*
 * Sends JSON POST requests to a remote API under EngineInfo's home URL and returns the response
 * body, or a fixed decoded fallback string. Each request carries a token from SystemTokenProvider
 * and a header joining the edition version, database type and runtime edition. Response headers
 * may update the captured host and the token. A body with a fixed prefix triggers
 * DevToolsInstaller.uninstall. encryptWithTimestamp encrypts text with a key built from the
 * current local time.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.Encryptor;
import com.valrirex.core.util.S;

import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * 远程服务同步通信
 *
 */
@Deprecated
public class RemoteSyncClient {
    private static final Logger log = LoggerFactory.getLogger(RemoteSyncClient.class);

    /**
     * One shared RestTemplate serves every call from this class.
     */
    private static RestTemplate restTemplate = new RestTemplate();

    /**
     * 以<服务端时间>（精确到分钟）为密钥加密文本
     */
    @Deprecated
    public static String encryptWithTimestamp(String text){
        LocalDateTime now = LocalDateTime.now();
        // The key joins year, month, day, hour and minute with no padding or separators, so it
        // changes every minute.
        String dateTime = "" + now.getYear() + now.getMonthValue() + now.getDayOfMonth() + now.getHour() + now.getMinute();
        return Encryptor.encrypt(text, dateTime);
    }

    /**
     * 发送Post请求
     */
    public static String postRequest(String relativeUrl, String jsonParams) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.valueOf(Base64Codec.decodeBase64("YXBwbGljYXRpb24vanNvbjtVVEYtOA==")));
        headers.add(Base64Codec.decodeBase64("ZGJ0bGNkcC1hdXRo"), SystemTokenProvider.getToken(null, true));
        headers.add(Base64Codec.decodeBase64("ZGJ0bGNkcC12ZXJz"), EngineInfo.getEditionVersion() + ":" + ContextHolder.getDatabaseType() + ":" + RuntimeEnv.getEdition());
        HttpEntity<String> entity = new HttpEntity<>(jsonParams, headers);
        ResponseEntity<String> response;
        try {
            // Any exception from the call is caught, including the exceptions RestTemplate's
            // default handler throws on 4xx or 5xx statuses. One fixed relativeUrl returns the
            // fallback silently; every other URL logs a warning first.
            response = restTemplate.postForEntity(EngineInfo.getHomeUrl() + Base64Codec.decodeBase64("djMvYXBpLw==") + relativeUrl, entity, String.class);
        }
        catch (Exception e){
            if(Base64Codec.decodeBase64("bGd0ZHZj").equals(relativeUrl)){
                return Base64Codec.decodeBase64("e30=");
            }
            log.warn(Base64Codec.decodeBase64("5peg5rOV6L+e5o6l5YiwRGV2dG9vbHPkupHmnI3liqE6e30sIOivt+eojeWQjumHjeivle+8gQ=="), e.getMessage());
            return Base64Codec.decodeBase64("e30=");
        }
        String responseStr = response.getBody();
        String stateCode = response.getHeaders().getFirst(Base64Codec.decodeBase64("ZGJ0bGNkcC1yZXNj"));
        // Only a state header with a fixed prefix is acted on. If it has more than one colon, only
        // the text after the last colon is passed to getToken with false; a value a:b:c yields c.
        if(stateCode != null && stateCode.startsWith(Base64Codec.decodeBase64("T0s6"))){
            RuntimeEnv.captureHost(stateCode);
            if(S.countMatches(stateCode, ":") > 1){
                stateCode = S.substringAfterLast(stateCode, ":");
                // 获取对应版本token
                SystemTokenProvider.getToken(stateCode, false);
            }
        }

        // A body with this fixed prefix is logged, causes an uninstall, and is replaced by the
        // fallback instead of being returned.
        if(responseStr.startsWith(Base64Codec.decodeBase64("RTo="))){
            log.warn(Base64Codec.decodeBase64("5a6i5oi356uv6aqM6K+B5LiN6YCa6L+HOiB7fQ=="), responseStr);
            DevToolsInstaller.uninstall();
            return Base64Codec.decodeBase64("e30=");
        }
        return responseStr;
    }

}
