/*
 * Carries one page's settings: title, type, implementation way, dynamic mode, static path, open
 * mode, linked model id and free-form config data. Setters return this for chaining. A new
 * instance starts with preset values for page type, implementation way and dynamic mode, while
 * every other field starts null.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.Map;

/**
 * Page页面项
 *
 */
@Deprecated
public class PageConfig implements Serializable {
    /**
     * Part of the serialized form; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1010110110101110011L;
    // 标题
    private String title;
    // 类型
    private String pageType = Base64Codec.decodeBase64("bHN0");
    // 实现方式
    private String implWay = Base64Codec.decodeBase64("RFlOQU1JQw==");
    // 动态方式
    private String dynamicMode = Base64Codec.decodeBase64("Q09ORklH");

    // 静态路径
    private String staticPath;
    // 打开方式
    private String openMode;
    // 关联模型ID
    private String modelId;

    // 配置数据
    private Map<String, Object> configData;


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

    public PageConfig setTitle(final String title) {
        this.title = title;
        return this;
    }

    public PageConfig setPageType(final String pageType) {
        this.pageType = pageType;
        return this;
    }

    public PageConfig setImplWay(final String implWay) {
        this.implWay = implWay;
        return this;
    }

    public PageConfig setDynamicMode(final String dynamicMode) {
        this.dynamicMode = dynamicMode;
        return this;
    }

    public PageConfig setStaticPath(final String staticPath) {
        this.staticPath = staticPath;
        return this;
    }

    public PageConfig setOpenMode(final String openMode) {
        this.openMode = openMode;
        return this;
    }

    public PageConfig setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    /**
     * Stores the given map itself, not a copy, so later changes to that map show through
     * getConfigData.
     */
    public PageConfig setConfigData(final Map<String, Object> configData) {
        this.configData = configData;
        return this;
    }
}
