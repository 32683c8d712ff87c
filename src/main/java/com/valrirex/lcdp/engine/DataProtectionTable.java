/*
 * Defines the table for DataProtectionConfig records in MyBatis Dynamic SQL form: typed column
 * objects, the select list that getColumns returns and the column-to-property mappings that
 * getColumnMappings returns. The table, column and property names all come from
 * Base64Codec.decodeBase64 applied to string constants. Field initializers build the column
 * objects before the constructor body runs, so the constructor can register mappings for them and
 * for the inherited id, tenant, deleted-flag and time columns. The two list columns and the
 * extension column are read and written through named type handlers.
 */
package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;

/**
 * 数据保护
 *
 */
@Deprecated
public class DataProtectionTable extends BaseTable<DataProtectionConfig> {

    /**
     * 列定义
     */
    public final SqlColumn<String> modelIdColumn = column(Base64Codec.decodeBase64("bW9kZWxfaWQ="), JDBCType.VARCHAR);
    /**
     * The fields and roleIds lists are stored as VARCHAR text through JsonListTypeHandler.
     */
    public final SqlColumn<String> typeColumn = column(Base64Codec.decodeBase64("dHlwZQ=="), JDBCType.VARCHAR);
    public final SqlColumn<List> fieldsColumn = column(Base64Codec.decodeBase64("ZmllbGRz"), JDBCType.VARCHAR, JsonListTypeHandler.class.getName());
    public final SqlColumn<List> roleIdsColumn = column(Base64Codec.decodeBase64("cm9sZV9pZHM="), JDBCType.VARCHAR, JsonListTypeHandler.class.getName());
    public final SqlColumn<String> handlerColumn = column(Base64Codec.decodeBase64("aGFuZGxlcg=="), JDBCType.VARCHAR);
    /**
     * The VARCHAR value is converted through JsonTypeHandler, which is named by its class name,
     * and is exposed as a raw LinkedHashMap.
     */
    public final SqlColumn<LinkedHashMap> extensionColumn = column(Base64Codec.decodeBase64("ZXh0ZW5zaW9u"), JDBCType.VARCHAR, JsonTypeHandler.class.getName());
    /**
     * This is the select list. asCamelCase aliases modelIdColumn and roleIdsColumn with a
     * camel-case form of their names. The tenant, deleted-flag and create/update time columns are
     * not selected here, although the constructor maps them.
     */
    public final SqlColumn[] allColumns = {idColumn, modelIdColumn.asCamelCase(), typeColumn, fieldsColumn, handlerColumn, roleIdsColumn.asCamelCase(), extensionColumn};
    /**
     * 构造函数
     */
    public DataProtectionTable() {
        // All field initializers, including columnMappings declared below, have run by the time
        // this body starts, so the list is already non-null for the add calls.
        super(Base64Codec.decodeBase64("ZGJ0bGNfZGF0YV9wcm90ZWN0aW9u"));
        // 列映射，核心
        columnMappings.add(PropertyMapping.of(idColumn,Base64Codec.decodeBase64("aWQ=")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn,Base64Codec.decodeBase64("dGVuYW50SWQ=")));
        columnMappings.add(PropertyMapping.of(modelIdColumn,Base64Codec.decodeBase64("bW9kZWxJZA==")));
        columnMappings.add(PropertyMapping.of(typeColumn,Base64Codec.decodeBase64("dHlwZQ==")));
        columnMappings.add(PropertyMapping.of(fieldsColumn,Base64Codec.decodeBase64("ZmllbGRz")));
        columnMappings.add(PropertyMapping.of(handlerColumn,Base64Codec.decodeBase64("aGFuZGxlcg==")));
        columnMappings.add(PropertyMapping.of(roleIdsColumn,Base64Codec.decodeBase64("cm9sZUlkcw==")));
        columnMappings.add(PropertyMapping.of(extensionColumn,Base64Codec.decodeBase64("ZXh0ZW5zaW9u")));
        columnMappings.add(PropertyMapping.of(isDeletedColumn,Base64Codec.decodeBase64("ZGVsZXRlZA==")));
        columnMappings.add(PropertyMapping.of(createTimeColumn,Base64Codec.decodeBase64("Y3JlYXRlVGltZQ==")));
        columnMappings.add(PropertyMapping.of(updateTimeColumn,Base64Codec.decodeBase64("dXBkYXRlVGltZQ==")));
    }

    /**
     * 核心，列的映射。mybatisDynamic sql支持表列与实体属性的映射关系
     * 如果数据库和实体属性为非下划线法则的都要逐一映射，否则可不写
     */
    private final List<AbstractColumnMapping> columnMappings = new ArrayList<>();

    @Override
    @Deprecated
    public List<AbstractColumnMapping> getColumnMappings() {
        // Returns the live list, so a caller that adds to it changes the mappings every later
        // caller sees.
        return columnMappings;
    }

    @Override
    public BasicColumn[] getColumns(){
        return allColumns;
    }
}
