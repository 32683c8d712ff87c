/*
 * Describes a table to be built from a model: its schema and display names, owning module, object
 * name, primary-key strategy, field list, editability and create SQL, stored through the
 * BaseEntity mapping with string ids. className and children are marked as not mapped to columns,
 * so they only hold values set in memory. Through children, definitions can nest into a tree.
 * PK_TP lists the key strategies named in idType's comment.
 */
package com.valrirex.lcdp.engine;

import com.baomidou.mybatisplus.annotation.TableField;
import com.valrirex.core.entity.BaseEntity;

import java.util.List;

/**
 * 构建DB schema的模型定义Model
 */
@Deprecated
public class ModelDefinition extends BaseEntity<String> {
    /**
     * Fixed serialization id; changing it breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = 1000100110010011111L;
    /***
     * 数据表的英文名
     */
    private String schema;
    /**
     * 数据表的中文名
     */
    private String tableName;
    /***
     * 所属模块
     */
    private String module;

    /**
     * 对象名
     */
    private String objName;

    /**
     * 主键类型(参考PK_TP)
     */
    private String idType;
    /**
     * 字段列表
     */
    private List<String> fields;

    /**
     * 是否可编辑，默认可编辑
     */
    private boolean editable = true;

    /**
     * 建表sql
     */
    private String sql;

    /**
     * exist=false keeps MyBatis-Plus from reading or writing this as a column, so it must be
     * filled in code.
     */
    @TableField(exist = false)
    private String className;

    /**
     * Also excluded from persistence; it holds nested definitions for tree output and stays null
     * until set.
     */
    @TableField(exist = false)
    private List<ModelDefinition> children;

    public String getSchema() {
        return schema;
    }

    public String getTableName() {
        return tableName;
    }

    public String getModule() {
        return module;
    }

    public String getObjName() {
        return objName;
    }

    /**
     * idType is a plain String, so nothing here forces it to match a PK_TP name.
     */
    public String getIdType() {
        return idType;
    }

    public List<String> getFields() {
        return fields;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getSql() {
        return sql;
    }

    public String getClassName() {
        return className;
    }

    public List<ModelDefinition> getChildren() {
        return children;
    }

    public void setSchema(final String schema) {
        this.schema = schema;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public void setObjName(final String objName) {
        this.objName = objName;
    }

    public void setIdType(final String idType) {
        this.idType = idType;
    }

    public void setFields(final List<String> fields) {
        this.fields = fields;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setSql(final String sql) {
        this.sql = sql;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    public void setChildren(final List<ModelDefinition> children) {
        this.children = children;
    }

    /**
     * Key strategies that the idType comment refers to: auto-increment, snowflake id, or UUID.
     */
    public enum PK_TP {
        /**
         * 自增
         */
        AUTO,
        /**
         * 使用雪花ID
         */
        ID_WORKER,
        /**
         * 使用UUID
         */
        UUID;
    }
}
