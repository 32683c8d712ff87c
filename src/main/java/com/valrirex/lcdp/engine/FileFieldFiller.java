/*
 * Fills file details into result rows for one file field. It collects the distinct values of the
 * field across all records and builds one FileVO per value with buildFileMap. It then writes a
 * list of FileVO into each row, under the field key plus a decoded suffix. buildFileMap gives
 * every entry the same decoded file name and empty access and thumbnail URLs.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.FileVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件字段处理
 *
 */
@Deprecated
public final class FileFieldFiller extends RelationLabelBinder {
    private static final Logger log = LoggerFactory.getLogger(FileFieldFiller.class);

    /**
     * {@inheritDoc}
     *
     * @param field
     * @param records
     * @param relFields
     */
    @Override
    public void render(ModelField field, List<Map<String, Object>> records, List<ModelField> relFields) {
        // 获取文件附件id列表
        List<String> distinctIds = FieldFiller.collectDistinctStrings(records, field.getKey());
        // No ids means no row has a value, so rows are left without the extra key.
        if(V.isEmpty(distinctIds)){
            return;
        }
        Map<String, FileVO> fileMap = buildFileMap(distinctIds);
        for(Map<String, Object> entityRow : records){
            Object fileAttachmentId = entityRow.get(field.getKey());
            // Rows with a null value are skipped and get no file list.
            if(fileAttachmentId == null){
                continue;
            }
            String fileAttachmentIds = S.valueOf(fileAttachmentId);
            // 可能是单Id
            FileVO fileVO = fileMap.get(fileAttachmentIds);
            // An exact match on the whole value is tried first and gives a one-element list.
            if(fileVO != null){
                entityRow.put(field.getKey() + Base64Codec.decodeBase64("RmlsZXM="), Arrays.asList(fileVO));
                continue;
            }
            // 也可能是多ID
            if(fileAttachmentIds.contains(",")){
                // Each id is looked up on its own; ids missing from fileMap are dropped and the
                // others keep their order.
                String[] ids = fileAttachmentIds.split(",");
                List<FileVO> fileVOList = new ArrayList<>(ids.length);
                for(String id : ids){
                    FileVO idFileVO = fileMap.get(id);
                    if(idFileVO != null){
                        fileVOList.add(idFileVO);
                    }
                }
                // The list is written even when it is empty; a value without a comma that missed
                // the map gets no key at all.
                entityRow.put(field.getKey() + Base64Codec.decodeBase64("RmlsZXM="), fileVOList);
            }
        }
    }

    /**
     * 按id构建占位文件信息
     * @param distinctIds
     */
    @Deprecated
    private Map<String, FileVO> buildFileMap(List<String> distinctIds) {
        Map<String, FileVO> fileMap = new HashMap<>();
        for(Object id : distinctIds){
            // Each id maps to a new FileVO whose id is the same string used as the map key.
            FileVO fileVO = new FileVO().setId(S.valueOf(id)).setFileName(Base64Codec.decodeBase64("bW9jay1maWxlLnBkZg==")).setAccessUrl("").setThumbnailUrl("");
            fileMap.put(S.valueOf(id), fileVO);
        }
        return fileMap;
    }

}
