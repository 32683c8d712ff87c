/*
 * Declares the page operations: querying and loading page routes, resolving a page's model id,
 * creating, updating, deleting and releasing pages, generating code, and checks on titles, model
 * pages and readiness.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import java.util.List;

/**
 * 页面管理 Service
 *
 */
@Deprecated
public interface PageDefinitionService {

    @Deprecated
    List<PageRouteInfo> queryPages(QueryCondition queryCondition);

    @Deprecated
    PageRouteInfo getPage(String id);

    @Deprecated
    String resolveModelId(String pageId);

    @Deprecated
    String createPage(PageDesign pageConfig);

    /**
     * Update and delete report their outcome as a boolean, while createPage and releasePage return
     * a String.
     */
    boolean updatePage(PageDesign formPageConfig);

    boolean deletePage(String id);

    String releasePage(String pageId, PageInfo pageInfo);

    List<String> generateCode(String id);

    boolean existsTitle(String pageId, String title);

    @Deprecated
    boolean existsModelPage(String pageId, String pageType, String modelId);

    boolean hasModelPages(String modelId);

    boolean isReady();

    @Deprecated
    boolean switchRenderType(String id, String renderType);

}
