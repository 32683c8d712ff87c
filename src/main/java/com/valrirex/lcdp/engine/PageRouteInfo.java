/*
 * Extends the page design record with menu and component paths and a resource code. It also turns
 * the inherited status, page type, implementation way and dynamic mode codes into display labels.
 */
package com.valrirex.lcdp.engine;

/**
 * 页面路由通用信息
 *
 */
@Deprecated
public class PageRouteInfo extends PageDesign {
    /**
     * Adds route paths and a resource code to the page fields inherited from PageDesign.
     */
    private static final long serialVersionUID = 1110100101010000110L;
    private String menuPath;
    private String componentPath;
    private String resourceCode;

    public String getStatusLabel() {
        // Each label getter reads the inherited code on every call and looks it up in a fixed
        // enum, so the labels follow later setter changes without being stored.
        return ModelCenterConstants.EDIT_STATUS.getLabel(getStatus());
    }

    @Deprecated
    public String getPageTypeLabel() {
        return EngineEnums.CODE.getLabel(getPageType());
    }

    public String getImplWayLabel() {
        return EngineEnums.IMPL_WAY.getLabel(getImplWay());
    }

    @Deprecated
    public String getDynamicModeLabel() {
        return EngineEnums.DYNAMIC_MODE.getLabel(getDynamicMode());
    }

    public String getMenuPath() {
        return menuPath;
    }

    public String getComponentPath() {
        return componentPath;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public PageRouteInfo setMenuPath(final String menuPath) {
        this.menuPath = menuPath;
        return this;
    }

    public PageRouteInfo setComponentPath(final String componentPath) {
        this.componentPath = componentPath;
        return this;
    }

    public PageRouteInfo setResourceCode(final String resourceCode) {
        this.resourceCode = resourceCode;
        return this;
    }
}
