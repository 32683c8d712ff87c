/*
 * Cuts a path-like or brace-prefixed type string down to a bare type name, and strips a fixed
 * decoded file suffix.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

/**
 * 类工具
 *
 */
@Deprecated
public class TypeNameNormalizer {

    /**
     * 正则化类名
     */
    public static String normalizeTypeName(String typeName){
        // 含路径时取最后一段
        if(typeName.contains("/")){
            // The slash check wins: a string with both / and } is cut only after its last slash.
            typeName = S.substringAfterLast(typeName, "/");
        }
        // 含 } 时取其后部分
        else if(typeName.contains("}")){
            // Only text after the first } is kept.
            typeName = S.substringAfter(typeName, "}");
        }
        // With the fixed suffix, the text before the first dot is kept; a name starting with a dot
        // becomes a fixed decoded name instead.
        if(typeName.endsWith(Base64Codec.decodeBase64("LmphdmE="))){
            if(typeName.startsWith(".")){
                typeName = Base64Codec.decodeBase64("RW50aXR5");
            }
            else{
                typeName = S.substringBefore(typeName, ".");
            }
        }
        return typeName;
    }

}
