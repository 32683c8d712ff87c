/*
 * Describes the model relation table for MyBatis dynamic SQL. It declares fixed VARCHAR columns
 * for the lead model, relation type, follow model, bridge model key and storage key, status and
 * extension. The constructor passes the table name to BaseTable and registers a column-to-property
 * mapping for these seven columns. It also maps the id, tenant, deleted and time columns inherited
 * from BaseTable. getColumns returns a prebuilt select list in which the five key columns carry
 * camel-case aliases and id, status and extension keep their plain names.
 */
package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;

@Deprecated
public class ModelRelationTable extends BaseTable<ModelRelationEntity> {

    /**
     * Field initializers run after BaseTable's constructor and before the rest of this
     * constructor's body. The columns therefore exist by the time the mappings below are added.
     */
    public final SqlColumn<String> leadModelIdColumn = column(Base64Codec.decodeBase64("bGVhZF9tb2RlbF9pZA=="), JDBCType.VARCHAR);

    public final SqlColumn<String> relTypeColumn = column(Base64Codec.decodeBase64("cmVsX3R5cGU="), JDBCType.VARCHAR);

    public final SqlColumn<String> followModelIdColumn = column(Base64Codec.decodeBase64("Zm9sbG93X21vZGVsX2lk"), JDBCType.VARCHAR);

    public final SqlColumn<String> bridgeModelKeyColumn = column(Base64Codec.decodeBase64("YnJpZGdlX21vZGVsX2tleQ=="), JDBCType.VARCHAR);

    public final SqlColumn<String> bridgeStorageKeyColumn = column(Base64Codec.decodeBase64("YnJpZGdlX21vZGVsX3N0b3JhZ2Vfa2V5"), JDBCType.VARCHAR);

    public final SqlColumn<String> statusColumn = column(Base64Codec.decodeBase64("c3RhdHVz"), JDBCType.VARCHAR);

    public final SqlColumn<String> extensionColumn = column(Base64Codec.decodeBase64("ZXh0ZW5zaW9u"), JDBCType.VARCHAR);

    /**
     * Initializers run in textual order, so this array must stay below the columns it reads. The
     * tenant, deleted and time columns are mapped but are not part of the select list.
     */
    private final SqlColumn[] allColumns = {idColumn, leadModelIdColumn.asCamelCase(), relTypeColumn.asCamelCase(),
            followModelIdColumn.asCamelCase(), bridgeModelKeyColumn.asCamelCase(), bridgeStorageKeyColumn.asCamelCase(),
            statusColumn, extensionColumn};


    public ModelRelationTable() {
        super(Base64Codec.decodeBase64("ZGJ0bGNfbW9kZWxfcmVsYXRpb24="));

        // Each column is paired with a decoded property name. The order is id and tenant, then the
        // seven relation columns, then the deleted flag and the two time columns.
        columnMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("aWQ=")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("dGVuYW50SWQ=")));
        columnMappings.add(PropertyMapping.of(leadModelIdColumn, Base64Codec.decodeBase64("bGVhZE1vZGVsSWQ=")));
        columnMappings.add(PropertyMapping.of(relTypeColumn, Base64Codec.decodeBase64("cmVsVHlwZQ==")));
        columnMappings.add(PropertyMapping.of(followModelIdColumn, Base64Codec.decodeBase64("Zm9sbG93TW9kZWxJZA==")));
        columnMappings.add(PropertyMapping.of(bridgeModelKeyColumn, Base64Codec.decodeBase64("YnJpZGdlTW9kZWxLZXk=")));
        columnMappings.add(PropertyMapping.of(bridgeStorageKeyColumn, Base64Codec.decodeBase64("YnJpZGdlTW9kZWxTdG9yYWdlS2V5")));
        columnMappings.add(PropertyMapping.of(statusColumn, Base64Codec.decodeBase64("c3RhdHVz")));
        columnMappings.add(PropertyMapping.of(extensionColumn, Base64Codec.decodeBase64("ZXh0ZW5zaW9u")));

        columnMappings.add(PropertyMapping.of(isDeletedColumn, Base64Codec.decodeBase64("ZGVsZXRlZA==")));
        columnMappings.add(PropertyMapping.of(createTimeColumn, Base64Codec.decodeBase64("Y3JlYXRlVGltZQ==")));
        columnMappings.add(PropertyMapping.of(updateTimeColumn, Base64Codec.decodeBase64("dXBkYXRlVGltZQ==")));
    }

    /**
     * 映射自定义key
     */
    private final List<AbstractColumnMapping> columnMappings = new ArrayList<>();
    @Override
    @Deprecated
    public List<AbstractColumnMapping> getColumnMappings(){
        // Returns the list itself rather than a copy, so additions made by a caller stay in it.
        return columnMappings;
    }

    @Override
    public BasicColumn[] getColumns() {
        // Every call returns the same array instance, so a caller that writes into it changes what
        // later calls see.
        return allColumns;
    }

}
