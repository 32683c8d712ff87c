// Stand-in for the outside com.valrirex.core library: marker type of the field-encryption handler bean.
package com.valrirex.core.data.protect;

public interface DataEncryptHandler {
}
