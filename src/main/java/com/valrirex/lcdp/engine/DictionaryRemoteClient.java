/*
 * Calls a remote dictionary service over HTTP through static methods built on the inherited
 * sendRequest helper. Each method joins the base address from ensureCodeGenProperties with a
 * Base64-encoded path, sends the request as JSON, and reads its result from the returned
 * JsonResult.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.entity.Dictionary;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.DictionaryVO;
import com.valrirex.core.vo.JsonResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * 字典远程调用 - 已废弃
 */
@Deprecated
public class DictionaryRemoteClient extends AccessTokenClient {
    private static final Logger log = LoggerFactory.getLogger(DictionaryRemoteClient.class);

    @Deprecated
    public static List<Dictionary> listDictionaries() {
        final String url = ensureCodeGenProperties() + Base64Codec.decodeBase64("L2RpY3Rpb25hcnkvbGlzdERlZmluaXRpb24=");
        JsonResult response = sendRequest(url, HttpMethod.GET, MediaType.APPLICATION_JSON, null);
        // The cast is unchecked, so the element type is not verified here and a mismatch only
        // shows up later, when a caller reads an element.
        return (List<Dictionary>) response.getData();
    }

    /**
     * 字典分组列表
     */
    public static List<DictionaryVO> listDictionaryVOs() {
        final String url = ensureCodeGenProperties() + Base64Codec.decodeBase64("L2RpY3Rpb25hcnkvbGlzdERlZmluaXRpb25WTw==");
        JsonResult response = sendRequest(url, HttpMethod.GET, MediaType.APPLICATION_JSON, null);
        return (List<DictionaryVO>) response.getData();
    }

    /**
     * 保存字典数据
     */
    @Deprecated
    public static boolean saveDictionary(DictionaryVO dictionaryVO) {
        final String url = ensureCodeGenProperties() + Base64Codec.decodeBase64("L2RpY3Rpb25hcnkv");
        JsonResult response = sendRequest(url, HttpMethod.POST, MediaType.APPLICATION_JSON, dictionaryVO);
        // A response code of 0 counts as success; any other code logs the response message and
        // makes the method return false.
        if(V.equals(response.getCode(), 0)==false){
            log.error(Base64Codec.decodeBase64("5pWw5o2u5a2X5YW45Yib5bu65aSx6LSl77ya"), response.getMsg());
        }
        return V.equals(response.getCode(), 0);
    }

}
