/*
 * An empty subclass of RemoteHttpClient that adds no members, so it behaves exactly as its parent.
 */
package com.valrirex.lcdp.engine;

@Deprecated
public class LegacyModelAdapter extends RemoteHttpClient {

}
