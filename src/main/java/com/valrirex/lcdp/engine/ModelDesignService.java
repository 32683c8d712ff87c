package com.valrirex.lcdp.engine;

import java.util.List;
import java.util.Map;

/**
 * 模型设计服务，管理模型设计、分类及关联数据。
 */
@Deprecated
public interface ModelDesignService {

    /**
     * 根据模型ID和版本查找模型设计。
     *
     * @param modelId 模型ID
     * @param version 版本
     * @return 找到的模型设计
     */
    @Deprecated
    MetaModel findModel(String modelId, String version);

    /**
     * 根据ID获取模型设计。
     *
     * @param modelId 模型ID
     * @return 模型设计
     */
    MetaModel getModelById(String modelId);

    /**
     * 根据模型key查找模型设计。
     *
     * @param modelKey 模型key
     * @return 模型设计
     */
    @Deprecated
    MetaModel findModelByKey(String modelKey);

    /**
     * 获取模型分类树，appModule为空时查询全部。
     *
     * @param appModule 应用模块
     * @return 分类节点列表
     */
    List<AppMenuNode> listCategoryTree(String appModule);

    /**
     * 按ID获取模型分类。
     *
     * @param id 分类ID
     * @return 分类节点
     */
    AppMenuNode getCategoryById(String id);

    /**
     * 新建模型分类。
     *
     * @param node 分类节点
     * @return 分类ID
     */
    @Deprecated
    String createCategory(AppMenuNode node);

    /**
     * 更新模型分类。
     *
     * @param node 分类节点
     * @return 成功/失败
     */
    boolean updateCategory(AppMenuNode node);

    /**
     * 删除模型分类。
     *
     * @param id 分类ID
     * @return true 如果已删除
     */
    boolean deleteCategory(String id);

    /**
     * 列出分类下的模型。
     *
     * @param categoryId 分类ID
     * @param pageType   页面类型
     * @return 模型列表
     */
    List<MetaModel> listModelsByCategory(String categoryId, String pageType);

    /**
     * 按key或名称搜索模型。
     *
     * @param searchVal 搜索值
     * @return 模型列表
     */
    List<MetaModel> searchModels(String searchVal);

    /**
     * 获取模型的key。
     *
     * @param modelId 模型ID
     * @return 模型key
     */
    String findModelKey(String modelId);

    /**
     * 校验模型key是否可用。
     *
     * @param key 模型key
     * @return 是否可用
     */
    @Deprecated
    boolean isModelKeyAvailable(String key);

    /**
     * 发布模型。
     *
     * @param modelId 模型ID
     * @return 发布结果
     * @throws Exception 发布失败时抛出异常
     */
    boolean releaseModel(String modelId) throws Exception;

    /**
     * 新建模型。
     *
     * @param model 模型设计
     * @return 模型ID
     */
    @Deprecated
    String createModel(MetaModel model);

    /**
     * 保存模型设计。
     *
     * @param design 模型设计
     * @return 保存结果
     * @throws Exception 保存失败时抛出异常
     */
    @Deprecated
    boolean updateModel(MetaModel design) throws Exception;

    /**
     * 删除模型。
     *
     * @param modelId 模型ID
     * @return true 如果已删除
     */
    boolean deleteModel(String modelId);

    /**
     * 添加模型关联。
     *
     * @param modelRelation 模型关联
     * @return 关联ID
     */
    @Deprecated
    String addRelation(ModelRelationEntity modelRelation);

    /**
     * 删除模型关联。
     *
     * @param relationId 关联ID
     * @return true 如果已删除
     */
    @Deprecated
    boolean removeRelation(String relationId);

    /**
     * 获取模型定义。
     *
     * @param modelId 模型ID
     * @return 模型配置
     */
    @Deprecated
    ModelConfig getModelDefinition(String modelId);

    /**
     * 获取模型的关联列表。
     *
     * @param modelId 模型ID
     * @return 模型关联
     */
    @Deprecated
    List<ModelRelationEntity> listModelRelations(String modelId);

    /**
     * 获取模型的关联详情列表。
     *
     * @param modelKey 模型key
     * @return 模型关系列表
     */
    List<ModelRelation> listRelationDetails(String modelKey);

    /**
     * 按关联类型查找关联模型。
     *
     * @param modelId 模型ID
     * @param relType 关联类型
     * @return 模型列表
     */
    List<MetaModel> listRelatedModels(String modelId, String relType);

    /**
     * 按选择的代码层生成代码。
     *
     * @param modelId 模型ID
     * @param options 代码层及菜单选项
     * @return 输出的文件名列表
     */
    List<String> generateModelCode(String modelId, MenuItem options);

    /**
     * 保存模型字段。
     *
     * @param id     模型ID
     * @param fields 字段列表
     * @return 结果状态
     * @throws Exception 保存失败时抛出异常
     */
    boolean saveModelFields(String id, List<ModelField> fields) throws Exception;

    /**
     * 按应用模块将模型分组。
     *
     * @param withFields 是否附带字段
     * @param status     状态
     * @return 分组后的模型
     */
    Map<String, List<TreeNode>> groupModelsByModule(boolean withFields, String status);

    /**
     * 按ID获取模型映射
     *
     * @param modelIds 模型ID列表
     * @return 模型映射
     */
    Map<String, MetaModel> mapModelsById(List<String> modelIds);

    /**
     * 获取实体的关联模型概要
     *
     * @param modelKey  实体key
     * @return 配置概要
     */
    List<RelatedModelSummary> listModelSummaries(String modelKey);

    /**
     * 通过实体ID获取实体的菜单信息
     *
     * @param modelId 实体ID
     * @return 菜单信息
     */
    ModelMenuInfo getModelMenu(String modelId);

    /**
     * 根据模块获取模型列表。
     *
     * @param appModule 应用模块
     * @return 模型列表
     */
    List<MetaModel> listModelsByModule(String appModule);

    /**
     * 删除模型的数据表。
     *
     * @param modelId  模型ID
     * @param modelIds 其它模型ID列表
     * @return 未删除的模型ID
     */
    @Deprecated
    String dropModelTables(String modelId, List<String> modelIds);

    /**
     * 刷新模型缓存。
     */
    void refreshModelCache();
}
