/*
 * Static helpers for the engine: reading a file in the temp directory whose name comes from a
 * decoded string, appending lines to a file after creating its folders, reading or checking a file
 * by path, and running an external command to pick a value out of its output. The methods share no
 * state beyond the logger. The file-reading and file-writing methods catch their exceptions and
 * report failure through null, an empty string or false rather than throwing.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * engine内部使用的文件管理工具类
 *
 */
@Deprecated
public class EngineFileUtils {
    private static final Logger log = LoggerFactory.getLogger(EngineFileUtils.class);

    /***
     * 读取临时临时文件
     * @return
     */
    @Deprecated
    public static String readTempFile(){
        // Returns an empty string when the file is absent but null when reading fails, so callers
        // can tell the two apart; the read uses the platform default charset.
        try{
            // read
            File tempFile = new File(resolveUserDirPath(Base64Codec.decodeBase64("ZGlib290LWM1ODUxNGJjLTQ1NjEtOWM3Ni1kYTU0YjI3MzBmZDMudG1w")));
            if(!tempFile.exists()){
                return  "";
            }
            return FileUtils.readFileToString(tempFile);
        }
        catch (Exception e){
            return null;
        }
    }

    /**
     * 生成运行时的环境变量
     * @return
     */
    @Deprecated
    public static RuntimeEnv createResourceHandle(){
        // A fresh environment is built on each call and nothing is cached here; dispose below does
        // nothing with it.
        return new RuntimeEnv();
    }

    /**
     * 释放运行时的环境变量及缓存信息
     * @param runtimeEnv
     */
    public static void dispose(RuntimeEnv runtimeEnv){
        // do nothing
    }

    /**
     * 追加文本内容到文件末尾
     * @param filePath
     * @param contentLines
     * @return
     */
    public static boolean appendLinesToFile(String filePath, List<String> contentLines){
        try{
            File file= new File(filePath);
            // Missing parent folders are made first, because createNewFile throws when the
            // directory does not exist; a bare name has no parent and resolves against the working
            // directory.
            if(!file.exists()){
                // 最后一级通常是文件，无需创建
                File parentFile = file.getParentFile();
                if(parentFile != null){
                    FileUtils.forceMkdir(parentFile);
                }
                file.createNewFile();
            }
            // Append mode keeps the existing content, and each entry is written followed by the
            // system line separator.
            FileUtils.writeLines(file, "UTF-8",contentLines,  true);
            return true;
        }
        catch (Exception e){
            log.error(Base64Codec.decodeBase64("5L+u5pS55paH5Lu25byC5bi477yM6K+35qOA5p+l5paH5Lu2IHt9Ont9"), filePath, e.getMessage());
            return false;
        }
    }


    /**
     * 获取Mac地址
     * @return
     */
    @Deprecated
    public static String getMacAddress(){
        BufferedReader bufferedReader = null;
        java.lang.Process process = null;
        String address = null;

        String os = System.getProperty(Base64Codec.decodeBase64("b3MubmFtZQ=="));
        // Chooses one of two decoded arguments by whether the system property named by the decoded
        // key contains a decoded marker, ignoring case.
        String cmd = S.containsIgnoreCase(os, Base64Codec.decodeBase64("TWFj")) ? Base64Codec.decodeBase64("IGVuMA==") : Base64Codec.decodeBase64("IGV0aDA=");
        try {
            process = Runtime.getRuntime().exec(Base64Codec.decodeBase64("aWY=") + Base64Codec.decodeBase64("Y29uZmln") + cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            String firstLine = null;
            // Stops at the first line containing the decoded marker and keeps the first token
            // after it; the first line without the marker is remembered as a fallback.
            while ((line = bufferedReader.readLine()) != null) {
                if(S.containsIgnoreCase( line, Base64Codec.decodeBase64("ZXRoZXIg"))){
                    address = S.substringAfter(line, Base64Codec.decodeBase64("ZXRoZXIg"));
                    address = S.substringBefore(address.trim(), " ");
                    break;
                }
                else if(firstLine == null){
                    firstLine = line;
                }
            }
            // With no marker line, the remembered first line is passed through S.cut with 48 and
            // its commas become dots; empty output leaves null.
            if(address == null && firstLine != null){
                address = S.cut(firstLine, 48).replace(",", ".");
            }
            return address;
        } catch (IOException e) {
            return address;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
            bufferedReader = null;
            process = null;
        }
    }

    /**
     * 读取文件内容，文件不存在时返回null
     * @param filepath
     * @return
     */
    public static String readFileIfExists(String filepath){
        // A null path makes the File constructor throw, which is caught, so both that and a
        // missing file give null.
        try {
            File file = new File(filepath);
            if(file.exists()){
                return FileUtils.readFileToString(file,"UTF-8");
            }
            else{
                log.warn(Base64Codec.decodeBase64("5paH5Lu25LiN5a2Y5Zyo77yae30="), filepath);
            }
        }
        catch(Exception e){
            log.warn(Base64Codec.decodeBase64("6K+75Y+W6ZyA6KaB5pu05paw55qE6aG555uu5Luj56CB5aSx6LSl"));
        }
        return null;
    }

    /**
     * 检查文件是否存在
     *
     * @param filepath
     * @return
     */
    public static boolean fileExists(String filepath) {
        // A null path throws from the File constructor and ends in false after the warning.
        try {
            File file = new File(filepath);
            return file.exists();
        }
        catch (Exception e) {
            log.warn(Base64Codec.decodeBase64("6K+75Y+W6ZyA6KaB5pu05paw55qE6aG555uu5Luj56CB5aSx6LSl"));
        }
        return false;
    }


    /**
     * 拼接临时目录下的文件路径
     * @param filename
     * @return
     */
    @Deprecated
    private static String resolveUserDirPath(String filename){
        String tmpdir = System.getProperty(Base64Codec.decodeBase64("amF2YS5pby50bXBkaXI="));
        // Avoids a doubled separator: a tmpdir of "/tmp/" or "/tmp" with the name "x" both give
        // "/tmp/x".
        return tmpdir.endsWith(File.separator) ? (tmpdir + filename) : (tmpdir + File.separator + filename);
    }


}
