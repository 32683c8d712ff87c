/*
 * Serializable tree node holding a label, a value, an ext key, a data type, an app module and a
 * list of child nodes. The key argument of the constructors is stored in ext. Setters return this
 * so calls can be chained.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 树结构的节点类
 *
 */
@Deprecated
public class TreeNode implements Serializable {

    /**
     * Changing this value makes previously serialized nodes fail to deserialize.
     */
    private static final long serialVersionUID = 1011010011001011100L;

    /**
     * 子节点
     */
    private List<TreeNode> children;
    /**
     * 扩展 key
     */
    private String ext;
    /**
     * 显示名字
     */
    private String label;
    /**
     * 节点 key
     */
    private String value;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 所属应用模块
     */
    private String appModule;

    /**
     * Leaves every field null, children included, so callers walking the tree must handle null
     * children.
     */
    public TreeNode() {
    }

    public TreeNode(String key, String label, String value) {
        this.ext = key;
        this.label = label;
        this.value = value;
    }

    public TreeNode(String key, String label, String value, String dataType) {
        this.ext = key;
        this.label = label;
        this.value = value;
        this.dataType = dataType;
    }


    /**
     * Returns the stored list itself, which may be null.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public String getExt() {
        return ext;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getDataType() {
        return dataType;
    }

    public String getAppModule() {
        return appModule;
    }

    /**
     * Stores the given list reference, so later changes to that list show up in this node.
     */
    public TreeNode setChildren(final List<TreeNode> children) {
        this.children = children;
        return this;
    }

    public TreeNode setExt(final String ext) {
        this.ext = ext;
        return this;
    }

    public TreeNode setLabel(final String label) {
        this.label = label;
        return this;
    }

    public TreeNode setValue(final String value) {
        this.value = value;
        return this;
    }

    public TreeNode setDataType(final String dataType) {
        this.dataType = dataType;
        return this;
    }

    public TreeNode setAppModule(final String appModule) {
        this.appModule = appModule;
        return this;
    }
}
