package com.valrirex.lcdp.engine;

import java.util.List;

/**
 * 模型服务
 */
@Deprecated
public interface ModelService3 {

    /**
     * 创建新的模型
     * @param modelFullName
     * @param modelLabel
     * @return
     */
    @Deprecated
    ModelConfig2 createModel(String modelFullName, String modelLabel);

    /**
     * 创建新的模型
     * @param modelFullName
     * @param modelLabel
     * @param returnFields
     * @return
     */
    @Deprecated
    ModelConfig2 createModel(String modelFullName, String modelLabel, boolean returnFields);

    /**
     * 获取模型配置
     * @param modelFullName
     * @return
     */
    ModelConfig2 getModel(String modelFullName);

    /**
     * 加载模型配置
     * @param modelFullName
     * @return
     */
    @Deprecated
    ModelConfig2 loadModel(String modelFullName);

    /**
     * 加载模型配置
     * @param modelFullName
     * @param forceReload 强制重新加载
     * @return
     */
    @Deprecated
    ModelConfig2 loadModel(String modelFullName, boolean forceReload);

    /**
     * 规范化
     * @param modelNames
     */
    @Deprecated
    List<String> normalizeNames(List<String> modelNames);

    /**
     * 字段列表
     * @param modelName
     * @return
     */
    @Deprecated
    List<ModelField> listFields(String modelName);

    /**
     * 获取关联
     * @param modelName
     * @return
     */
    @Deprecated
    List<ModelRelation3> listRelations(String modelName);

    /**
     * 字段名称列表
     * @param modelName
     * @return
     */
    @Deprecated
    List<String> listFieldNames(String modelName);

    /**
     * 关联引用列表
     * @param modelName
     * @return List<RelationRef>
     */
    @Deprecated
    List<RelationRef> listAttributes(String modelName);

}
