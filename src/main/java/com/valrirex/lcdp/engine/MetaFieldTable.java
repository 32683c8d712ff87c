/*
 * Describes one table of model field metadata for MyBatis Dynamic SQL on top of BaseTable, which
 * receives the table name and supplies the id, tenant, deletion and timestamp columns used here.
 * Typed SqlColumn fields name each stored column. The columns array lists what a select returns,
 * with most names aliased to camel case. propertyMappings ties each column to a ModelField
 * property name. Both lists are built once per instance, and the two overridden getters return
 * them as they are.
 */
package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;

/**
 * SQL对映（已弃用）
 */
@Deprecated
public class MetaFieldTable extends BaseTable<ModelField> {

    /**
     * Each column name is decoded from Base64 when the instance is created. Only the key column's
     * name is also passed through SystemFields.toSafeDbName.
     */
    public final SqlColumn<String> modelId = column(Base64Codec.decodeBase64("bW9kZWxfaWQ="), JDBCType.VARCHAR);
    /**
     * Kept in its own field so the key column is built from the name after toSafeDbName has run.
     * The next field reads this one, and instance fields initialize in textual order, so this line
     * must stay above it.
     */
    private final String keyColumnName = SystemFields.toSafeDbName(Base64Codec.decodeBase64("a2V5"));
    public final SqlColumn<String> key = column(keyColumnName, JDBCType.VARCHAR);
    public final SqlColumn<String> label = column(Base64Codec.decodeBase64("bGFiZWw="), JDBCType.VARCHAR);
    public final SqlColumn<String> storageKey = column(Base64Codec.decodeBase64("c3RvcmFnZV9rZXk="), JDBCType.VARCHAR);
    public final SqlColumn<String> dataType = column(Base64Codec.decodeBase64("ZGF0YV90eXBl"), JDBCType.VARCHAR);
    public final SqlColumn<Integer> dataLength = column(Base64Codec.decodeBase64("ZGF0YV9sZW5ndGg="), JDBCType.INTEGER);
    public final SqlColumn<Boolean> required = column(Base64Codec.decodeBase64("aXNfcmVxdWlyZWQ="), JDBCType.BOOLEAN);
    public final SqlColumn<Boolean> unique = column(Base64Codec.decodeBase64("aXNfdW5pcXVl"), JDBCType.BOOLEAN);
    public final SqlColumn<Integer> sortId = column(Base64Codec.decodeBase64("c29ydF9pZA=="), JDBCType.INTEGER);
    public final SqlColumn<String> defaultValue = column(Base64Codec.decodeBase64("ZGVmYXVsdF92YWw="), JDBCType.VARCHAR);
    public final SqlColumn<String> relType = column(Base64Codec.decodeBase64("cmVsX3R5cGU="), JDBCType.VARCHAR);
    public final SqlColumn<String> relModelId = column(Base64Codec.decodeBase64("cmVsX21vZGVsX2lk"), JDBCType.VARCHAR);
    public final SqlColumn<String> relLabelFieldId = column(Base64Codec.decodeBase64("cmVsX2xhYmVsX2ZpZWxkX2lk"), JDBCType.VARCHAR);
    /**
     * Unlike the other columns, this one is given the JsonTypeHandler class name as its type
     * handler, so values of the FieldExtension type pass through that handler.
     */
    public final SqlColumn<FieldExtension> extension = column(Base64Codec.decodeBase64("ZXh0ZW5zaW9u"), JDBCType.VARCHAR, JsonTypeHandler.class.getName());

    /**
     * This array must come after every column it lists, because fields initialize in textual order
     * and a column declared later would still be null here. required and unique are aliased
     * through NameUtils.toQuotedCamel rather than asCamelCase, while idColumn, label and extension
     * keep their plain names.
     */
    private final SqlColumn[] columns = {idColumn, modelId.asCamelCase(), key.asCamelCase(), label, storageKey.asCamelCase(), dataType.asCamelCase(), dataLength.asCamelCase(),
            required.as(NameUtils.toQuotedCamel(Base64Codec.decodeBase64("cmVxdWlyZWQ="))), unique.as(NameUtils.toQuotedCamel(Base64Codec.decodeBase64("dW5pcXVl"))), defaultValue.asCamelCase(), sortId.asCamelCase(),
            relType.asCamelCase(), relModelId.asCamelCase(), relLabelFieldId.asCamelCase(), extension};

    public MetaFieldTable() {
        // Passes the table name to BaseTable. The field initializers, including the columns and
        // the empty propertyMappings list, run after this call and before the lines below.
        super(Base64Codec.decodeBase64("ZGJ0bGNfbWV0YV9maWVsZA=="));
        // Each mapping pairs a column with the ModelField property name it fills. The inherited
        // id, tenant, deletion and timestamp columns are listed alongside this table's own
        // columns.
        propertyMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("aWQ=")));
        propertyMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("dGVuYW50SWQ=")));
        propertyMappings.add(PropertyMapping.of(modelId, Base64Codec.decodeBase64("bW9kZWxJZA==")));
        propertyMappings.add(PropertyMapping.of(key, Base64Codec.decodeBase64("a2V5")));
        propertyMappings.add(PropertyMapping.of(label, Base64Codec.decodeBase64("bGFiZWw=")));
        propertyMappings.add(PropertyMapping.of(storageKey, Base64Codec.decodeBase64("c3RvcmFnZUtleQ==")));
        propertyMappings.add(PropertyMapping.of(dataType, Base64Codec.decodeBase64("ZGF0YVR5cGU=")));
        propertyMappings.add(PropertyMapping.of(dataLength, Base64Codec.decodeBase64("ZGF0YUxlbmd0aA==")));
        propertyMappings.add(PropertyMapping.of(required, Base64Codec.decodeBase64("cmVxdWlyZWQ=")));
        propertyMappings.add(PropertyMapping.of(unique, Base64Codec.decodeBase64("dW5pcXVl")));
        propertyMappings.add(PropertyMapping.of(sortId, Base64Codec.decodeBase64("c29ydElk")));
        propertyMappings.add(PropertyMapping.of(defaultValue, Base64Codec.decodeBase64("ZGVmYXVsdFZhbA==")));
        propertyMappings.add(PropertyMapping.of(relType, Base64Codec.decodeBase64("cmVsVHlwZQ==")));
        propertyMappings.add(PropertyMapping.of(relModelId, Base64Codec.decodeBase64("cmVsTW9kZWxJZA==")));
        propertyMappings.add(PropertyMapping.of(relLabelFieldId, Base64Codec.decodeBase64("cmVsTGFiZWxGaWVsZElk")));
        propertyMappings.add(PropertyMapping.of(extension, Base64Codec.decodeBase64("ZXh0ZW5zaW9u")));
        propertyMappings.add(PropertyMapping.of(isDeletedColumn, Base64Codec.decodeBase64("ZGVsZXRlZA==")));
        propertyMappings.add(PropertyMapping.of(createTimeColumn, Base64Codec.decodeBase64("Y3JlYXRlVGltZQ==")));
        propertyMappings.add(PropertyMapping.of(updateTimeColumn, Base64Codec.decodeBase64("dXBkYXRlVGltZQ==")));
    }

    /**
     * Although it is declared below the constructor, Java runs every instance field initializer
     * before the constructor body, so the list exists before the adds above.
     */
    private final List<AbstractColumnMapping> propertyMappings = new ArrayList<>();

    @Override
    @Deprecated
    public List<AbstractColumnMapping> getColumnMappings() {
        // Returns the live list, not a copy, so any change a caller makes to it changes this
        // table's mappings.
        return propertyMappings;
    }

    @Override
    @Deprecated
    public BasicColumn[] getColumns() {
        return this.columns;
    }

}
