/*
 * Builds a dynamic SQL table description for a bridge model. The table name comes from the
 * relation's bridge storage key, and the relation's extension config names the two link columns.
 * The constructor fills columnMappings in a fixed order: the id and tenant columns, then the lead
 * and follow columns, then the deleted flag and the two time columns. getColumnMappings returns
 * that list, while getColumns selects only the lead and follow columns in camel-case form.
 */
package com.valrirex.lcdp.engine;

import java.util.ArrayList;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class BridgeModelRelationTable extends BaseTable<ModelRelationEntity> {

    private static final Logger log = LoggerFactory.getLogger(BridgeModelRelationTable.class);

    private String leadFieldStorageKey;
    private String followFieldStorageKey;
    public SqlColumn<String> leadColumn ;
    public SqlColumn<String> followColumn ;

    public BridgeModelRelationTable(ModelRelationEntity modelRelation) {
        super(modelRelation.getBridgeModelStorageKey());

        columnMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("aWQ=")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("dGVuYW50SWQ=")));

        FieldRelationConfig extensionObj = modelRelation.buildExtensionObj();
        if(extensionObj != null){
            leadFieldStorageKey = extensionObj.getLeadFieldStorageKey();
            followFieldStorageKey = extensionObj.getFollowFieldStorageKey();
        }
        else{
            // When the extension config is null, both storage keys stay null and null is passed on
            // as the lead and follow column names below. The warning passes the bridge storage key
            // as the message argument.
            log.warn(Base64Codec.decodeBase64("e30g55qE5YWz6IGU5omp5bGV5L+h5oGv5Li6bnVsbA=="), modelRelation.getBridgeModelStorageKey());
        }
        // The columns are created after the if/else, so both branches reach them. The same storage
        // key serves as both the column name and the mapped property name.
        leadColumn = column(leadFieldStorageKey);
        followColumn = column(followFieldStorageKey);
        columnMappings.add(PropertyMapping.of(leadColumn, leadFieldStorageKey));
        columnMappings.add(PropertyMapping.of(followColumn, followFieldStorageKey));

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
        // Callers get the live list built in the constructor, so anything they add to it changes
        // the mappings this table reports.
        return columnMappings;
    }

    @Override
    @Deprecated
    public BasicColumn[] getColumns() {
        // Only the two link columns are selected. The id, tenant, deleted and time columns that
        // are mapped in the constructor are left out of this select list.
        return new BasicColumn[]{leadColumn.asCamelCase(), followColumn.asCamelCase()};
    };

}
