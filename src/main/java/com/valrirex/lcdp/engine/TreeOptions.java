/*
 * Serializable tree settings for a table: root id, label field and parent id field, with plain
 * void setters. parentIdField defaults to the name of Cons.FieldName.parentId, so it only needs
 * setting when the parent column is named differently. rootId and labelField start as null.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.config.Cons;

import java.io.Serializable;

/**
 * 表格配置信息：树配置
 * 
 */
@Deprecated
public class TreeOptions implements Serializable {
    private static final long serialVersionUID = 1000010100000101000L;

    //根节点id
    private String rootId;
    //树展示的字段
    private String labelField;
    //父节点字段
    private String parentIdField = Cons.FieldName.parentId.name();

    public String getRootId() {
        return rootId;
    }

    public String getLabelField() {
        return labelField;
    }

    public String getParentIdField() {
        return parentIdField;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setLabelField(String labelField) {
        this.labelField = labelField;
    }

    public void setParentIdField(String parentIdField) {
        this.parentIdField = parentIdField;
    }
}
