/*
 * Describes the model-field table for MyBatis Dynamic SQL, using columns inherited from
 * MetaFieldTable, and renders parameterised statements from ModelField objects. Inserts first
 * stamp each field with the model id, then render one multi-row insert over the mapped columns.
 * Updates compare an old and a new field and SET only the columns that differ, plus the update
 * time, for the row matching the field id.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.insert.MultiRowInsertModel;
import org.mybatis.dynamic.sql.insert.render.MultiRowInsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.mybatis.dynamic.sql.update.render.UpdateStatementProvider;

/**
 * Model字段表的SQL表
 */
@Deprecated
public final class FieldSqlTable extends MetaFieldTable {

    /**
     * 所有字段
     */
    public final SqlColumn[] allColumns = {idColumn, modelId.asCamelCase(), key.asCamelCase(), label,
            dataType.asCamelCase(), relType.asCamelCase(), relModelId.asCamelCase(),
            relLabelFieldId.asCamelCase(), extension};

    /**
     * 新增字段
     */
    private final SqlColumn[] insertColumns = {idColumn, modelId.asCamelCase(), key.asCamelCase(), label,
            dataType.asCamelCase(), sortId.asCamelCase()};

    /**
     * Returns the array itself rather than a copy, so a caller that changes its elements changes
     * the columns this table reports.
     */
    public BasicColumn[] getInsertColumns() {
        return insertColumns;
    }

    /**
     * 构建批量insert model对象
     * @param modelId
     * @param fields
     * @return
     */
    public MultiRowInsertModel<ModelField> buildInsertModel(String modelId, List<ModelField> fields) {
        if (V.isEmpty(fields)) {
            return null;
        }
        for (ModelField field : fields) {
            // Mutates the caller's own field objects before the model is built, so the records
            // passed in are changed by initFieldBC with modelId.
            field.initFieldBC(modelId);
        }
        MultiRowInsertModel.Builder<ModelField> builder = MultiRowInsertModel.withRecords(fields);
        builder.withTable(this).withColumnMappings(this.getColumnMappings());
        return builder.build();
    }

    /**
     * 渲染多行insert
     * @param modelId
     * @param fields
     * @return
     */
    public MultiRowInsertStatementProvider renderInsert(String modelId, List<ModelField> fields) {
        // Expects a non-empty list: for an empty or null one, buildInsertModel returns null and
        // the render call here fails.
        return this.buildInsertModel(modelId, fields).render(RenderingStrategies.MYBATIS3);
    }

    /**
     * 构建Model字段UPDATE
     * @param oldField
     * @param newField
     * @return
     */
    @Deprecated
    @InternalMarker
    public UpdateStatementProvider renderFieldUpdate(ModelField oldField, ModelField newField) {
        // 更新基础信息
        newField.initBU();
        // initBU has already run on newField before any of its values are read below, including
        // the update time set at the end.
        UpdateDSL<UpdateModel> update = SqlBuilder.update(this);
        // 字段信息更新
        if (V.notEquals(oldField.getKey(), newField.getKey())) {
            // A key change also writes the storage key taken from newField, even when only the key
            // differs.
            update.set(key).equalTo(newField.getKey());
            update.set(storageKey).equalTo(newField.getStorageKey());
        }
        if (V.notEquals(oldField.getLabel(), newField.getLabel())) {
            update.set(label).equalTo(newField.getLabel());
        }
        if (V.notEquals(oldField.getDataType(), newField.getDataType())) {
            update.set(dataType).equalTo(newField.getDataType());
        }
        if (V.notEquals(oldField.getDataLength(), newField.getDataLength())) {
            update.set(dataLength).equalTo(newField.getDataLength());
        }
        if (oldField.isRequired() != newField.isRequired()) {
            update.set(required).equalTo(newField.isRequired());
        }
        if (oldField.isUnique() != newField.isUnique()) {
            update.set(unique).equalTo(newField.isUnique());
        }
        if (V.notEquals(oldField.getDefaultVal(), newField.getDefaultVal())) {
            update.set(defaultValue).equalTo(newField.getDefaultVal());
        }
        if (V.notEquals(oldField.getSortId(), newField.getSortId())) {
            update.set(sortId).equalTo(newField.getSortId());
        }
        // extension属性更新
        if (V.isEmpty(newField.getExtension())) {
            // When the new field has no extension, the extension and all three relation columns
            // are cleared together, whatever the old field held.
            update.set(extension).equalToNull()
                .set(relType).equalToNull()
                .set(relModelId).equalToNull()
                .set(relLabelFieldId).equalToNull();
        }
        else if (V.isEmpty(oldField.getExtension())
                || V.notEquals(oldField.getExtension().buildUniqueKey(), newField.getExtension().buildUniqueKey())) {
            // Relation ids prefer the values inside the extension and fall back to the field's own
            // relLabelFieldId and relModelId when those are empty. When both extensions exist and
            // their unique keys match, all four columns are left untouched.
            String fieldId = newField.getExtension().getFieldId();
            if (V.isEmpty(fieldId)) {
                fieldId = newField.getRelLabelFieldId();
            }
            String relModelId = newField.getExtension().getModelId();
            if (V.isEmpty(relModelId)) {
                relModelId = newField.getRelModelId();
            }
            // this.relModelId names the column, because the local relModelId declared above
            // shadows the inherited field.
            update.set(extension).equalTo(newField.getExtension())
                .set(relType).equalTo(newField.getExtension().getRelType())
                .set(this.relModelId).equalTo(relModelId)
                .set(relLabelFieldId).equalTo(fieldId);
        }
        // 基础信息更新
        update.set(updateTimeColumn).equalTo(newField.getUpdateTime());
        // 构建update sql
        return update.where().and(idColumn, SqlBuilder.isEqualTo(newField.getId())).build().render(RenderingStrategies.MYBATIS3);
    }

    /**
     * 构建关联字段更新sql
     * @param field
     * @return
     */
    @Deprecated
    @InternalMarker
    public UpdateStatementProvider renderRelationUpdate(ModelField field) {
        // 更新基础信息
        field.initBU();
        // Writes the relation columns only when isRelReferField is true; otherwise only the update
        // time is set for the row with the field's id. Unlike renderFieldUpdate, the ids are taken
        // straight from the field with no fallback.
        UpdateDSL<UpdateModel> update = SqlBuilder.update(this);
        // 关联相关字段
        if (field.isRelReferField()) {
            update.set(extension).equalTo(field.getExtension())
                .set(relType).equalTo(field.getExtension().getRelType())
                .set(relModelId).equalTo(field.getRelModelId())
                .set(relLabelFieldId).equalTo(field.getRelLabelFieldId());
        }
        // 基础信息更新
        update.set(updateTimeColumn).equalTo(field.getUpdateTime());
        // 构建update sql
        return update.where().and(idColumn, SqlBuilder.isEqualTo(field.getId())).build().render(RenderingStrategies.MYBATIS3);
    }
}
