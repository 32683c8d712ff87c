/*
 * Holds one page's design settings as a mutable bean extending MetaBaseEntity: title, page type,
 * implementation way, dynamic mode, routing, owning model, JSON config and status, plus model key,
 * label and category. Setters return this so calls chain, and two derived checks read the stored
 * fields: isEditable uses modelKey alone, and isDynamicDesignForm combines pageType, implWay and
 * dynamicMode.
 */
package com.valrirex.lcdp.engine;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

/**
 * 视图配置
 *
 */
@Deprecated
public class PageDesign extends MetaBaseEntity {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes,
     * and changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1001000101111100110L;

    /**
     * 视图标题
     */
    private String title;
    /**
     * 页面类型
     */
    private String pageType = EngineEnums.CODE.LIST.name();
    /**
     * 实现方案
     */
    private String implWay = Base64Codec.decodeBase64("");
    /**
     * 动态视图模式
     */
    private String dynamicMode = Base64Codec.decodeBase64("");
    /**
     * 静态路由
     */
    private String staticPath;
    /**
     * 展开方式
     */
    private String openMode;
    /**
     * 所属模型ID
     */
    private String modelId;
    /**
     * 配置的json数据
     */
    private Map<String, Object> configData;
    /**
     * 关联数据
     */
    private String relatedKeys;
    /**
     * 状态
     */
    private String status = ModelCenterConstants.EDIT_STATUS.DRAFT.name();
    /**
     * 渲染类型
     */
    private String renderType = "N";
    /**
     * 关联的模型所属模块
     */
    private String appModule;

    // 临时字段
    /**
     * 模型标识
     */
    private String modelKey;
    /**
     * 模型名称
     */
    private String modelLabel;
    /**
     * 模型分类
     */
    private String modelCategory;

    /**
     * 是否可编辑
     */
    @Deprecated
    public boolean isEditable() {
        // Depends only on modelKey, so a page whose modelKey is listed in USER_ORG_TABLES reports
        // false whatever its status or page type.
        return !ModelCenterConstants.USER_ORG_TABLES.contains(modelKey);
    }

    /**
     * 是否是设计模式的动态异步表单
     */
    @JsonIgnore
    public boolean isDynamicDesignForm() {
        // Calling equals on each constant's name means a null pageType, implWay or dynamicMode
        // yields false instead of a NullPointerException; all three must match FORM, DYNAMIC and
        // DESIGN, and @JsonIgnore keeps this derived flag out of Jackson output.
        return EngineEnums.CODE.FORM.name().equals(this.pageType) && EngineEnums.IMPL_WAY.DYNAMIC.name().equals(this.implWay) && EngineEnums.DYNAMIC_MODE.DESIGN.name().equals(this.dynamicMode);
    }

    public String getTitle() {
        return title;
    }

    public String getPageType() {
        return pageType;
    }

    public String getImplWay() {
        return implWay;
    }

    public String getDynamicMode() {
        return dynamicMode;
    }

    public String getStaticPath() {
        return staticPath;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getModelId() {
        return modelId;
    }

    public Map<String, Object> getConfigData() {
        return configData;
    }

    public String getRelatedKeys() {
        return relatedKeys;
    }

    public String getStatus() {
        return status;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getAppModule() {
        return appModule;
    }

    public String getModelKey() {
        return modelKey;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    public String getModelCategory() {
        return modelCategory;
    }

    /**
     * Each setter returns this, so a page can be filled in one chain, for example new
     * PageDesign().setTitle(t).setPageType(p).
     */
    public PageDesign setTitle(final String title) {
        this.title = title;
        return this;
    }

    /**
     * Replaces the LIST default, and isDynamicDesignForm can only return true once this holds
     * FORM's name.
     */
    public PageDesign setPageType(final String pageType) {
        this.pageType = pageType;
        return this;
    }

    /**
     * isDynamicDesignForm also needs this to equal DYNAMIC's name.
     */
    public PageDesign setImplWay(final String implWay) {
        this.implWay = implWay;
        return this;
    }

    /**
     * The third condition of isDynamicDesignForm compares this with DESIGN's name.
     */
    public PageDesign setDynamicMode(final String dynamicMode) {
        this.dynamicMode = dynamicMode;
        return this;
    }

    public PageDesign setStaticPath(final String staticPath) {
        this.staticPath = staticPath;
        return this;
    }

    public PageDesign setOpenMode(final String openMode) {
        this.openMode = openMode;
        return this;
    }

    public PageDesign setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    /**
     * The map reference is stored as given, so later changes made through that map show up in
     * getConfigData.
     */
    public PageDesign setConfigData(final Map<String, Object> configData) {
        this.configData = configData;
        return this;
    }

    public PageDesign setRelatedKeys(final String relatedKeys) {
        this.relatedKeys = relatedKeys;
        return this;
    }

    /**
     * Overwrites the DRAFT status every new instance starts with.
     */
    public PageDesign setStatus(final String status) {
        this.status = status;
        return this;
    }

    /**
     * Replaces the "N" default set when the instance is created.
     */
    public PageDesign setRenderType(final String renderType) {
        this.renderType = renderType;
        return this;
    }

    public PageDesign setAppModule(final String appModule) {
        this.appModule = appModule;
        return this;
    }

    /**
     * This value alone decides what isEditable returns.
     */
    public PageDesign setModelKey(final String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public PageDesign setModelLabel(final String modelLabel) {
        this.modelLabel = modelLabel;
        return this;
    }

    public PageDesign setModelCategory(final String modelCategory) {
        this.modelCategory = modelCategory;
        return this;
    }

}
