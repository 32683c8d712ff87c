/*
 * Offers two static helpers for bundled static resources: one copies a classpath resource into a
 * given file after making sure the dev tools directory exists, and the other builds a File under
 * the classpath root.
 */
package com.valrirex.lcdp.engine;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态资源访问helper
 *
 */
@Deprecated
public class StaticResourceHelper {
    private static final Logger log = LoggerFactory.getLogger(StaticResourceHelper.class);

    /**
     * 将类路径中的内置资源复制到目标文件
     * @param targetFile
     */
    @Deprecated
    public static void copyBundledResource(File targetFile){
        try {
            // The dev tools directory is created if it is missing, but the copy goes to
            // targetFile, wherever that file lies.
            String targetDirPath = DevToolsPaths.resolveDevToolsPath(null);
            File targetDir = new File(targetDirPath);
            if(!targetDir.exists()) {
                FileUtils.forceMkdir(targetDir);
            }
            // An existing target is deleted first, so the copy replaces it.
            if(targetFile.exists()){
                FileUtils.forceDelete(targetFile);
            }
            InputStream resourceStream = ClasspathAnchor.class.getClassLoader()
                .getResourceAsStream(Base64Codec.decodeBase64("TUVUQS1JTkYvc3RhdGljL2Rpc3Quemlw"));
            FileUtils.copyInputStreamToFile(resourceStream, targetFile);
        }
        catch (Exception e){
            // Any exception is logged with only its message and then swallowed, so callers cannot
            // tell whether the copy succeeded.
            log.error(Base64Codec.decodeBase64("5Yqg6L296LWE5rqQ5paH5Lu25byC5bi4OiB7fQ=="), e.getMessage());
        }
    }

    /**
     * 获取类路径根目录下的资源文件
     */
    @Deprecated
    public static File getClasspathFile(){
        // The root URL's path is joined with the decoded relative name as a plain string, and the
        // returned File is not checked for existence.
        URL resourceRoot = Thread.currentThread().getContextClassLoader().getResource("");
        String filePath = resourceRoot.getPath() + Base64Codec.decodeBase64("c3RhdGljL2RpYm9vdC5odG1s");
        return new File(filePath);
    }

}
