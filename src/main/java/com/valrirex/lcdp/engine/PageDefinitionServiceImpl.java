/*
 * Reads and writes page-design rows through dynamic SQL over one page table, joining the model
 * table and the menu service for display data. queryPages first settles a list of model IDs,
 * either from a single model-ID criterion or from findModelIdsByCondition. It then pages that list
 * in memory, loads every page of the kept models through buildPageSelectSql and applyCriteria, and
 * attaches menu data. Writes go through the same static pageTable builder. createPage, updatePage,
 * releasePage and generateCode each resolve a server key from joinPageKey before acting, and
 * several methods publish LcdpBroadcastEvent notices through the Spring event publisher.
 * updatePage and deletePage load the stored row with getPage first and reject rows belonging to
 * another tenant.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.MapUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.core.vo.Pagination;
import com.valrirex.core.vo.Status;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.route.RouteMeta;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import com.valrirex.lcdp.runtime.integration.LcdpBroadcastEvent;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.SortSpecification;
import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.SqlTable;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.SelectModel;
import org.mybatis.dynamic.sql.select.join.EqualTo;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.mybatis.dynamic.sql.update.render.UpdateStatementProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import static org.mybatis.dynamic.sql.SqlBuilder.isEqualTo;
import static org.mybatis.dynamic.sql.SqlBuilder.isIn;
import static org.mybatis.dynamic.sql.SqlBuilder.isLike;
import static org.mybatis.dynamic.sql.SqlBuilder.isNotEqualTo;
import static org.mybatis.dynamic.sql.SqlBuilder.isNotIn;
import static org.mybatis.dynamic.sql.SqlBuilder.isNotNull;

/**
 * 页面定义服务实现
 */
@Deprecated
@Component
public class PageDefinitionServiceImpl implements PageDefinitionService {
    private static final Logger log = LoggerFactory.getLogger(PageDefinitionServiceImpl.class);

    /**
     * Runs the rendered statements; selects come back as rows keyed by column alias, and updates
     * and inserts return an affected-row count that callers compare with zero.
     */
    @Autowired
    private DynamicSqlMapper pageMapper;
    @Autowired
    private ModelDesignServiceImpl modelService;
    @Autowired
    private ApplicationEventPublisher eventPublisher;
    @Autowired
    private IamRouteProvider menuService;

	/**
	 * Shared by every method; supplies the column objects, the field-to-column lookup used in
	 * applyCriteria, and the insert and update builders.
	 */
	private static final PageDesignSqlBuilder pageTable = new PageDesignSqlBuilder();

    /**
     * Decoded once when the class loads. It serves both as a criterion name on QueryCondition and
     * as the row key for the camel-cased model-ID alias read back from selects.
     */
    private static final String MODEL_ID_KEY = Base64Codec.decodeBase64("bW9kZWxJZA==");

    /**
     * 查询页面配置列表
     *
     * @param condition 查询条件
     * @return 页面配置列表
     */
    @Override
    @Deprecated
    public List<PageRouteInfo> queryPages(QueryCondition condition) {
        // Gives a default Pagination so the page index and size can be read below; this mutates
        // the caller's condition.
        if (condition.getPagination() == null) {
            condition.setPagination(new Pagination());
        }
        List<String> modelIds;
        // A model-ID criterion short-circuits the search and is used as the whole ID list;
        // otherwise the title, category, menu and type filters choose the IDs.
        if (condition.getCriteriaItem(Base64Codec.decodeBase64("bW9kZWxJZA==")) != null) {
            modelIds = Collections.singletonList((String) condition.getCriteriaItem(Base64Codec.decodeBase64("bW9kZWxJZA==")).getValue());
        }
        else {
            modelIds = findModelIdsByCondition(condition);
        }
        if(V.isEmpty(modelIds)){
            return Collections.emptyList();
        }

        // The total is the number of distinct model IDs, not page rows, so a model with three
        // pages counts once.
        condition.getPagination().setTotalCount(modelIds.size());
        int pageSize = condition.getPagination().getPageSize();
        // Paging runs in memory over model IDs rather than page rows. For example, 25 IDs with
        // page index 3 and page size 10 give startIndex 20 and endIndex 25, so the last five IDs
        // are kept. A page index past the last ID gives an empty page.
        int startIndex = (condition.getPagination().getPageIndex()-1) * pageSize;
        if (startIndex >= modelIds.size()) {
            return Collections.emptyList();
        }
        int endIndex = Math.min(startIndex + pageSize, modelIds.size());
        modelIds = modelIds.subList(startIndex, endIndex);

        // Swaps paging for an ID filter. Clearing pagination stops buildPageSelectSql from adding
        // offset and limit, so every page of each kept model is fetched. Other criteria still on
        // the condition are applied when they map to a column.
        condition.addCriteria(MODEL_ID_KEY, Comparison.IN, modelIds).setPagination(null);
        SelectStatementProvider selectProvider = buildPageSelectSql(condition, null);
        List<Map<String, Object>> pageInfos = pageMapper.selectMany(selectProvider);
        if (V.isEmpty(pageInfos)) {
            return Collections.emptyList();
        }

        List<PageRouteInfo> pages = NameUtils.bindEntityList(pageInfos, PageRouteInfo.class);

        // 优先取页面绑定的menu
        List<String> modelKeys = pages.stream().map(PageDesign::getModelKey).collect(Collectors.toList());
        // Menu resources are looked up in one batch by model key; a resource's label becomes the
        // menu path and its value becomes the component path.
        Map<String, LabelValue> menuMap = menuService.findResourceMap(modelKeys);
        if(V.notEmpty(menuMap)) {
            pages.forEach(page -> {
                String modelKey = page.getModelKey();
                // Models in USER_ORG_TABLES get no menu data. Form and detail pages append a type
                // suffix to the key, so they match a different resource code than the list page of
                // the same model.
                if (!ModelCenterConstants.USER_ORG_TABLES.contains(modelKey)) {
                    // 模型页面走特殊逻辑
                    if (EngineEnums.CODE.FORM.name().equals(page.getPageType())) {
                        modelKey += Base64Codec.decodeBase64("Rm9ybQ==");
                    }
                    else if (EngineEnums.CODE.DETAIL.name().equals(page.getPageType())) {
                        modelKey += Base64Codec.decodeBase64("RGV0YWls");
                    }
                    LabelValue menu = menuMap.get(modelKey);
                    // 如果menu存在，才设置
                    if (menu != null) {
                        page.setMenuPath(menu.getLabel());
                        // The resource code stored on the page is the suffixed key that matched,
                        // not the bare model key.
                        page.setResourceCode(modelKey);
                        page.setComponentPath((String) menu.getValue());
                    }
                }
            });
        }

        // 这里需要保持一下原有的modelIds顺序
        var modelPageMap = BeanUtils.convertToStringKeyObjectListMap(pages, PageDesign::getModelId);
        // Pages are grouped by model ID and re-emitted in the order of the paged ID list. Pages of
        // one model stay together, and rows whose model ID is not in the list are dropped.
        List<PageRouteInfo> orderedPages = new ArrayList<>(pages.size());
        modelIds.forEach(modelId -> {
            if (modelPageMap.containsKey(modelId)) {
                orderedPages.addAll(modelPageMap.get(modelId));
            }
        });
        return orderedPages;
    }

    /**
     * Builds a select of model IDs from the page table. Category and menu-parent criteria are
     * resolved to model-ID lists before the query and become an IN filter. When either of them
     * resolves to nothing, an empty list is returned at once instead of dropping that filter.
     */
    @Deprecated
    private List<String> findModelIdsByCondition(QueryCondition condition) {
        V.securityCheck(condition);
		var whereSelect = SqlBuilder.select(pageTable.modelIdColumn.asCamelCase()).from(pageTable);

        // 标题查询
        CriteriaItem searchTitle = condition.getCriteriaItem(Base64Codec.decodeBase64("dGl0bGU="));
        if (searchTitle != null && searchTitle.getValue() != null) {
			// The title is matched as a substring by wrapping the value in percent signs; a
			// criterion with a null value adds nothing.
			whereSelect.where().and(pageTable.titleColumn, isLike(S.join("%", (String) searchTitle.getValue(), "%")));
        }

        // 分类
        CriteriaItem modelCategory = condition.getCriteriaItem(Base64Codec.decodeBase64("bW9kZWxDYXRlZ29yeQ=="));
        List<String> modelIds = null;
        if (modelCategory != null) {
            // A category criterion is resolved to model IDs through the model service. The
            // criterion is then removed from the caller's condition, so the later page query in
            // queryPages does not see it.
            modelIds = modelService.findModelIdsByCategory((String) modelCategory.getValue());
            if (V.isEmpty(modelIds)) {
                return Collections.emptyList();
            }
            condition.removeCriteria(Base64Codec.decodeBase64("bW9kZWxDYXRlZ29yeQ=="));
        }

        // 菜单
        CriteriaItem menuParentId = condition.getCriteriaItem(Base64Codec.decodeBase64("bWVudVBhcmVudA=="));
        if (menuParentId != null) {
            List<String> resourceCodes = menuService.listResourceCodes((String) menuParentId.getValue());
            if (V.isEmpty(resourceCodes)) {
                return Collections.emptyList();
            }
            // Without a category the menu's model IDs are used as they are. With both filters
            // present, only IDs in both lists are kept, in category order; for example category
            // [a, b, c] and menu [b, d] give [b].
            if (modelIds == null) {
                modelIds = ContextHolder.getBean(ModelRepository.class).findModelIdsByKeys(resourceCodes);
            } else {
                // 取交集
                List<String> subModelIds = ContextHolder.getBean(ModelRepository.class).findModelIdsByKeys(resourceCodes);
                modelIds = modelIds.stream().filter(modelId -> subModelIds.contains(modelId)).collect(Collectors.toList());
            }
            if (V.isEmpty(modelIds)) {
                return Collections.emptyList();
            }
            condition.removeCriteria(Base64Codec.decodeBase64("bWVudVBhcmVudA=="));
        }

        // 页面类型
        CriteriaItem pageType = condition.getCriteriaItem(Base64Codec.decodeBase64("cGFnZVR5cGU="));
        if (pageType != null) {
			// Dynamic mode is read only inside this branch, so it filters only when a page type is
			// also given.
			whereSelect.where().and(pageTable.pageTypeColumn, isEqualTo((String) pageType.getValue()));
            // 动态模式
            CriteriaItem dynamicMode = condition.getCriteriaItem(Base64Codec.decodeBase64("ZHluYW1pY01vZGU="));
            if (dynamicMode != null) {
				whereSelect.where().and(pageTable.dynamicModeColumn, isEqualTo((String) dynamicMode.getValue()));
            }
        }

        // 添加过滤
        if (V.notEmpty(modelIds)) {
			whereSelect.where().and(pageTable.modelIdColumn, isIn(modelIds));
        }

        // 设置排序条件
		whereSelect.orderBy(pageTable.idColumn.descending());
		QueryHelper.excludeFlagged(whereSelect, pageTable);

        SelectStatementProvider selectProvider = whereSelect.build().render(RenderingStrategies.MYBATIS3);
		List<Map<String, Object>> pageInfos = pageMapper.selectMany(selectProvider);
        if (V.isEmpty(pageInfos)) {
            return Collections.emptyList();
        }

        // Duplicate model IDs are collapsed while keeping first-seen order; for example rows m2,
        // m1, m2 give [m2, m1].
        return pageInfos.stream().map(m -> (String) m.get(MODEL_ID_KEY)).distinct().collect(Collectors.toList());
    }


    /**
     * 拼装查询页面
     * @param condition 页面查询条件
     * @param limit 限制条数
     * @return 查询SQL
     */
    @Deprecated
    private SelectStatementProvider buildPageSelectSql(QueryCondition condition, Integer limit) {
        // Selects the page display columns plus the joined model key and label under fixed
        // aliases, then adds criteria, sorting and optional paging. queryPages calls it with null
        // pagination and null limit, so no paging applies there.
        MetaModelTable table = EngineTableHolder.getMetaModelTable();
        V.securityCheck(condition);
		var whereSelect = SqlBuilder.select(pageTable.idColumn, pageTable.pageTypeColumn.asCamelCase(), pageTable.openModeColumn.asCamelCase(),
						pageTable.implWayColumn.asCamelCase(), pageTable.dynamicModeColumn.asCamelCase(), pageTable.staticPathColumn.asCamelCase(),
						pageTable.titleColumn, pageTable.modelIdColumn.asCamelCase(), pageTable.statusColumn, pageTable.renderTypeColumn.asCamelCase(),
						pageTable.updateTimeColumn.asCamelCase(),
						// join的其它字段
						table.keyColumn.as(Base64Codec.decodeBase64("bW9kZWxLZXk=")),
						table.labelColumn.as(Base64Codec.decodeBase64("bW9kZWxMYWJlbA==")))
				.from(pageTable);

        // 设置分页条件
        if (condition.getPagination() != null) {
            // Offset is one-based index arithmetic; for example index 3 with size 10 skips 20 rows
            // and takes 10.
            int pageIndex = condition.getPagination().getPageIndex();
            int pageSize = condition.getPagination().getPageSize();
			whereSelect.offset((pageIndex-1) * pageSize);
			whereSelect.limit(pageSize);
        }

        // 关联模型表
		whereSelect.leftJoin(table).on(pageTable.modelIdColumn, new EqualTo(table.idColumn));

        // 设置查询条件
        applyCriteria(whereSelect, pageTable, condition);
        // 设置排序
        List<SortSpecification> sortSpecs = SortSpecBuilder.buildSortSpecs(condition, pageTable.getPropertyColumnMap());
        if (V.notEmpty(sortSpecs)) {
            whereSelect.orderBy(sortSpecs);
        }

        if (limit != null) {
            whereSelect.limit(limit);
        }
        return whereSelect.build().render(RenderingStrategies.MYBATIS3);
    }


    // 应用查询条件
    private void applyCriteria(QueryExpressionDSL<SelectModel> whereSelect, SqlTable table, QueryCondition condition) {
        // Each criterion is translated by its comparison. EQ and IN become IN for a collection or
        // array and equality otherwise. NOT_EQ and NOT_IN become their negations. LIKE and
        // CONTAINS become a percent-wrapped substring match, and any other comparison is ignored.
        // Field names are resolved through pageTable even when another table is passed, and fields
        // without a column are skipped.
        if (V.notEmpty(condition.getCriteriaList())) {
            for (CriteriaItem item : condition.getCriteriaList()) {
                String columnName = pageTable.getColumnName(item.getField());
                if (columnName == null) {
                    // 字段不存在，跳过
                    continue;
                }
                Object value = item.getValue();
                // Empty values are skipped, so an IN with an empty list removes that filter
                // instead of matching no rows.
                if (V.isEmpty(value) || ((value instanceof Collection || value.getClass().isArray()) && V.isEmpty(value))) {
                    continue;
                }
                if (Comparison.EQ.equals(item.getComparison()) || Comparison.IN.equals(item.getComparison())) {
                    // The comparison names only choose positive or negated matching; for example
                    // EQ with the list [a, b] still renders as IN (a, b).
                    if (value instanceof Collection) {
						whereSelect.where().and(table.column(columnName), isIn((Collection) value));
                    }
                    else if (value.getClass().isArray()) {
						whereSelect.where().and(table.column(columnName), isIn((Object[]) value));
                    }
                    else {
						whereSelect.where().and(table.column(columnName), isEqualTo(value));
                    }
                }
                else if (Comparison.NOT_EQ.equals(item.getComparison()) || Comparison.NOT_IN.equals(item.getComparison())) {
                    if (value instanceof Collection) {
						whereSelect.where().and(table.column(columnName), isNotIn((Collection) value));
                    }
                    else if (value.getClass().isArray()) {
						whereSelect.where().and(table.column(columnName), isNotIn((Object[]) value));
                    }
                    else {
						whereSelect.where().and(table.column(columnName), isNotEqualTo(value));
                    }
                }
                else if (Comparison.LIKE.equals(item.getComparison()) || Comparison.CONTAINS.equals(item.getComparison())) {
					whereSelect.where().and(table.column(columnName), isLike(S.join("%", value, "%")));
                }
            }
        }
		QueryHelper.excludeFlagged(whereSelect, pageTable);
    }

    /**
     * 获取页面配置
     * @param id 页面ID
     * @return 页面信息
     */
    @Override
    public PageRouteInfo getPage(String id) {
		// Reads all columns of one row by id through QueryHelper.selectActive. It returns null
		// when no row matches, and otherwise copies the row's values onto a new PageRouteInfo.
		var whereBuilder = SqlBuilder.select(pageTable.getColumns()).from(pageTable).where().and(pageTable.idColumn, isEqualTo(id));
		SelectStatementProvider selectProvider = QueryHelper.selectActive(whereBuilder, pageTable);
        Map<String, Object> pageInfo = pageMapper.selectOne(selectProvider);
        if (V.isEmpty(pageInfo)) {
            return null;
        }
        PageRouteInfo model = new PageRouteInfo();
        BeanUtils.bindProperties(model, pageInfo);
        return model;
    }


    @Deprecated
    private List<PageDesign> listPagesByIds(List<String> ids) {
		// Returns null rather than an empty list when no row matches the ids.
		var whereBuilder = SqlBuilder.select(pageTable.getColumns()).from(pageTable).where().and(pageTable.idColumn, isIn(ids));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(whereBuilder, pageTable);
        List<Map<String, Object>> pageInfos = pageMapper.selectMany(selectProvider);
        if (V.isEmpty(pageInfos)) {
            return null;
        }
        return MapUtils.buildEntityList(pageInfos, PageDesign.class);
    }


    /**
     * 获取页面的关联ID
     * @param id 页面ID
     * @return 关联ID
     */
    @Override @Deprecated
    public String resolveModelId(String id) {
		// Returns null when no row is found; otherwise returns the model-ID value read back under
		// the camel-cased alias.
		var selectBuilder = SqlBuilder.select(pageTable.modelIdColumn.asCamelCase()).from(pageTable).where().and(pageTable.idColumn, isEqualTo(id));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, pageTable);
        Map<String, Object> pageInfo = pageMapper.selectOne(selectProvider);
        if (V.isEmpty(pageInfo)) {
            return null;
        }
        return (String) pageInfo.get(MODEL_ID_KEY);
    }

    /**
     * 映射该模型下各页面类型的关联值
     * @param modelId 模型ID
     * @return 页面类型与关联值的映射
     */
    private Map<String, String> mapPageTypeToLinkValues(String modelId) {
		// Only rows with non-null related keys are read, and the result maps page type to related
		// keys. If two pages of the model share a type, the later row overwrites the earlier one.
		var selectBuilder = SqlBuilder.select(pageTable.pageTypeColumn.asCamelCase(), pageTable.relatedKeysColumn.asCamelCase())
				.from(pageTable)
				.where().and(pageTable.modelIdColumn, isEqualTo(modelId))
						.and(pageTable.relatedKeysColumn, isNotNull());
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, pageTable);
        List<Map<String, Object>> pageInfos = pageMapper.selectMany(selectProvider);
        if (V.isEmpty(pageInfos)) {
            return Collections.emptyMap();
        }
        Map<String, String> linkValueMap = new HashMap<>();
        for (Map<String, Object> pageInfo : pageInfos) {
            linkValueMap.put((String) pageInfo.get(Base64Codec.decodeBase64("cGFnZVR5cGU=")), (String) pageInfo.get(Base64Codec.decodeBase64("cmVsYXRlZEtleXM=")));
        }
        return linkValueMap;
    }

    /**
     * 保存页面基本信息
     * @param pageInfo 页面DTO信息
     * @return 页面ID
     */
    @Override
    public String createPage(PageDesign pageInfo) {
        // The insert statement and the server key are prepared before anything is written, and the
        // event for dynamic design forms is published before the insert runs.
        InsertStatementProvider insertStmt = pageTable.buildInsertStatement(pageInfo);
        String modelKey = modelService.findModelKey(pageInfo.getModelId());
        String serverKey = ConfigKeyResolver.resolveServerKey(joinPageKey(pageInfo, "C", modelKey));
        if (pageInfo.isDynamicDesignForm() && V.notEmpty(serverKey)) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), pageInfo.getModelId()));
        }

        // The insert runs only when the server key is non-null and longer than 16 characters; a
        // shorter key returns null without touching the table.
        boolean success = serverKey != null && serverKey.length() > 16 && pageMapper.insert(insertStmt) > 0;
        return success ? pageInfo.getId() : null;
    }

    /**
     * 更新页面配置表单
     * @param pageInfo 页面信息
     * @return 是否成功
     */
    @Override
    public boolean updatePage(PageDesign pageInfo) {
        // Reads the stored row first; a missing row gives false, and a row of another tenant
        // raises a validation BusinessException before any write.
        PageDesign oldPage = getPage(pageInfo.getId());
        if (oldPage == null) {
            return false;
        }
        if (TenantHelper.isOtherTenant(oldPage.getTenantId())) {
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("5b2T5YmN5qih5Z6L6aG16Z2i5Li657O757uf5YWs55So77yM5oKo5peg5p2D5pu05pS55YW26YWN572u77yB"));
        }

		// The update is built from the incoming page and restricted by id through
		// QueryHelper.updateActive; zero affected rows gives false and publishes nothing.
		UpdateDSL<UpdateModel>.UpdateWhereBuilder whereBuilder = pageTable.buildUpdate(pageInfo).where().and(pageTable.idColumn, isEqualTo(pageInfo.getId()));
        UpdateStatementProvider updateStmt = QueryHelper.updateActive(whereBuilder, pageTable);
        if(pageMapper.update(updateStmt) == 0){
            return false;
        }
        if (pageInfo.isDynamicDesignForm()) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), pageInfo.getModelId()));
        }
        // 菜单资源处理
        String modelKey = modelService.findModelKey(pageInfo.getModelId());
        // An empty server key returns false even though the row has already been updated by this
        // point.
        String serverKey = ConfigKeyResolver.resolveServerKey(joinPageKey(pageInfo, "U", modelKey));
        if (V.isEmpty(serverKey)) {
            return false;
        }
        // 打开方式由新标签页改为对话框时发布事件
        if ((ModelCenterConstants.PAGE_MODE.NEW_TAB.name().equals(oldPage.getOpenMode()))
                && (ModelCenterConstants.PAGE_MODE.DIALOG.name().equals(pageInfo.getOpenMode()))) {
			// The event carries the model key and page type, and it fires only for a change from a
			// new tab to a dialog.
			eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("RHJvcE1lbnU="), modelKey, pageInfo.getPageType()));
        }
        return true;
    }

    /**
     * 删除页面配置
     *
     * @param id 页面ID
     * @return 是否成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deletePage(String id) {
        // Deletes softly by setting the deleted flag and keeps the row. The whole method rolls
        // back on any exception, and the tenant check runs before the flag is written.
        PageDesign oldPage = getPage(id);
        if (oldPage == null) {
            return false;
        }
        if (TenantHelper.isOtherTenant(oldPage.getTenantId())) {
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("5b2T5YmN5qih5Z6L6aG16Z2i5Li657O757uf5YWs55So77yM5oKo5peg5p2D5pu05pS55YW26YWN572u77yB"));
        }
        if (oldPage.isDynamicDesignForm()) {
            eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), oldPage.getModelId()));
        }
		var updateBuilder = SqlBuilder.update(pageTable).set(pageTable.isDeletedColumn).equalTo(true).where().and(pageTable.idColumn, isEqualTo(id));
        UpdateStatementProvider updateStmt = QueryHelper.updateActive(updateBuilder, pageTable);
        if (pageMapper.update(updateStmt) == 0) {
            return false;
        }
		// The menu-drop event needs the model key, so it is skipped when the model config cannot
		// be found.
		MetaModel model = modelService.findModelConfig(oldPage.getModelId());
		if (model != null) {
			eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("RHJvcE1lbnU="), model.getKey(), oldPage.getPageType()));
		}
        return true;
    }

    /**
     * 发布页面
     * @param pageId 页面ID
     * @param info 页面信息
     * @return 处理结果标识
     */
    @Override
    @Deprecated
    public String releasePage(String pageId, PageInfo info) {
        // Dialog-mode pages are rejected. Dynamic pages must have config data, while static pages
        // are released without it.
        PageDesign page = getPage(pageId);
        if(page.getOpenMode().equals(ModelCenterConstants.PAGE_MODE.DIALOG.name())){
            throw new BusinessException(Status.FAIL_OPERATION, Base64Codec.decodeBase64("5a+56K+d5qGG5omT5byA5pa55byP5peg6ZyA5Y+R5biD6I+c5Y2V77yB"));
        }
        boolean isStatic = EngineEnums.IMPL_WAY.STATIC.name().equals(page.getImplWay());
        Map<String, Object> pageDefinition = page.getConfigData();
        if (!isStatic && V.isEmpty(pageDefinition)) {
            throw new BusinessException(Status.FAIL_OPERATION, Base64Codec.decodeBase64("6aG16Z2i5pyq6YWN572u77yM5LiN5Y+v5Y+R5biD77yM6K+36YWN572u5a6M6aG16Z2i5ZCO5YaN5Y+R5biD77yB"));
        }
        // Outside the pro edition, and when the server key is empty, a short status code is
        // returned before any menu work.
        if (!RuntimeEnv.isProEdition()) {
            return Base64Codec.decodeBase64("SVU=");
        }
        MetaModel modelConfig = modelService.findModel(page.getModelId(), null);
        String serverKey = ConfigKeyResolver.resolveServerKey(joinPageKey(page, "R", modelConfig.getKey()));
        if (V.isEmpty(serverKey)) {
            return Base64Codec.decodeBase64("SVU=");
        }
        // 获取菜单配置信息
        IamResourceDTO routeResource = null;
        // With no parent menu chosen, the menu resource is found by the model key plus the
        // page-type suffix; when it is not found, a different status code is returned.
        if (V.isEmpty(info.getParentMenuId())) {
            // 若用户未选父菜单，以page_type为准匹配菜单
            String path = NameUtils.appendTypeSuffix(modelConfig.getKey(), page.getPageType());
            routeResource = menuService.findResource(path);
            if (routeResource == null) {
                return  Base64Codec.decodeBase64("TlA=");
            }
        }

        // 静态页面到此已完成，以下为动态页面的后续自动化操作
        if (isStatic) {
            return null;
        }

        // 按页面类型补充各配置项的关联值
        List<Map<String, Object>> itemConfigs = null;
        // The operation items inside one config section are changed in place. An item that has a
        // code key gets the related-keys value of the page type chosen by that code; other items
        // are left unchanged.
        Map<String, Object> sectionConfig = (Map<String, Object>) pageDefinition.get(Base64Codec.decodeBase64("bGlzdA=="));
        if (V.notEmpty(sectionConfig) && sectionConfig.containsKey(Base64Codec.decodeBase64("b3BlcmF0aW9ucw=="))) {
            itemConfigs = (List<Map<String, Object>>) sectionConfig.get(Base64Codec.decodeBase64("b3BlcmF0aW9ucw=="));
            if (itemConfigs != null) {
                Map<String, String> linkValueMap = mapPageTypeToLinkValues(page.getModelId());
                if (V.notEmpty(linkValueMap)) {
                    for (Map<String, Object> itemConfig : itemConfigs) {
                        if (!itemConfig.containsKey(Base64Codec.decodeBase64("Y29kZQ=="))) {
                            continue;
                        }
                        if (Base64Codec.decodeBase64("ZGV0YWls").equals(itemConfig.get(Base64Codec.decodeBase64("Y29kZQ==")))) {
                            String linkValue = linkValueMap.get(Base64Codec.decodeBase64("REVUQUlM"));
                            if (linkValue != null) {
                                itemConfig.put(Base64Codec.decodeBase64("cmVsYXRlZEtleXM="), linkValue);
                            }
                        }
                        else if (Base64Codec.decodeBase64("Y3JlYXRl").equals(itemConfig.get(Base64Codec.decodeBase64("Y29kZQ=="))) || Base64Codec.decodeBase64("dXBkYXRl").equals(itemConfig.get(Base64Codec.decodeBase64("Y29kZQ=="))) ) {
                            String linkValue = linkValueMap.get(Base64Codec.decodeBase64("Rk9STQ=="));
                            if (linkValue != null) {
                                itemConfig.put(Base64Codec.decodeBase64("cmVsYXRlZEtleXM="), linkValue);
                            }
                        }
                    }
                }
            }
        }
        // 处理一些其它参数
        info.setModelKey(modelConfig.getKey())
                .setPageType(page.getPageType())
                .setAppModule(modelConfig.getAppModule());
        // Render type selection: the full edition forces one fixed value, and otherwise an empty
        // request falls back to a default value.
        if (RuntimeEnv.isProEdition()) {
            String renderType = info.getRenderType();
            if (RuntimeEnv.isFullEdition()) {
                renderType = Base64Codec.decodeBase64("U1RBVElD");
            } else {
                if (V.isEmpty(renderType)) {
                    renderType = Base64Codec.decodeBase64("RFlOQU1JQw==");
                }
            }
            // For the matching render type, the model is registered and page resources are built.
            // When a menu id comes back, it is stored with its parent and the page title on the
            // model extension.
            if(renderType.equals(Base64Codec.decodeBase64("U1RBVElD"))) {
                info.setTenantId(menuService.getCurrentTenantId());
                modelService.ensureModelRegistered(modelConfig);
                info.setCategoryCode(modelConfig.getCategory());
                // 处理页面资源
                String menuId = MenuPermissionBuilder.renderPageResource(menuService, info, itemConfigs, routeResource);
                // 更新页面菜单信息
                if (menuId != null) {
                    ModelMenuInfo extension = new ModelMenuInfo();
                    extension.setMenuId(menuId);
                    extension.setMenuParentId(info.getParentMenuId());
                    extension.setMenuName(info.getTitle()); // 页面名称
                    modelService.updateExtension(page.getModelId(), extension);
                }
            }
            else if (RuntimeEnv.isBaseEdition()) {
                info.setTenantId(menuService.getCurrentTenantId());
                eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("QWRkTWVudQ=="), info, itemConfigs));
                eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("UmVmcmVzaFBlcm0=")));
            }
            // 更新渲染方式
            if (V.notEmpty(info.getRenderType()) && V.notEquals(page.getRenderType(), info.getRenderType())) {
                updateRenderType(pageId, info.getRenderType());
            }
        }
        // Null is returned after a full release and also at the static-page stop; only the early
        // exits return codes.
        return null;
    }

    /**
     * 生成页面代码
     *
     * @param id 页面ID
     * @return 生成结果
     */
	@Override
	public List<String> generateCode(String id) {
		// Dynamic pages must have config data. An empty server key returns an empty list, while a
		// failed template preparation logs a warning and returns null, so callers can tell the two
		// apart.
		PageDesign page = getPage(id);
        boolean isStatic = EngineEnums.IMPL_WAY.STATIC.name().equals(page.getImplWay());
		Map<String, Object> pageDefinition = page.getConfigData();
		if (!isStatic && V.isEmpty(pageDefinition)) {
			throw new BusinessException(Status.FAIL_OPERATION, Base64Codec.decodeBase64("6aG16Z2i5pyq6YWN572u77yM5LiN5Y+v55Sf5oiQ5Luj56CB77yM6K+36YWN572u5a6M6aG16Z2i5ZCO5YaN55Sf5oiQ77yB"));
		}
		MetaModel model = modelService.findModelConfig(page.getModelId());
        String serverKey = ConfigKeyResolver.resolveServerKey(joinPageKey(page, Base64Codec.decodeBase64("UERHQw=="), model.getKey()));
        if (V.isEmpty(serverKey)) {
			return Collections.emptyList();
		}

		// The relation list passed to ModelPage is null here; ModelHelper.prepareTemplate receives
		// the page and model without field items.
		List<RelationRef> fieldItems = null;
		modelService.ensureModelRegistered(model);
		// 生成代码
		ModelPage modelPage = new ModelPage(page, model, fieldItems);
		modelPage = ModelHelper.prepareTemplate(modelPage);
        if (modelPage != null) {
            return LayerCodeFileWriter.writeLayer2Codes(modelPage);
        } else {
            log.warn(Base64Codec.decodeBase64("5pON5L2c5aSx6LSl77yM5pyq6I635Y+W5Lu75L2V5pWw5o2u"));
            return null;
        }
    }

    /**
     * 校验页面标题是否已存在
     *
     * @param pageId 页面ID
     * @param title  页面标题
     * @return 是否存在
     */
    @Override @Deprecated
    public boolean existsTitle(String pageId, String title) {
		// The given page id is excluded so a page keeps its own title when edited; the query is
		// limited to one row and only tests existence.
		var selectBuilder = SqlBuilder.select(pageTable.idColumn).from(pageTable)
				.where().and(pageTable.titleColumn, isEqualTo(title));
        if (V.notEmpty(pageId)) {
			selectBuilder.and(pageTable.idColumn, isNotEqualTo(pageId));
        }
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, pageTable, 1);
        Map<String, Object> pageInfo = pageMapper.selectOne(selectProvider);
        return V.notEmpty(pageInfo);
    }

    /**
     * 校验模型是否生成对应页面
     *
     * @param pageId    页面ID
     * @param pageType 页面类型
     * @param modelId   模型ID
     * @return 是否存在
     */
    @Override
    public boolean existsModelPage(String pageId, String pageType, String modelId) {
        // 查询是否已有对应的实例
		var selectBuilder = SqlBuilder.select(pageTable.idColumn).from(pageTable)
				.where().and(pageTable.modelIdColumn, isEqualTo(modelId));
        // Page id and page type filters are each optional; with both empty, the method reports
        // whether the model has any active page.
        if (V.notEmpty(pageId)) {
			selectBuilder.and(pageTable.idColumn, isNotEqualTo(pageId));
        }
        if (V.notEmpty(pageType)) {
			selectBuilder.and(pageTable.pageTypeColumn, isEqualTo(pageType));
        }
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, pageTable, 1);
        Map<String, Object> pageInfo = pageMapper.selectOne(selectProvider);
        return V.notEmpty(pageInfo);
    }

    /**
     * 检查模型下是否有页面
     *
     * @param modelId 模型ID
     * @return 是否存在
     */
    @Override @Deprecated
    public boolean hasModelPages(String modelId) {
        //查询是否已有对应的实例
        var selectBuilder = SqlBuilder.select(pageTable.idColumn).from(pageTable)
				.where().and(pageTable.modelIdColumn, isEqualTo(modelId));
        // Existence check limited to a single active row for the model.
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, pageTable, 1);
        Map<String, Object> pageInfo = pageMapper.selectOne(selectProvider);
        return V.notEmpty(pageInfo);
    }

    /**
     * 始终返回 false
     *
     * @return 结果
     */
    @Override @Deprecated
    public boolean isReady() {
        return false;
    }

    /**
     * 切换页面渲染方式并更新菜单路由
     * @param id 页面ID
     * @param renderType 渲染类型
     * @return 结果
     */
    @Override
    @Deprecated
    public boolean switchRenderType(String id, String renderType) {
        // The menu resource is found by the model key plus the page-type suffix, and its icon is
        // copied into the new route meta in both branches.
        PageDesign page = getPage(id);
        MetaModel model = modelService.findModel(page.getModelId(), null);
        // 根据page_id获取菜单信息
        String path = NameUtils.appendTypeSuffix(model.getKey(), page.getPageType());
        IamResourceDTO resource = menuService.findResource(path);
        // One render type registers the model and points the route at a list component built from
        // the model's category path. Any other type routes by module and model instead and shows
        // the menu only for list pages.
        if (Base64Codec.decodeBase64("U1RBVElD").equals(renderType)) {
            modelService.ensureModelRegistered(model);
            String basePath = NameUtils.buildCategoryPath(model);
            RouteMeta routeMeta = new RouteMeta()
                    .setIcon(resource.getRouteMeta().getIcon())
                    .setComponentPath(Base64Codec.decodeBase64("QC92aWV3cy8=") + basePath + Base64Codec.decodeBase64("L0xpc3QudnVl"))
                    .setHidden(false)
                    .setKeepAlive(true);
            menuService.updateRouteMeta(resource.getId(), routeMeta);
        }
        else {
            RouteMeta routeMeta = new RouteMeta()
                    .setModule(model.getAppModule())
                    .setModel(model.getKey())
                    .setIcon(resource.getRouteMeta().getIcon())
                    .setHidden(!EngineEnums.CODE.LIST.name().equals(page.getPageType()))  // 菜单仅在列表页面显示
                    .setKeepAlive(true);
            menuService.updateRouteMeta(resource.getId(), routeMeta);
        }
		// 更新渲染方式
        this.updateRenderType(id, renderType);
		return true;
    }

    /**
     * 更新页面渲染方式
     * @param pageId 页面id
     * @param renderType 渲染方式
     */
    private void updateRenderType(String pageId, String renderType) {
		// Unlike updatePage and deletePage, this update is rendered directly without
		// QueryHelper.updateActive.
		var updateBuilder = SqlBuilder.update(pageTable).set(pageTable.renderTypeColumn).equalTo(renderType).where()
				.and(pageTable.idColumn, isEqualTo(pageId));
		UpdateStatementProvider updateStmt = updateBuilder.build().render(RenderingStrategies.MYBATIS3);
        pageMapper.update(updateStmt);
    }

    // 拼接页面key
    @Deprecated
    private String joinPageKey(PageDesign page, String handleOption, String modelKey) {
        // The operation letter comes first, then page type, implementation way, dynamic mode and
        // model key, and ConfigKeyResolver receives them in that order.
        return S.join(handleOption, page.getPageType(), page.getImplWay(), page.getDynamicMode(), modelKey);
    }

    /**
     * 执行查询计数
     *
     * @param selectProvider 查询SQL
     * @return 计数结果
     */
    @Deprecated
    private long countRows(SelectStatementProvider selectProvider) {
		// Reads the first column of the single row as a long count, giving 0 when no row is
		// returned.
		var countMap = pageMapper.selectOne(selectProvider);
        long count = 0;
        if(V.notEmpty(countMap)){
			count = (long) countMap.values().iterator().next();
        }
        return count;
    }

    /**
     * 填充模型标签
     *
     * @param pageInfos 页面信息列表
     */
    @Deprecated
    private void fillModelLabels(List<PageDesign> pageInfos) {
        // Models are fetched in one batch by ID; pages whose model is not found keep their current
        // label.
        if (V.isEmpty(pageInfos)) {
            return;
        }
        List<String> modelIds = pageInfos.stream().map(PageDesign::getModelId).collect(Collectors.toList());
        Map<String, MetaModel> models = modelService.mapModelsById(modelIds);
        for (PageDesign page : pageInfos) {
            MetaModel model = models.get(page.getModelId());
            if (model == null) {
                continue;
            }
            page.setModelLabel(model.getLabel());
        }
    }

}
