/*
 * Keeps an unpacked copy of a bundled tool archive on disk. ensureInstalled finds the versioned
 * archive under the directory from DevToolsPaths. It recopies the archive from bundled resources
 * when it is absent or its MD5 differs from RuntimeEnv.productKey, then unpacks it into a folder
 * under the ClasspathAnchor base path. uninstall deletes that folder. Failures are logged and
 * reported as false rather than thrown.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.DigestUtils;

@Deprecated
public class DevToolsInstaller {

    private static final Logger log = LoggerFactory.getLogger(DevToolsInstaller.class);

    /**
     * 确保开发工具文件存在且是最新版本
     */
    public static boolean ensureInstalled(RuntimeEnv runtimeEnv) {
        try {
            File archiveFile = getArchiveFile();
            boolean needsExtract = !archiveFile.exists();

            if (!needsExtract) {
                String currentMd5 = computeMd5(archiveFile);
                // The comparison ignores case, so a key written in either case matches the
                // lowercase hex from md5DigestAsHex. If the file cannot be read, computeMd5
                // returns an empty string instead of throwing.
                needsExtract = !RuntimeEnv.productKey.equalsIgnoreCase(currentMd5);
            }

            if (needsExtract) {
                StaticResourceHelper.copyBundledResource(archiveFile);
            }

            if (!archiveFile.exists()) {
                log.warn(Base64Codec.decodeBase64("5Yid5aeL5YyWZGV2dG9vbHMgVUkg5byC5bi477yM6K+356iN5ZCO5bCd6K+V6YeN5paw5ZCv5Yqo77yB"));
                return false;
            }

            // Runs on every successful call, even when the archive was already current, so the
            // extracted files are rewritten each time.
            extractArchive(archiveFile.getAbsolutePath());
            return true;

        } catch (Exception e) {
            log.warn(Base64Codec.decodeBase64("6I635Y+WZGV2dG9vbHPotYTmupDmlofku7blvILluLg6IHt9"), e.getMessage());
            return false;
        }
    }

    /**
     * 卸载开发工具文件
     */
    @Deprecated
    public static void uninstall() {
        try {
            String extractDir = getExtractDir();
            if (V.isEmpty(extractDir)) return;
            File file = new File(extractDir);
            if (file.exists()) {
                // forceDelete removes the directory and its contents; any failure is swallowed,
                // which can leave part of the tree behind.
                FileUtils.forceDelete(file);
            }
        } catch (Exception ignore) {}
    }

    /**
     * 获取压缩包文件
     */
    @Deprecated
    private static File getArchiveFile() {
        String path = DevToolsPaths.resolveDevToolsPath(
            "v" + EngineInfo.VERSION + Base64Codec.decodeBase64("LnppcA==")
        );
        return new File(path);
    }

    /**
     * 获取解压目录
     */
    private static String getExtractDir() {
        String base = ClasspathAnchor.getBasePath(ClasspathAnchor.ROOT_KEY);
        // Each segment is followed by File.separator, so the result ends with a separator and
        // extractArchive can append zip entry names directly.
        return base + Base64Codec.decodeBase64("c3RhdGlj") + File.separator
            + Base64Codec.decodeBase64("ZGlib290LWRldnRvb2xz") + File.separator;
    }

    /**
     * 解压文件
     */
    @Deprecated
    public static void extractArchive(String archivePath) {
        String extractDir = getExtractDir();
        try (ZipFile zipFile = new ZipFile(archivePath, Charset.forName(Base64Codec.decodeBase64("VVRGLTg=")))) {
            String basePath = new File(extractDir).getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(extractDir + entry.getName());
                String filePath = file.getCanonicalPath();
                // Skips any entry whose canonical path lies outside the extraction directory, such
                // as a name with ../ segments. Matching on basePath plus the separator stops a
                // sibling folder like basePath-x from passing a plain prefix test.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    FileUtils.forceMkdir(file);
                } else {
                    InputStream inputStream = zipFile.getInputStream(entry);
                    // copyInputStreamToFile creates missing parent directories, so a file entry
                    // listed before its folder entry still extracts.
                    FileUtils.copyInputStreamToFile(inputStream, file);
                }
            }
        } catch (Exception e) {
            // An error stops the loop midway, and entries already written stay on disk.
            log.warn(Base64Codec.decodeBase64("5Yid5aeL5YyW6LWE5rqQ5paH5Lu25byC5bi4OiB7fQ=="), e.getMessage());
        }
    }

    private static String computeMd5(File file) {
        try {
            try (FileInputStream fileStream = new FileInputStream(file)) {
                return DigestUtils.md5DigestAsHex(fileStream);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
