/*
 * Describes the meta model table for MyBatis Dynamic SQL. It builds typed columns, registers
 * property-to-column mappings for result mapping, and exposes a fixed select list. The table name,
 * column names and property names all come from decoded constants. The id, tenant, deletion-flag
 * and timestamp columns are not declared here; they are used as inherited members.
 */
package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 元模型管理表
 *
 */
@Deprecated
public class MetaModelTable extends BaseTable<MetaModel> {
    private static final Logger log = LoggerFactory.getLogger(MetaModelTable.class);

    /**
     * Instance field initializers run after the super call and before this body, even though they
     * appear further down. Because of that, columnMappings is already a live list and every column
     * below is already non-null when the adds run.
     */
    public MetaModelTable(){
        super(Base64Codec.decodeBase64("ZGJ0bGNfbWV0YV9tb2RlbA=="));

        // Sixteen mappings follow, each pairing a column with the property name it fills,
        // including the inherited columns.
        columnMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("aWQ=")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("dGVuYW50SWQ=")));
        columnMappings.add(PropertyMapping.of(categoryIdColumn, Base64Codec.decodeBase64("Y2F0ZWdvcnlJZA==")));
        columnMappings.add(PropertyMapping.of(appModuleColumn, Base64Codec.decodeBase64("YXBwTW9kdWxl")));
        columnMappings.add(PropertyMapping.of(keyColumn, Base64Codec.decodeBase64("a2V5")));
        columnMappings.add(PropertyMapping.of(labelColumn, Base64Codec.decodeBase64("bGFiZWw=")));
        columnMappings.add(PropertyMapping.of(storageKeyColumn, Base64Codec.decodeBase64("c3RvcmFnZUtleQ==")));
        columnMappings.add(PropertyMapping.of(idKeyColumn, Base64Codec.decodeBase64("aWRLZXk=")));
        columnMappings.add(PropertyMapping.of(idTypeColumn, Base64Codec.decodeBase64("aWRUeXBl")));
        columnMappings.add(PropertyMapping.of(statusColumn, Base64Codec.decodeBase64("c3RhdHVz")));
        columnMappings.add(PropertyMapping.of(featuresColumn, Base64Codec.decodeBase64("ZmVhdHVyZXM=")));
        columnMappings.add(PropertyMapping.of(extensionColumn, Base64Codec.decodeBase64("ZXh0ZW5zaW9u")));
        columnMappings.add(PropertyMapping.of(editableColumn, Base64Codec.decodeBase64("ZWRpdGFibGU=")));
        columnMappings.add(PropertyMapping.of(isDeletedColumn, Base64Codec.decodeBase64("ZGVsZXRlZA==")));
        columnMappings.add(PropertyMapping.of(createTimeColumn, Base64Codec.decodeBase64("Y3JlYXRlVGltZQ==")));
        columnMappings.add(PropertyMapping.of(updateTimeColumn, Base64Codec.decodeBase64("dXBkYXRlVGltZQ==")));
    }

    /**
     * Column fields must stay declared before the columns array, since initializers run in text
     * order and a later field would still be null there.
     */
    public final SqlColumn<String> categoryIdColumn = column(Base64Codec.decodeBase64("Y2F0ZWdvcnlfaWQ="), JDBCType.VARCHAR);
    /**
     * 所属应用模块
     */
    public final SqlColumn<String> appModuleColumn = column(Base64Codec.decodeBase64("YXBwX21vZHVsZQ=="), JDBCType.VARCHAR);
    /**
     * 元模型 Key
     */
    private final String keyColumnName = SystemFields.toSafeDbName(Base64Codec.decodeBase64("a2V5"));
    public final SqlColumn<String> keyColumn = column(keyColumnName, JDBCType.VARCHAR);
    /**
     * 元模型名称
     */
    public final SqlColumn<String> labelColumn = column(Base64Codec.decodeBase64("bGFiZWw="), JDBCType.VARCHAR);
    /**
     * 存储表名
     */
    public final SqlColumn<String> storageKeyColumn = column(Base64Codec.decodeBase64("c3RvcmFnZV9rZXk="), JDBCType.VARCHAR);
    /**
     * ID名
     */
    public final SqlColumn<String> idKeyColumn = column(Base64Codec.decodeBase64("aWRfa2V5"), JDBCType.VARCHAR);
    /**
     * ID类型
     */
    public final SqlColumn<String> idTypeColumn = column(Base64Codec.decodeBase64("aWRfdHlwZQ=="), JDBCType.VARCHAR);
    /**
     * 模型特性
     */
    public final SqlColumn<String> featuresColumn = column(Base64Codec.decodeBase64("ZmVhdHVyZXM="), JDBCType.VARCHAR);
    /**
     * 扩展信息
     */
    public final SqlColumn<String> extensionColumn = column(Base64Codec.decodeBase64("ZXh0ZW5zaW9u"), JDBCType.VARCHAR);
    /**
     * 状态
     */
    public final SqlColumn<String> statusColumn = column(Base64Codec.decodeBase64("c3RhdHVz"), JDBCType.VARCHAR);
    /**
     * 是否可编辑
     */
    public final SqlColumn<Boolean> editableColumn = column(Base64Codec.decodeBase64("aXNfZWRpdGFibGU="), JDBCType.BOOLEAN);

    /***
     * 字段映射列表
     */
    private final List<AbstractColumnMapping> columnMappings = new ArrayList<>();
    /**
     * The same list instance is returned on every call, so changes a caller makes to it affect
     * this table.
     */
    @Override
    public List<AbstractColumnMapping> getColumnMappings() {
        return columnMappings;
    }

    /**
     * The select list holds thirteen columns. Most snake-case ones get camelCase aliases so result
     * labels match property names, and the editable flag gets a decoded alias. The deletion flag
     * and the timestamps are mapped but not selected.
     */
    private final SqlColumn[] columns = {idColumn, tenantIdColumn.asCamelCase(), categoryIdColumn.asCamelCase(), appModuleColumn.asCamelCase(), keyColumn.asCamelCase(),
        labelColumn, storageKeyColumn.asCamelCase(), idKeyColumn.asCamelCase(), idTypeColumn.asCamelCase(), featuresColumn, extensionColumn, statusColumn,
        editableColumn.as(Base64Codec.decodeBase64("ZWRpdGFibGU=")) };

    /**
     * Returns the same array on every call.
     */
    @Override
    @Deprecated
    public BasicColumn[] getColumns() {
        return columns;
    }

}
