/*
 * Insert methods first run initBC on each record, then bind the rows to this table through the
 * inherited column mappings. The statement methods render those models with the MyBatis3 strategy.
 * toUpdateDSL assembles only SET clauses, from a column whitelist plus a fresh update time.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.time.LocalDateTime;
import java.util.List;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.insert.InsertModel;
import org.mybatis.dynamic.sql.insert.MultiRowInsertModel;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.insert.render.MultiRowInsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;

/**
 * Builds MyBatis Dynamic SQL insert and update models for ModelRelationEntity rows against this table,
 * whose columns come from ModelRelationTable.
 */
@Deprecated
public final class ModelRelationSqlTable extends ModelRelationTable {

    @Deprecated
    public InsertModel<ModelRelationEntity> toInsertModel(ModelRelationEntity record) {
        // initBC changes the caller's record: an empty id is filled and tenant, create time and
        // update time are overwritten. Inserting the same object twice therefore stamps it again.
        record.initBC();
        InsertModel.Builder<ModelRelationEntity> builder = InsertModel.withRow(record);
        builder.withTable(this).withColumnMappings(getColumnMappings());
        return builder.build();
    }

    @Deprecated
    public InsertStatementProvider toInsertStatement(ModelRelationEntity record) {
        return toInsertModel(record).render(RenderingStrategies.MYBATIS3);
    }

    public MultiRowInsertModel<ModelRelationEntity> toMultiRowInsertModel(List<ModelRelationEntity> records) {
        // Every record in the list is changed the same way before the model is built.
        records.forEach(ModelRelationEntity::initBC);
        MultiRowInsertModel.Builder<ModelRelationEntity> builder = MultiRowInsertModel.withRecords(records);
        builder.withTable(this).withColumnMappings(getColumnMappings());
        return builder.build();
    }

    @Deprecated
    public MultiRowInsertStatementProvider toMultiRowInsertStatement(List<ModelRelationEntity> records) {
        return toMultiRowInsertModel(records).render(RenderingStrategies.MYBATIS3);
    }

    @Deprecated
    @InternalMarker
    public UpdateDSL<UpdateModel> toUpdateDSL(ModelRelationEntity record, List<String> includeColumns) {
        UpdateDSL<UpdateModel> dsl = SqlBuilder.update(this);
        // A null or empty includeColumns sets all seven columns; otherwise only the columns whose
        // name() is listed. Example: includeColumns holding only statusColumn.name() sets
        // statusColumn and updateTimeColumn and nothing else.
        if(V.isEmpty(includeColumns) || includeColumns.contains(leadModelIdColumn.name())) {
            dsl.set(leadModelIdColumn).equalTo(record::getLeadModelId);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(relTypeColumn.name())) {
            dsl.set(relTypeColumn).equalTo(record::getRelType);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(followModelIdColumn.name())) {
            dsl.set(followModelIdColumn).equalTo(record::getFollowModelId);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(bridgeModelKeyColumn.name())) {
            dsl.set(bridgeModelKeyColumn).equalTo(record::getBridgeModelKey);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(bridgeStorageKeyColumn.name())) {
            dsl.set(bridgeStorageKeyColumn).equalTo(record::getBridgeModelStorageKey);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(statusColumn.name())) {
            dsl.set(statusColumn).equalTo(record::getStatus);
        }
        if(V.isEmpty(includeColumns) || includeColumns.contains(extensionColumn.name())) {
            dsl.set(extensionColumn).equalTo(record::getExtension);
        }
        // 更新时间始终刷新
        dsl.set(updateTimeColumn).equalTo(LocalDateTime.now());
        // The DSL has no WHERE clause yet, so callers add the row condition before building; an
        // update built without one covers every row of the table. The update time is taken when
        // this method runs, not when the statement executes.
        return dsl;
    }

}
