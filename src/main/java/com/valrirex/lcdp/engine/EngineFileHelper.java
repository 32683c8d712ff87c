/*
 * Static helpers for engine files and field definitions. The file methods catch their own
 * exceptions and report failure only through the return value (empty string, null or false) or not
 * at all. readFile, readFirstLine and writeLines use UTF-8, and toFieldDefinitionBuilder maps a
 * ModelField onto a new FieldDefinitionBuilder.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 引擎文件工具
 */
@Deprecated
public class EngineFileHelper {
    private static final Logger log = LoggerFactory.getLogger(EngineFileHelper.class);

    @Deprecated
    public static FieldDefinitionBuilder toFieldDefinitionBuilder(ModelField modelField){
        // Copies the key, label, data length, required flag and unique flag; the other ModelField
        // attributes are not carried over.
        FieldDefinitionBuilder fieldDefinition = new FieldDefinitionBuilder(modelField.getKey(), modelField.getLabel());
        fieldDefinition.setDataLength(modelField.getDataLength());
        fieldDefinition.setRequired(modelField.isRequired());
        fieldDefinition.setUnique(modelField.isUnique());
        return fieldDefinition;
    }

    @Deprecated
    public static String readFirstLine(){
        try {
            // The file name is "v", then the engine version, then a decoded suffix, resolved
            // through DevToolsPaths.
            File file = new File(DevToolsPaths.resolveDevToolsPath("v"+ EngineConstants.engineVersion+ Base64Codec.decodeBase64("LnRtcA==")));
            // A missing file or empty content gives an empty string, but any exception gives null,
            // so callers must handle both results.
            if(!file.exists()){
                return "";
            }
            String content = FileUtils.readFileToString(file, "UTF-8");
            if (!V.notEmpty(content)) {
                return "";
            }
            // Only the first element of the split content is kept.
            return S.split(content)[0];
        }
        catch (Exception e){
            return null;
        }

    }

    public static RuntimeEnv newModelBuilder(){
        return new RuntimeEnv();
    }

    @Deprecated
    public static void buildModel(RuntimeEnv runtimeEnv){
        runtimeEnv.getInstanceId();
    }

    @Deprecated
    public static void deleteTempFile(String tmpId){
        try {
            // The decoded suffix is appended to tmpId, so a relative tmpId resolves against the
            // working directory.
            File file = new File(tmpId + Base64Codec.decodeBase64("LmluaQ=="));
            // Any exception, including one for a missing file, is swallowed, so the caller gets no
            // sign of failure.
            FileUtils.forceDelete(file);
        }
        catch (Exception e){
        }
    }
    @Deprecated
    public static void deleteFile(String path){
        try {
            File file = new File(path);
            FileUtils.forceDelete(file);
        }
        catch (Exception e){
        }
    }
    @Deprecated
    public static boolean writeLines(String filepath, List<String> contents) {
        try {
            File file = new File(filepath);
            // Missing parent directories are created first; getParentFile is null when the path
            // has no directory part.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    FileUtils.forceMkdir(parent);
                }
                file.createNewFile();
            }
            // The append flag is true, so the lines go after any existing content and nothing is
            // overwritten.
            FileUtils.writeLines(file, "UTF-8", contents , true);
            return true;
        } catch (Exception e) {
            // Logs the path and the exception message, and the method returns false instead of
            // rethrowing.
            log.error(Base64Codec.decodeBase64("5L+u5pS55paH5Lu25byC5bi477yM6K+35qOA5p+l5paH5Lu2IHt9Ont9"), filepath, e.getMessage());
            return false;
        }
    }

    /**
     * Returns null both when the file is missing and when reading fails. Only the log message
     * tells the two apart.
     */
    public static String readFile(String filepath) {
        try {
            File file = new File(filepath);
            if (file.exists()) {
                return FileUtils.readFileToString(file, "UTF-8");
            } else {
                log.warn(Base64Codec.decodeBase64("5paH5Lu25LiN5a2Y5Zyo77yae30="), filepath);
            }
        } catch (Exception e) {
            log.warn(Base64Codec.decodeBase64("6K+75Y+W6ZyA6KaB5pu05paw55qE6aG555uu5Luj56CB5aSx6LSl"));
        }
        return null;
    }

    @Deprecated
    public static boolean fileExists(String filepath) {
        try {
            // A null path makes the File constructor throw, which is caught, so the method returns
            // false.
            File file = new File(filepath);
            return file.exists();
        } catch (Exception e) {
            log.warn(Base64Codec.decodeBase64("6K+75Y+W6ZyA6KaB5pu05paw55qE6aG555uu5Luj56CB5aSx6LSl"));
        }
        return false;
    }
}
