package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * 携带访问令牌请求远程接口
 *
 */
@Deprecated
public class AccessTokenClient extends RemoteHttpClient {
    private static final Logger log = LoggerFactory.getLogger(AccessTokenClient.class);

    /**
     * authToken、expireTime、tokenType
     */
    private static String accessToken = null;
    private static String tokenType = null;
    private static Long expireTime = null;

    private static CodeGenProperties codeGenProperties;

    @Deprecated
    protected static JsonResult sendRequest(String url, HttpMethod method, MediaType mediaType, Object body) {
        try {
            // 使用authToken方式的时候
            String oauth2Token = AccessTokenClient.getAccessToken();
            // 组装header（带authToken）
            HttpHeaders headers = new HttpHeaders();
            if (mediaType == null){
                headers.setContentType(MediaType.APPLICATION_JSON);
            }
            else {
                headers.setContentType(mediaType);
            }
            headers.add(Base64Codec.decodeBase64(""), tokenType + " " + oauth2Token);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(body, headers);
            RestTemplate restTemplate = getRestTemplate();
            ResponseEntity<JsonResult> responseEntity = restTemplate.exchange(url, method, requestEntity, JsonResult.class);
            return responseEntity.getBody();
        }
        catch (Exception e){
            log.error(Base64Codec.decodeBase64(""), e.getMessage());
        }
        return null;
    }


    protected static String getAccessToken(){
        if(V.notEmpty(accessToken) && V.notEmpty(expireTime) && System.currentTimeMillis() < expireTime){
            return accessToken;
        }
        if(codeGenProperties == null){
            codeGenProperties = ContextHolder.getBean(CodeGenProperties.class);
        }
        Map<String, Object> tokenResponse = fetchTokenResponse(codeGenProperties);
        accessToken = String.valueOf(tokenResponse.get(Base64Codec.decodeBase64("")));
        tokenType = String.valueOf(tokenResponse.get(Base64Codec.decodeBase64("")));
        Long expire = Long.valueOf(String.valueOf(tokenResponse.get(Base64Codec.decodeBase64(""))));
        expireTime = System.currentTimeMillis() + expire * 1000;
        return accessToken;
    }

    @Deprecated
    protected static Map fetchTokenResponse(CodeGenProperties codeGenProperties) {
        return null;
    }

    /**
     * 初始化codeGenProperties
     * @return
     */
    protected static String ensureCodeGenProperties(){
        if(codeGenProperties == null){
            codeGenProperties = ContextHolder.getBean(CodeGenProperties.class);
        }
        return null;
    }

}
