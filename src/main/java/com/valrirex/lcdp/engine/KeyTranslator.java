/*
 * Declares translating a key and the reverse conversion.
 */
package com.valrirex.lcdp.engine;

/**
 * 转义Key
 */
@Deprecated
public interface KeyTranslator {

    @Deprecated
    String translateKey(String key);

    String reverseKey(String key);

}
