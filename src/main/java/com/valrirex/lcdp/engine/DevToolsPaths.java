/*
 * Builds absolute paths under a fixed folder inside the directory named by a system property; the
 * installer uses it to locate its archive.
 */
package com.valrirex.lcdp.engine;

import java.io.File;

@Deprecated
public class DevToolsPaths {

    /**
     * 生成开发工具的绝对路径
     */
    public static String resolveDevToolsPath(String relativePath) {
        String root = resolveUserPath(Base64Codec.decodeBase64("ZGlib290LWRldnRvb2xz")) + File.separator;
        if (relativePath != null) {
            return root + relativePath;
        }
        return root;
    }

    private static String resolveUserPath(String relativePath) {
        String userDir = System.getProperty(Base64Codec.decodeBase64("amF2YS5pby50bXBkaXI="));
        // Adds a separator only when one is missing: a value of /x/ or /x both yield /x/ followed
        // by relativePath.
        if (userDir.endsWith(File.separator)) {
            return userDir + relativePath;
        }
        return userDir + File.separator + relativePath;
    }
}
