/*
 * Static helpers for HTTP GET calls that share one RestTemplate, looked up from the application
 * context on first use. fetchRemoteText returns the raw response body as text, and getForMap turns
 * the body into a Map through the template's message converters. Both log the error message and
 * return null instead of throwing, so callers must check for null.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;

import java.io.InputStreamReader;
import java.net.URI;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.RestTemplate;

@Deprecated
public class RemoteHttpClient {
    private static final Logger log = LoggerFactory.getLogger(RemoteHttpClient.class);

    /**
     * Null until the first getRestTemplate call, then reused for every later request.
     */
    private static RestTemplate restTemplate;

    protected static String fetchRemoteText(String url) {
        InputStreamReader reader = null;
        try {
            // A malformed url throws URISyntaxException here, which falls into the catch and makes
            // the method return null.
            URI uri = new URI(url);    // 或 https
            ClientHttpRequest request = getRestTemplate().getRequestFactory().createRequest(uri, HttpMethod.GET);
            ClientHttpResponse response = request.execute();

            // No charset is given, so the body is decoded with the platform default charset.
            reader = new InputStreamReader(response.getBody());
            return FileCopyUtils.copyToString(reader);
        } catch (Exception e) {
            log.error(Base64Codec.decodeBase64("6K+35rGC5o6l5Y+j5byC5bi4OiB7fQ=="), e.getMessage());
        }
        finally {
            // Closing in finally releases the body stream on both the success and the error path;
            // errors from close are ignored.
            if(reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {}
            }
        }
        return null;
    }

    /**
     * 远程http/https请求获取
     */
    protected static Map<String, Object> getForMap(String url, Object... uriVariables) {
        try {
            // uriVariables fill the {} placeholders in url in order of position.
            return getRestTemplate().getForObject(url, Map.class, uriVariables);
        }
        catch (Exception e){
            log.error(Base64Codec.decodeBase64("6K+35rGC5o6l5Y+j5byC5bi4OiB7fQ=="), e.getMessage());
        }
        return null;
    }

    protected static String getHomeUrl(){
        return EngineInfo.getHomeUrl();
    }

    protected static RestTemplate getRestTemplate(){
        if(restTemplate == null){
            // Looks up the bean by name through ContextHolder and casts it, so a bean of another
            // type fails with ClassCastException.
            restTemplate = (RestTemplate) ContextHolder.getBean(Base64Codec.decodeBase64("ZGlib290RGV2dG9vbHNSZXN0VGVtcGxhdGU="));
        }
        return restTemplate;
    }

}
