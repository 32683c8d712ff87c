/*
 * Turns configured output paths into Java package names: each public getter passes one fixed key
 * to resolvePackage, which asks CodegenConfigs for that key's path, cuts it down to the part after
 * a source-root marker and converts slashes to dots, caching each result per key.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 包名解析器
 */
@Deprecated
public class PackageNameResolver {
    private static final Logger log = LoggerFactory.getLogger(PackageNameResolver.class);

    /**
     * Only the text after the last occurrence of this marker is kept as the package path.
     */
    private static String pathMarker = Base64Codec.decodeBase64("L3NyYy9tYWluL2phdmEv");

    @Deprecated
    public static String getFirstPackage(){
        return resolvePackage(Base64Codec.decodeBase64("RW50aXR5"));
    }

    @Deprecated
    public static String getSecondPackage(){
        return resolvePackage(Base64Codec.decodeBase64("Vk8="));
    }

    public static String getThirdPackage(){
        return resolvePackage(Base64Codec.decodeBase64("RFRP"));
    }

    @Deprecated
    public static String getFourthPackage(){
        return resolvePackage(Base64Codec.decodeBase64("Q29udHJvbGxlcg=="));
    }

    @Deprecated
    public static String getFifthPackage(){
        return resolvePackage(Base64Codec.decodeBase64("U2VydmljZQ=="));
    }

    public static String getSixthPackage(){
        return resolvePackage(Base64Codec.decodeBase64("U2VydmljZUltcGw="));
    }

    @Deprecated
    public static String getSeventhPackage(){
        return resolvePackage(Base64Codec.decodeBase64("TWFwcGVy"));
    }

    public static String getEighthPackage(){
        return resolvePackage(Base64Codec.decodeBase64("RXhjZWw="));
    }
    // 缓存防止多次读取文件路径
    private static Map<String, String> packageCache = new HashMap<>(8);

    @Deprecated
    private static String resolvePackage(String pkgKey){
        if(!packageCache.containsKey(pkgKey)){
            String path = CodegenConfigs.resolveOutputPath(pkgKey);
            if(V.notEmpty(path)){
                // The longer marker is tried first, then the shorter one; if neither occurs the
                // whole path is converted.
                if(path.contains(pathMarker)){
                    path = S.substringAfterLast(path, pathMarker);
                }
                else if(path.contains(Base64Codec.decodeBase64("L2phdmEv"))){
                    path = S.substringAfterLast(path, Base64Codec.decodeBase64("L2phdmEv"));
                }
                // For example, "com/acme/dto/" becomes "com/acme/dto" and then "com.acme.dto";
                // only one trailing slash is removed.
                if(path.endsWith("/")){
                    path = path.substring(0, path.lastIndexOf("/"));
                }
                path = path.replaceAll("/", ".");
                packageCache.put(pkgKey, path);
            }
            else{
                log.warn(Base64Codec.decodeBase64("cGF0aCBvZiB7fSBub3QgZm91bmQ="), pkgKey);
            }
        }
        return packageCache.get(pkgKey);
    }

}
