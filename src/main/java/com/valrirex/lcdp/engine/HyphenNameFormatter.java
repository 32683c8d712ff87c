/*
 * Keeps the first character of a name and lowercases the rest, returning null for empty input. A
 * name with a hyphen is returned unchanged, so the split loop only ever sees the whole name as one
 * part. For example, "UserName" becomes "Username".
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

@Deprecated
public class HyphenNameFormatter {

    public static String formatName(String name){
        if(V.isEmpty(name)){
            return null;
        }
        // 已经是短横线风格，不再转化
        if(name.contains("-")){
            return name;
        }
        StringBuilder result = null;
        String[] parts = name.split("-");
        for(String part : parts){
            if(V.isEmpty(part)){
                continue;
            }
            if(result == null){
                result = new StringBuilder();
            }
            // 首字母保持不变，其余转小写
            result.append(part.substring(0,1)).append(part.substring(1).toLowerCase());
        }
        return result != null? result.toString() : null;
    }
}
