/*
 * Builds signature parameter objects that carry the given signature, a host identifier and a nonce
 * read from a configuration property whose key is stored Base64-encoded. The host identifier is a
 * MAC address of the local machine, with EngineFileUtils.getMacAddress and then a fixed
 * Base64-decoded value as fallbacks. Creation is synchronized on the class.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.PropertiesUtils;
import com.valrirex.core.util.V;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名参数生成工具类
 *
 * @deprecated 将废弃
 */
@Deprecated
public class SignatureFactory {
    private static final Logger log = LoggerFactory.getLogger(SignatureFactory.class);

    public static synchronized SignatureParams createSignatureParams(String signature){
        String nonce = PropertiesUtils.get(Base64Codec.decodeBase64("ZGlib290LmxjZHAubGljZW5zZQ=="));
        SignatureParams signatureParams = new SignatureParams();
        signatureParams.setSignature(signature);
        signatureParams.setClientId(getHostId());
        signatureParams.setNonce(nonce);
        return signatureParams;
    }

    @Deprecated
    private static String getHostId(){
        // Each fallback runs only when the previous result is empty by V.isEmpty, so the fixed
        // value is used only when neither lookup yields an address.
        String macStr = getLocalMacAddress();
        if(V.isEmpty(macStr)){
            macStr = EngineFileUtils.getMacAddress();
        }
        if(V.isEmpty(macStr)){
            macStr = Base64Codec.decodeBase64("VEJE");
        }
        return macStr;
    }

    /**
     * 获取本机网卡的MAC地址，以"."分隔，获取失败时返回null
     */
    private static String getLocalMacAddress(){
        try {
            // Any exception, including when no interface is bound to the local host address, is
            // caught below and turns into null.
            byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getLocalHost()).getHardwareAddress();
            if(mac == null){
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < mac.length; i++){
                if(i != 0){
                    sb.append(".");
                }
                String hex = Integer.toHexString(mac[i] & 0xff);
                // 0 + hex is string concatenation, padding one-digit bytes; the byte 0x0A becomes
                // "0a", giving addresses like "00.0a.1b.2c.3d.4e".
                sb.append(hex.length() == 1 ? 0 + hex : hex);
            }
            return sb.toString();
        }
        catch (Exception e){
            return null;
        }
    }
}
