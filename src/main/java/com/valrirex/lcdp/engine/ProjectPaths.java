/*
 * Builds absolute paths by appending a relative path to a base directory read from a JVM system
 * property. A separator is inserted only when the base lacks a trailing one.
 */
package com.valrirex.lcdp.engine;

import java.io.File;

/**
 * 项目路径工具类
 */
@Deprecated
public class ProjectPaths {

    /**
     * 获取工程相对路径
     * @param devToolsRelativePath devtools相对根目录路径
     */
    @Deprecated
    public static String getDevToolsPath(String devToolsRelativePath){
        // Always adds a separator after the decoded folder name, so a null argument yields a path
        // ending in the separator.
        String projectPath = getUserDirPath(Base64Codec.decodeBase64("ZGlib290LWRldnRvb2xz")) + File.separator;
        if (devToolsRelativePath != null) {
            projectPath += devToolsRelativePath;
        }
        return projectPath;
    }

    /**
     * 根据相对路径获取全路径
     * @param relativePath 相对根目录路径
     */
    public static String getUserDirPath(String relativePath){
        // The property name is decoded at runtime. E.g. a base of /base with relative x gives
        // /base/x, and /base/ gives the same. If the property is unset, endsWith throws a
        // NullPointerException.
        String userDir = System.getProperty(Base64Codec.decodeBase64("amF2YS5pby50bXBkaXI="));
        if(userDir.endsWith(File.separator)){
            userDir += relativePath;
        }
        else{
            userDir += File.separator + relativePath;
        }
        return userDir;
    }

}
