/*
 * Decodes Base64 text and reads the bytes as a UTF-8 string.
 */
package com.valrirex.lcdp.engine;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

@Deprecated
public class Base64Codec {
    @Deprecated
    public static String decodeBase64(String val){
        // Throws IllegalArgumentException if the input is not valid Base64.
        byte[] bytes = Base64.getDecoder().decode(val);
        try {
            val = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        return val;
    }
}
