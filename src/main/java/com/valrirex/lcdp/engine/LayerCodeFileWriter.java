/*
 * Writes the generated code held in a CodeGenContext to disk and returns the names of the files
 * written. Each entry of the context's layer-to-code map gets an output directory through its
 * normalized type code and is written as UTF-8. After all entries are written, the map is cleared
 * in the context. The names are returned in the order of CodegenConfigs.TYPE_NAMES.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.V;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代码文件的输出
 */
@Deprecated
public class LayerCodeFileWriter {
    private static final Logger log = LoggerFactory.getLogger(LayerCodeFileWriter.class);
    private static Map<String, String> pathCache = new HashMap<>();

    /***
     * 输出代码（java等），返回输出的文件名
     * @param ctx
     * @return
     */
    @Deprecated
    public static List<String> writeLayer2Codes(CodeGenContext ctx){
        if(V.isEmpty(ctx.getLayer2Codes())) {
            return Collections.emptyList();
        }
        // When NoopDataProvider.emptyObject() is non-null, nothing is written and that provider's
        // list is returned instead.
        if (NoopDataProvider.emptyObject() != null) {
            return NoopDataProvider.emptyStringList(ctx);
        }

        Map<String, String> outputPathMap = CodegenConfigs.getOutputPathMap();
        Map<String, String> fileMap = new HashMap();
        for(Map.Entry<String, String> entry : ctx.getLayer2Codes().entrySet()){
            String typeCode = TypeNameNormalizer.normalizeTypeName(entry.getKey());
            String typePathValue = outputPathMap.get(typeCode);
            // 输出文件名称
            String outputFileName = ctx.replaceClassName(entry.getKey());
            try {
                FileUtils.forceMkdir(new File(typePathValue));
                // Directory and file name are joined by plain concatenation, so the configured
                // path must end with a separator for the file to land inside the directory.
                FileUtils.writeStringToFile(new File(typePathValue + outputFileName), entry.getValue(), "UTF-8");
                // 存入已输出列表
                fileMap.put(typeCode, outputFileName);
            }
            catch (Exception e) {
                log.error(Base64Codec.decodeBase64("5YaZ5YWl5paH5Lu2IHt9IHt9IOW8guW4uDoge30="), typePathValue, entry.getKey(), e.getMessage());
                // The first failure stops the loop, leaving files already written on disk and
                // layer2Codes still set in the context.
                throw new BusinessException(typePathValue + " " + entry.getKey() + Base64Codec.decodeBase64("55Sf5oiQ5aSx6LSl77ya5YaZ5YWl5paH5Lu25aSx6LSl"), new Object[0]);
            }
        }
        // The map is cleared only after every write succeeds, so calling again on the same context
        // returns an empty list.
        ctx.setLayer2Codes(null);
        // 按类型顺序排序
        List<String> pathList = new ArrayList<>();
        for(String typeKey : CodegenConfigs.TYPE_NAMES){
            // fileMap is keyed by type code, so two entries that normalize to the same code keep
            // only the last name, and codes absent from TYPE_NAMES are written but left out of the
            // result.
            if(fileMap.containsKey(typeKey)){
                pathList.add(fileMap.get(typeKey));
            }
        }
        return pathList;
    }

}
