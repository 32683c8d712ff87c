/*
 * Holds one table column's definition: table and column names, the mapped property name and label,
 * SQL and Java types, length, decimal scale, nullability, default value, key type and the
 * auto-increment and primary-key flags. oldColName, oldFieldName and a nested oldValrirexColumn
 * record an earlier state of the column. afterCol, colIndex and newColIndex carry its position.
 * The class is a plain bean with a getter and setter for each field. toString returns only the
 * property name, and refTableAlias is kept out of JSON.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.entity.BaseEntity;
import com.fasterxml.jackson.annotation.JsonIgnore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 与Diboot对齐的数据表字段定义
 *
 */
@Deprecated
public class ValrirexColumn extends BaseEntity<String> {

    private static final Logger log = LoggerFactory.getLogger(ValrirexColumn.class);

    private static final long serialVersionUID = 1000011110110011101L;

    private String tableName;        // 表名

    private String colName;          // 字段名

    private String oldColName;       // 旧的字段名

    private String oldFieldName;     // 旧的属性名

    private String fieldName;        // 属性名

    private String fieldLabel;

    private String colType;

    /**
     * Starts at -1 until a position is set, while newColIndex has no initializer and so starts at
     * 0.
     */
    private int colIndex = -1;

    /**
     * Length and decimal scale start at 0, and notnull starts as false, until a caller sets them.
     */
    private int colLength = 0;

    private int decimal = 0;

    private boolean notnull = false;

    private String defaultValue;

    private String keyType;  // 主键类型

    private String javaType;

    private String afterCol;        // 位于其后的字段

    private String fieldPackagingType;  // 字段打包类型

    private int newColIndex;  // 字段新的顺序

    private boolean autoIncrement;

    private boolean primaryKey;

    @JsonIgnore
    private String refTableAlias;

    /**
     * Holds a complete ValrirexColumn. That column can carry its own oldValrirexColumn, so chains are
     * possible.
     */
    private ValrirexColumn oldValrirexColumn;

    /**
     * Returns fieldName, so string concatenation shows the property name rather than the column
     * name, and shows null until fieldName is set.
     */
    @Override
    @Deprecated
    @MemberMarker
    public String toString(){
        return fieldName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColName() {
        return colName;
    }

    public String getOldColName() {
        return oldColName;
    }

    public String getOldFieldName() {
        return oldFieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public String getColType() {
        return colType;
    }

    public int getColIndex() {
        return colIndex;
    }

    public int getColLength() {
        return colLength;
    }

    public int getDecimal() {
        return decimal;
    }

    public boolean isNotnull() {
        return notnull;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getJavaType() {
        return javaType;
    }

    public String getAfterCol() {
        return afterCol;
    }

    public String getFieldPackagingType() {
        return fieldPackagingType;
    }

    public int getNewColIndex() {
        return newColIndex;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public String getRefTableAlias() {
        return refTableAlias;
    }

    public ValrirexColumn getOldValrirexColumn() {
        return oldValrirexColumn;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public void setColName(final String colName) {
        this.colName = colName;
    }

    public void setOldColName(final String oldColName) {
        this.oldColName = oldColName;
    }

    public void setOldFieldName(final String oldFieldName) {
        this.oldFieldName = oldFieldName;
    }

    public void setFieldName(final String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldLabel(final String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public void setColType(final String colType) {
        this.colType = colType;
    }

    public void setColIndex(final int colIndex) {
        this.colIndex = colIndex;
    }

    public void setColLength(final int colLength) {
        this.colLength = colLength;
    }

    public void setDecimal(final int decimal) {
        this.decimal = decimal;
    }

    public void setNotnull(final boolean notnull) {
        this.notnull = notnull;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setKeyType(final String keyType) {
        this.keyType = keyType;
    }

    public void setJavaType(final String javaType) {
        this.javaType = javaType;
    }

    public void setAfterCol(final String afterCol) {
        this.afterCol = afterCol;
    }

    public void setFieldPackagingType(final String fieldPackagingType) {
        this.fieldPackagingType = fieldPackagingType;
    }

    public void setNewColIndex(final int newColIndex) {
        this.newColIndex = newColIndex;
    }

    public void setAutoIncrement(final boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    public void setPrimaryKey(final boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    @JsonIgnore
    public void setRefTableAlias(final String refTableAlias) {
        this.refTableAlias = refTableAlias;
    }

    /**
     * Stores the given instance by reference. That column may hold its own old column, so a chain
     * can be followed through getOldValrirexColumn.
     */
    public void setOldValrirexColumn(final ValrirexColumn oldValrirexColumn) {
        this.oldValrirexColumn = oldValrirexColumn;
    }
}
