package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import java.util.List;

/**
 * 模型管理 Service
 *
 */
@Deprecated
public interface ModelService {

    @Deprecated
    List<PageRouteInfo> queryModels(QueryCondition queryCondition);

    @Deprecated
    PageRouteInfo getModel(String id);

    @Deprecated
    String resolveModelId(String routePath);

    @Deprecated
    String buildSchema(PageConfig2 pageConfig);

    boolean saveForm(PageConfig2 formPageConfig);

    boolean modelExists(String modelId);

    String renderPage(String modelId, PageInfo pageInfo);

    List<String> listFieldNames(String id);

    boolean bindToModule(String modelId, String module);

    @Deprecated
    boolean updateField(String modelId, String fieldKey, String label);

    boolean deleteModel(String id);

    boolean isReady();

    @Deprecated
    boolean copyModel(String sourceId, String appModule);

}
