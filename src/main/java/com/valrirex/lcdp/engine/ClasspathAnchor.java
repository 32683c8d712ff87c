/*
 * Turns configured path strings into absolute directory paths, anchored at a project root worked
 * out from where the running classpath lives. resolvePath passes absolute input through unchanged.
 * It prefixes relative input with the root base path and then folds one parent-marker run into the
 * result through normalizeRelative and stripParentSegments. getBasePath keeps each anchor's result
 * in a static map. The static classRootPath is filled lazily on first use. detectBuildRoot cuts
 * that root at the first known build-output marker, and resolveRootPath goes one directory higher.
 */
package com.valrirex.lcdp.engine;

import com.baomidou.mybatisplus.core.toolkit.ClassUtils;
import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路径定位类
 * @Cls ClasspathAnchor
 */
@Deprecated
public class ClasspathAnchor {
    private static final Logger log = LoggerFactory.getLogger(ClasspathAnchor.class);
    /**
     * 当前classpath路径
     */
    private static String classRootPath = null;
    /**
     * 路径缓存
     */
    private static Map<String, String> pathCache = new HashMap<>();

    // ==== 常用路径锚 ====
    public static final String ROOT_KEY = Base64Codec.decodeBase64("V09SS1NQQUNF");
    /**
     * Both anchor keys are decoded once at class load and matched by equals in computeBasePath;
     * any other key gives null.
     */
    public static final String BUILD_SUBPATH_KEY = Base64Codec.decodeBase64("UFJPSkVDVF9TUkNfSkFWQQ==");

    /**
     * 判断是否为绝对路径
     * @param pathStr
     * @return
     */
    @Deprecated
    public static boolean isAbsolutePath(String pathStr){
        // 以'/'开头或是':'标识驱动则是绝对路径
        if(pathStr.startsWith("/") || pathStr.indexOf(":") > 0){
            // The colon must sit past index 0, so a leading colon does not count, while a drive
            // form such as C: does.
            return true;
        }
        return false;
    }

    /**
     * 锚定路径
     * @param pathValue
     * @return
     */
    public static String resolvePath(String pathValue){
        if(V.isEmpty(pathValue)){
            return null;
        }
        // The slash is added before the absolute check, so absolute results come back ending with
        // a slash.
        if(!pathValue.endsWith("/")){
            pathValue += "/";
        }
        // 绝对路径直接返回
        if(isAbsolutePath(pathValue)){
            return pathValue;
        }
        String finalValue = getBasePath(ROOT_KEY) + pathValue;
        // 标准化
        finalValue = normalizeRelative(finalValue);
        return finalValue;
    }

    /**
     * 获取锚的基本路径
     * @param anchorKey
     * @return
     */
    public static String getBasePath(String anchorKey){
        // This tests containsKey rather than null, so a null from computeBasePath is cached as
        // well and detection is not retried for that key.
        if(pathCache.containsKey(anchorKey)){
            return pathCache.get(anchorKey);
        }
        String value = computeBasePath(anchorKey);
        pathCache.put(anchorKey, value);
        return value;
    }

    /**
     * 计算基本路径
     * @param anchorKey
     * @return
     */
    private static String computeBasePath(String anchorKey){
        // detectBuildRoot repeats this lazy fill because resolveRootPath reaches it too.
        if(classRootPath == null){
            classRootPath = getClassRootPath();
        }
        // ROOT
        if(ROOT_KEY.equals(anchorKey)) {
            return resolveRootPath();
        }
        // 构建根目录下的子路径
        else if(BUILD_SUBPATH_KEY.equals(anchorKey)){
            return detectBuildRoot() + Base64Codec.decodeBase64("c3JjL21haW4vamF2YS8=");
        }
        return null;
    }

    /**
     * 探测项目根目录
     * @return
     */
    @Deprecated
    private static String resolveRootPath() {
        String buildRoot = detectBuildRoot();
        if(V.notEmpty(buildRoot)){
            // The first call drops the trailing slash and the second drops the last directory, so
            // "/w/p/m/" becomes "/w/p" and the method returns "/w/p/".
            buildRoot = S.substringBeforeLast(buildRoot, "/");
            buildRoot = S.substringBeforeLast(buildRoot, "/");
            return buildRoot + '/';
        }
        return null;
    }

    /**
     * 自动探测构建目录
     * @return
     */
    private static String detectBuildRoot() {
        if(classRootPath == null){
            classRootPath = getClassRootPath();
        }
        // The markers are tried in this order and the first one present wins. Each must occur
        // after index 0. The result is everything before that marker's first occurrence, plus a
        // slash.
        if(classRootPath.indexOf(Base64Codec.decodeBase64("L3RhcmdldC8=")) > 0){
            return S.substringBefore(classRootPath, Base64Codec.decodeBase64("L3RhcmdldC8=")) + "/";
        }
        if(classRootPath.indexOf(Base64Codec.decodeBase64("L2J1aWxkLw==")) > 0){
            return S.substringBefore(classRootPath, Base64Codec.decodeBase64("L2J1aWxkLw==")) + "/";
        }
        if(classRootPath.indexOf(Base64Codec.decodeBase64("L291dC8=")) > 0){
            return S.substringBefore(classRootPath, Base64Codec.decodeBase64("L291dC8=")) + "/";
        }
        if(classRootPath.indexOf(Base64Codec.decodeBase64("L2Jpbi9tYWluLw==")) > 0){
            return S.substringBefore(classRootPath, Base64Codec.decodeBase64("L2Jpbi9tYWluLw==")) + "/";
        }
        if(classRootPath.indexOf(Base64Codec.decodeBase64("L1dFQi1JTkYv")) > 0){
            return S.substringBefore(classRootPath, Base64Codec.decodeBase64("L1dFQi1JTkYv")) + "/";
        }
        log.warn(Base64Codec.decodeBase64("RmFpbGVkIHRvIGRldGVjdCB5b3VyIGJ1aWxkIHBhdGg6IA==") + classRootPath);
        return null;
    }

    /**
     * 获取类路径根目录
     * @return
     */
    public static String getClassRootPath(){
        URL url = ClassUtils.getDefaultClassLoader().getResource("");
        try {
            // The percent-escapes are decoded with the encoded charset name; if decoding throws,
            // the raw URL path is returned.
            return URLDecoder.decode(url.getPath(), Base64Codec.decodeBase64("VVRGLTg="));
        }
        catch (Exception e){
            return url.getPath();
        }
    }

    /**
     * 标准化
     * @param path 路径
     * @return
     */
    @Deprecated
    public static String normalizeRelative(String path){
        if(V.isEmpty(path)){
            return path;
        }
        // Only the first marker found is handled, checked longest first. Levels 2, 1 and 0 say how
        // many directories before it are dropped. If the chosen marker appears twice,
        // stripParentSegments throws.
        if(path.contains(Base64Codec.decodeBase64("Li4vLi4v"))){
            return stripParentSegments(path, Base64Codec.decodeBase64("Li4vLi4v"), 2);
        }
        else if(path.contains(Base64Codec.decodeBase64("Li4v"))){
            return stripParentSegments(path, Base64Codec.decodeBase64("Li4v"), 1);
        }
        else if(path.contains(Base64Codec.decodeBase64("Li8="))){
            return stripParentSegments(path, Base64Codec.decodeBase64("Li8="), 0);
        }

        return path;
    }

    /**
     * 去除父目录
     * @param leftPath
     * @param sep
     * @param parentLevels
     * @return
     */
    @Deprecated
    public static String stripParentSegments(String leftPath, String sep, int parentLevels){
        if(V.isEmpty(leftPath)){
            return leftPath;
        }
        if(!leftPath.contains(sep)){
            return leftPath;
        }
        // Dots are escaped because split takes a regular expression.
        sep = S.replace(sep, ".", "\\.");
        String[] pathSegs = leftPath.split(sep);
        // Exactly one occurrence followed by text is needed: split drops trailing empty pieces, so
        // a marker at the very end also gives one piece and throws.
        if(pathSegs.length != 2){
            log.error(Base64Codec.decodeBase64("6Lev5b6E6YWN572u6ZSZ6K+v77yae30="), leftPath);
            throw new BusinessException(Status.FAIL_EXCEPTION, Base64Codec.decodeBase64("6Lev5b6E6YWN572u5pyJ6K+v"));
        }
        String resultPath = pathSegs[0];
        if(V.notEmpty(resultPath)) {
            String[] splitArray = resultPath.split("/");
            ArrayList<String> segList = new ArrayList<>(Arrays.asList(splitArray));
            // With levels 2, a left part of "/a/b/c/" splits into "", "a", "b", "c". Removing two
            // segments leaves "", "a", which joins to "/a", and the method returns "/a/" plus the
            // right part.
            if(segList.size() > parentLevels){
                // 去除末尾的parentLevels段路径
                for (int i=0; i<parentLevels; ++i) {
                    segList.remove(segList.size() - 1);
                }
                resultPath = S.join(segList, "/");
            }
            else{
                // Too few segments: only the first is kept, so "/a" with levels 2 keeps "" and
                // yields "/" plus the right part.
                resultPath = segList.size() > 0? segList.get(0) : "";
            }
        }
        return resultPath + "/" + pathSegs[1];
    }

}
