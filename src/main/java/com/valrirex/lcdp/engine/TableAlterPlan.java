/*
 * Holds one table-alteration job. The constructor takes the database type, the storage key and the
 * field lists from before and after an edit. The derived results (added and dropped fields, before
 * and after maps keyed by string, and SQL statements) are filled in later through setters. Nothing
 * here computes those results; hasChanges only inspects what has been set.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表修改计划
 */
@Deprecated
public class TableAlterPlan implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(TableAlterPlan.class);
    private static final long serialVersionUID = 1110011110010010000L;

    /**
     * 修改之前的字段
     */
    private List<ModelField> oldFields;

    /**
     * 修改之后的字段
     */
    private List<ModelField> newFields;

    /**
     * 使用的数据库
     */
    private String dbType;

    /**
     * Set by the four-argument constructor together with dbType, or later by setStorageKey.
     */
    private String storageKey;

    /**
     * 新增字段
     */
    private List<ModelField> addFields;

    /**
     * 删除字段
     */
    private List<ModelField> dropFields;

    /**
     * 修改的参数(包含任何改动,输出信息:变动前字段)
     */
    private LinkedHashMap<String, ModelField> beforeFieldsMap;

    /**
     * 修改的参数(字段有变更,输出信息:变动后字段)
     */
    private LinkedHashMap<String, ModelField> afterFieldsMap;

    /**
     * 执行修改语句
     */
    private List<String> alterTableSqlStmts;

    /********************************************************************
     * 构造方法
     ********************************************************************/

    public TableAlterPlan() {
    }

    /**
     * The argument order differs from the field order: dbType and storageKey come first, then the
     * old and new field lists. The result fields stay null until their setters run.
     */
    public TableAlterPlan(String dbType, String storageKey, List<ModelField> oldFields, List<ModelField> newFields) {
        this.oldFields = oldFields;
        this.newFields = newFields;
        this.storageKey = storageKey;
        this.dbType = dbType;
    }

    /********************************************************************
     * 业务接口方法
     ********************************************************************/
    /**
     * 判断是否包含改动
     */
    public boolean hasChanges() {
        // Counts additions, modified fields in afterFieldsMap, and drops. beforeFieldsMap is not
        // checked, so an entry recorded only there does not count as a change.
        return V.notEmpty(getAddFields()) || V.notEmpty(getAfterFieldsMap()) || V.notEmpty(getDropFields());
    }

    /********************************************************************
     * getter setter方法
     ********************************************************************/
    public List<ModelField> getOldFields() {
        return oldFields;
    }

    public List<ModelField> getNewFields() {
        return newFields;
    }

    public String getDbType() {
        return dbType;
    }

    public String getStorageKey() {
        return storageKey;
    }

    public List<ModelField> getAddFields() {
        return addFields;
    }

    public List<ModelField> getDropFields() {
        return dropFields;
    }

    public LinkedHashMap<String, ModelField> getBeforeFieldsMap() {
        return beforeFieldsMap;
    }

    public LinkedHashMap<String, ModelField> getAfterFieldsMap() {
        // Returns the stored map itself, so entries a caller adds change what hasChanges reports.
        return afterFieldsMap;
    }

    public List<String> getAlterTableSqlStmts() {
        // The statement list is stored and returned as given; nothing in this class fills it.
        return alterTableSqlStmts;
    }

    public void setOldFields(final List<ModelField> oldFields) {
        this.oldFields = oldFields;
    }

    public void setNewFields(final List<ModelField> newFields) {
        this.newFields = newFields;
    }

    public void setDbType(final String dbType) {
        this.dbType = dbType;
    }

    public void setStorageKey(final String storageKey) {
        this.storageKey = storageKey;
    }

    public void setAddFields(final List<ModelField> addFields) {
        this.addFields = addFields;
    }

    public void setDropFields(final List<ModelField> dropFields) {
        this.dropFields = dropFields;
    }

    public void setBeforeFieldsMap(final LinkedHashMap<String, ModelField> beforeFieldsMap) {
        this.beforeFieldsMap = beforeFieldsMap;
    }

    public void setAfterFieldsMap(final LinkedHashMap<String, ModelField> afterFieldsMap) {
        this.afterFieldsMap = afterFieldsMap;
    }

    public void setAlterTableSqlStmts(final List<String> alterTableSqlStmts) {
        this.alterTableSqlStmts = alterTableSqlStmts;
    }
}
