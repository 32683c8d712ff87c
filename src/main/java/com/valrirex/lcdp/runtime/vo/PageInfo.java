/*
 * Serializable value object describing a page: its tenant, app module, model key and parent menu,
 * plus display and type fields. Every field starts null and has a getter and a setter with no
 * validation. Each setter returns the same instance so calls chain, as in new
 * PageInfo().setTitle(t).setIcon(i).
 */
package com.valrirex.lcdp.runtime.vo;

import java.io.Serializable;

public class PageInfo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 8531799246746538085L;

    private String tenantId;
    
    private String appModule;

    private String modelKey;

    private String parentMenuId;
    /**
     * 图标
     */
    private String icon;
    /**
     * 名称
     */
    private String title;
    /**
     * 页面业务类型
     */
    private String pageType;
    /**
     * 页面渲染类型
     */
    private String renderType;
    /**
     * 分类编码
     */
    private String categoryCode;

    /**
     * Getters return whatever was last set, including null when the setter was never called.
     */
    public String getTenantId() { return tenantId; }

    public String getAppModule() { return appModule; }

    public String getModelKey() {
        return modelKey;
    }

    public String getParentMenuId() {
        return parentMenuId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPageType() {
        return pageType;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Returns this instead of void, so each call in a chain changes and hands back one shared
     * object rather than a copy.
     */
    public PageInfo setTenantId(String tenantId){
        this.tenantId = tenantId;
        return this;
    }

    public PageInfo setAppModule(String appModule){
        this.appModule = appModule;
        return this;
    }

    public PageInfo setModelKey(String modelKey) {
        this.modelKey = modelKey;
        return this;
    }

    public PageInfo setParentMenuId(String parentMenuId) {
        this.parentMenuId = parentMenuId;
        return this;
    }

    public PageInfo setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public PageInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public PageInfo setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public PageInfo setRenderType(String renderType) {
        this.renderType = renderType;
        return this;
    }

    public PageInfo setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
        return this;
    }
}
