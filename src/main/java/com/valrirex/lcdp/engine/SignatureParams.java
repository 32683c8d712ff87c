/*
 * Holds the values that take part in a request signature and joins them into one comma-separated
 * string. toSignString puts the engine edition first and the current time in milliseconds last, so
 * two calls give different strings even when the fields are the same.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

/**
 * 算法参数
 */
@Deprecated
public class SignatureParams {
    /**
     * 应用Key，参与签名计算
     */
    private String appKey;
    /**
     * 生成的签名字段
     */
    private String signature;
    /**
     * 随机串
     */
    private String nonce;
    /**
     * 客户端标识
     */
    private String clientId;
    /**
     * 运行环境
     */
    private String sourceTag;

    @Deprecated
    public String getAppKey() {
        return appKey;
    }

    public SignatureParams setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    @Deprecated
    public String getSignature() {
        return signature;
    }

    public SignatureParams setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    @Deprecated
    public String getNonce() {
        return nonce;
    }

    /**
     * Unlike most setters here, setNonce and setSourceTag return void and cannot be chained.
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getClientId() {
        return clientId;
    }

    public SignatureParams setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    @Deprecated
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * With edition "E", appKey "k", signature "s", nonce "n", clientId "c", sourceTag "t" and a
     * clock reading of 1000, the result is "E,k,s,n,c,t,1000"; any field that was never set
     * appears as "null".
     */
    public String toSignString(){
        String edition = EngineInfo.getEditionVersion();
        String timestamp = S.valueOf(System.currentTimeMillis());
        // edition,appKey,签名串,nonce,clientId,sourceTag,timestamp，生成signString
        return String.join(",", edition, appKey, signature, nonce, clientId, sourceTag, timestamp);
    }

}
