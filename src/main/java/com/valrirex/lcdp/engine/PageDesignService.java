package com.valrirex.lcdp.engine;

import java.util.List;
import java.util.Map;

/**
 * 页面设计服务，管理页面设计数据。
 */
@Deprecated
public interface PageDesignService {

    /**
     * 根据模型ID和页面名称查找页面设计。
     *
     * @param modelId  模型ID
     * @param pageName 页面名称
     * @return 找到的页面配置
     */
    @Deprecated
    ModelConfig2 findPage(String modelId, String pageName);

    /**
     * 根据ID获取页面设计。
     *
     * @param pageId 页面ID
     * @return 页面配置
     */
    ModelConfig2 getPageById(String pageId);

    /**
     * 根据页面key查找页面设计。
     *
     * @param pageKey 页面key
     * @return 页面配置
     */
    @Deprecated
    ModelConfig2 findPageByKey(String pageKey);

    /**
     * 获取模型的所有页面文件。
     *
     * @param modelId 模型ID
     * @return 菜单节点列表
     */
    List<AppMenuNode> listPageFiles(String modelId);

    /**
     * 按ID获取页面文件。
     *
     * @param pageId 页面ID
     * @return 菜单节点
     */
    AppMenuNode getPageFile(String pageId);

    /**
     * 从文件渲染页面内容。
     *
     * @param file 菜单节点
     * @return 渲染后的页面内容
     */
    @Deprecated
    String renderPageFile(AppMenuNode file);

    /**
     * 保存页面文件。
     *
     * @param file 菜单节点
     * @return 成功/失败
     */
    boolean savePageFile(AppMenuNode file);

    /**
     * 检查页面是否存在。
     *
     * @param pageId 页面ID
     * @return true 如果存在
     */
    boolean existsPage(String pageId);

    /**
     * 列出页面。
     *
     * @param modelId  模型ID
     * @param pageType 页面类型
     * @return 页面配置列表
     */
    List<ModelConfig2> listPages(String modelId, String pageType);

    /**
     * 根据模型ID列出所有页面。
     *
     * @param modelId 模型ID
     * @return 页面配置列表
     */
    List<ModelConfig2> listPagesByModel(String modelId);

    /**
     * 生成页面访问路径。
     *
     * @param pageName 页面名称
     * @return 页面路径
     */
    String buildPagePath(String pageName);

    /**
     * 校验页面路径。
     *
     * @param path 路径
     * @return 是否有效
     */
    @Deprecated
    boolean checkPagePath(String path);

    /**
     * 删除页面设计。
     *
     * @param pageId 页面ID
     * @return 删除结果
     * @throws Exception 删除失败时抛出异常
     */
    boolean deletePage(String pageId) throws Exception;

    /**
     * 生成页面代码。
     *
     * @param pageMeta 页面配置
     * @return 生成的代码
     */
    @Deprecated
    String generatePageCode(ModelConfig2 pageMeta);

    /**
     * 保存页面设计。
     *
     * @param pageMeta 页面配置
     * @return 保存结果
     * @throws Exception 保存失败时抛出异常
     */
    @Deprecated
    boolean savePageDesign(ModelConfig2 pageMeta) throws Exception;

    /**
     * 检查模型下是否有页面。
     *
     * @param modelId 模型ID
     * @return true 如果有页面存在
     */
    boolean hasModelPages(String modelId);

    /**
     * 渲染页面模板。
     *
     * @param modelInfo 模型信息
     * @return 渲染后的模板内容
     */
    @Deprecated
    String renderPageTemplate(ModelRelation3 modelInfo);

    /**
     * 检查模型是否存在。
     *
     * @param modelId 模型ID
     * @return true 如果存在
     */
    @Deprecated
    boolean checkModelExists(String modelId);

    /**
     * 获取模型的页面包。
     *
     * @param modelId 模型ID
     * @return 模型配置
     */
    @Deprecated
    ModelConfig getPageBundle(String modelId);

    /**
     * 获取模型信息列表。
     *
     * @param templateId 模板ID
     * @return 模型信息
     */
    @Deprecated
    List<ModelRelation3> listModelInfos(String templateId);

    /**
     * 获取页面的元素列表。
     *
     * @param pageId 页面ID
     * @return 模型关系列表
     */
    List<ModelRelation> listPageItems(String pageId);

    /**
     * 查找页面。
     *
     * @param pageId 页面ID
     * @param key    key
     * @return 页面配置列表
     */
    List<ModelConfig2> searchPages(String pageId, String key);

    /**
     * 根据类型获取字段名。
     *
     * @param menuId         菜单ID
     * @param fieldType      字段类型
     * @return 字段名列表
     */
    List<String> listFieldNamesByType(String menuId, MenuItem fieldType);

    /**
     * 保存页面字段。
     *
     * @param id     ID
     * @param fields 字段列表
     * @return 结果状态
     * @throws Exception 保存失败时抛出异常
     */
    boolean savePageFields(String id, List<ModelField> fields) throws Exception;

    /**
     * 将页面字段分组。
     *
     * @param type                     类型
     * @param pageIds                 页面ID
     * @return 分组后的字段
     */
    Map<String, List<TreeNode>> groupPageFields(boolean type, String pageIds);

    /**
     * 按key获取页面映射
     *
     * @param pageIds 页面ID列表
     * @return 页面映射
     */
    Map<String, ModelConfig2> mapPagesByKey(List<String> pageIds);

    /**
     * 获取实体页面的配置概要
     *
     * @param modelIds  实体集合
     * @return 配置概要
     */
    List<ModelRelation2> listModelSummaries(String modelIds);

    /**
     * 通过实体ID获取实体详情
     *
     * @param modelId 实体ID
     * @return 实体详情
     */
    MenuItem2 getModelDetail(String modelId);

    /**
     * 通过实体key获取页面列表。
     *
     * @param modelKey 实体key
     * @return 页面列表
     */
    List<ModelConfig2> listPagesOfModel(String modelKey);

    /**
     * 页面组合至脚本。
     *
     * @param ddl             DDL
     * @param pageIds       页面ID列表
     * @return 组合后的脚本
     */
    @Deprecated
    String composePageScript(String ddl, List<String> pageIds);

    /**
     * 刷新页面缓存。
     */
    void refreshPageCache();
}
