/*
 * A tree node for model categories: each node holds its parent id, name, display code, level, sort
 * order, remark, an editable flag and a list of child nodes, so a whole tree can hang from one
 * root. Every setter returns this, so a node can be built in one chained expression.
 */
package com.valrirex.lcdp.engine;

import java.util.List;

/**
 * 模型分类（树节点）
 */
@Deprecated
public class AppMenuNode extends MetaBaseEntity {
    private static final long serialVersionUID = 1101001001110001000L;

    /**
     * 父级Id
     */
    private String parentId;
    /**
     * 所属应用/系统
     */
    private String appModule = ModelCenterConstants.MODEL_CENTER_APP;
    /**
     * 节点名称
     */
    private String name;
    /**
     * 节点显示编码
     */
    private String code;
    /**
     * 目录层级
     */
    private Integer level;
    /**
     * 序号
     */
    private Integer sortId;
    /**
     * 备注
     */
    private String remark;

    /**
     * 是否可编辑
     */
    private boolean editable = true;

    /** 子节点 */
    private List<AppMenuNode> children;

    public String getParentId() {
        return parentId;
    }

    /**
     * Defaults to ModelCenterConstants.MODEL_CENTER_APP unless setAppModule is called. Passing null
     * stores null.
     */
    public String getAppModule() {
        return appModule;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getSortId() {
        return sortId;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this node's
     * children; it is null until setChildren is called.
     */
    public List<AppMenuNode> getChildren() {
        return children;
    }

    /**
     * Setting parentId does not touch any parent's children list, so the caller must keep the id
     * and the child lists consistent.
     */
    public AppMenuNode setParentId(final String parentId) {
        this.parentId = parentId;
        return this;
    }

    public AppMenuNode setAppModule(final String appModule) {
        this.appModule = appModule;
        return this;
    }

    public AppMenuNode setName(final String name) {
        this.name = name;
        return this;
    }

    public AppMenuNode setCode(final String code) {
        this.code = code;
        return this;
    }

    /**
     * Level and sortId are boxed Integers that stay null until set, so code that unboxes them must
     * check for null first.
     */
    public AppMenuNode setLevel(final Integer level) {
        this.level = level;
        return this;
    }

    public AppMenuNode setSortId(final Integer sortId) {
        this.sortId = sortId;
        return this;
    }

    public AppMenuNode setRemark(final String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * Editable starts as true, so a node stays editable unless setEditable(false) is called.
     */
    public AppMenuNode setEditable(final boolean editable) {
        this.editable = editable;
        return this;
    }

    public AppMenuNode setChildren(final List<AppMenuNode> children) {
        this.children = children;
        return this;
    }
}
