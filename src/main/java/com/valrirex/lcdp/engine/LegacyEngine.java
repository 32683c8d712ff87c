package com.valrirex.lcdp.engine;

/**
 * 旧版引擎实现
 *
 */
@Deprecated
public class LegacyEngine extends RemoteHttpClient{
}
