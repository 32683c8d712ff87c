package com.valrirex.lcdp.engine;

import java.util.List;

/**
 * 模型服务
 */
@Deprecated
public interface ModelRepository {

    /**
     * 加载模型（不含字段与关联）
     * @param modelId
     * @param key
     * @return
     */
    @Deprecated
    MetaModel findMetaModel(String modelId, String key);

    /**
     * 加载模型（不含字段与关联）
     * @param modelId
     * @param key
     * @param nullIfNoExist
     * @return
     */
    @Deprecated
    MetaModel findMetaModel(String modelId, String key, boolean nullIfNoExist);

    /**
     * 获取模型配置
     * @param id
     * @return
     */
    MetaModel getModel(String id);

    /**
     * 加载模型配置
     * @param key
     * @return
     */
    @Deprecated
    MetaModel loadModel(String key);

    /**
     * 加载模型配置
     * @param key
     * @param nullIfNoExist 不存在时返回null
     * @return
     */
    @Deprecated
    MetaModel loadModel(String key, boolean nullIfNoExist);

    /**
     * 模型key列表转为模型ID列表
     * @param keys
     */
    @Deprecated
    List<String> findModelIdsByKeys(List<String> keys);

    /**
     * 字段列表
     * @param modelId
     * @return
     */
    @Deprecated
    List<ModelField> listFields(String modelId);

    /**
     * 获取关联
     * @param modelId
     * @return
     */
    @Deprecated
    List<ModelRelationEntity> listRelations(String modelId);

    /**
     * 引用当前模型的模型名称列表
     * @param modelId
     * @return
     */
    @Deprecated
    List<String> listReferencingModelLabels(String modelId);

    /**
     * 关联引用列表
     * @param modelId
     * @return List<RelationRef>
     */
    @Deprecated
    List<RelationRef> listRelationRefs(String modelId);

}
