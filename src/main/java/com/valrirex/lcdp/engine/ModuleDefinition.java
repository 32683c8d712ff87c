package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * Module模板定义
 *
 */
@Deprecated
public class  ModuleDefinition implements Serializable {
    private static final long serialVersionUID = 1011100111111100111L;

    /** 模型清单 */
    private List<TreeNode> models;

    /** 分类 */
    private String category;

    /** 应用模块 */
    private String appModule;

    public List<TreeNode> getModels() {
        return models;
    }

    public String getCategory() {
        return category;
    }

    public String getAppModule() {
        return appModule;
    }

    public ModuleDefinition setModels(List<TreeNode> models) {
        this.models = models;
        return this;
    }

    public ModuleDefinition setCategory(String category) {
        this.category = category;
        return this;
    }

    public ModuleDefinition setAppModule(String appModule) {
        this.appModule = appModule;
        return this;
    }
}
