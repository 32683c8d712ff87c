/*
 * Builds MyBatis Dynamic SQL insert models for MetaModel rows, using this table and the column
 * objects it inherits, and adds SET clauses to an update for the attributes that differ between a
 * stored model and an edited one. Each insert builder calls initBC on every row first, then binds
 * the row to this table through getColumnMappings. applyChanges compares fields pairwise with
 * V.notEquals and adds a SET clause only for columns whose values differ. It stamps the update
 * time only when at least one column changed, and its boolean result tells the caller whether the
 * DSL has anything to execute.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.time.LocalDateTime;
import java.util.List;

import org.mybatis.dynamic.sql.insert.InsertModel;
import org.mybatis.dynamic.sql.insert.MultiRowInsertModel;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 元模型表：构造模型的插入与更新语句
 * @Cls ModelSqlTable
 */
@Deprecated
public final class ModelSqlTable extends MetaModelTable {
    private static final Logger log = LoggerFactory.getLogger(ModelSqlTable.class);

    /**
     * 构造Insert的model
     * @param model
     * @return
     */
    @Deprecated
    public InsertModel<MetaModel> buildInsertModel(MetaModel model) {
        // initBC runs before the builder is created, so whatever it sets on the model is included
        // in the mapped insert values; calling it after build would be too late.
        model.initBC();
        InsertModel.Builder<MetaModel> generator = InsertModel.withRow(model);
        // Passing this binds the statement to the inherited table definition; getColumnMappings
        // decides which model properties become inserted columns.
        generator.withTable(this).withColumnMappings(getColumnMappings());
        return generator.build();
    }

    /**
     * 渲染插入模型为provider
     */
    public InsertStatementProvider renderInsert(MetaModel model) {
        // MYBATIS3 rendering produces MyBatis 3 parameter placeholders that refer to the row
        // object, ready for a mapper insert method.
        return buildInsertModel(model).render(RenderingStrategies.MYBATIS3);
    }

    /**
     * 构造Insert的MultiRowInsertModel
     * @param models
     * @return
     */
    @Deprecated
    public MultiRowInsertModel<MetaModel> buildMultiRowInsertModel(List<MetaModel> models) {
        // Every model in the list is changed in place by initBC before the multi-row model is
        // built.
        models.forEach(model -> model.initBC());
        MultiRowInsertModel.Builder<MetaModel> generator = MultiRowInsertModel.withRecords(models);
        generator.withTable(this).withColumnMappings(getColumnMappings());
        return generator.build();
    }

    /**
     * 关键信息变化校验
     * @param dsl
     * @param entity
     * @param newModel
     * @return
     */
    @InternalMarker
    public boolean applyChanges(UpdateDSL<UpdateModel> dsl, MetaModel entity, MetaModel newModel) {
        // Set to true by each differing attribute; it controls both the update-time stamp and the
        // return value.
        boolean needUpdate = false;
        if(V.notEquals(newModel.getCategoryId(), entity.getCategoryId())){
            dsl.set(categoryIdColumn).equalTo(newModel.getCategoryId());
            needUpdate = true;
        }
        // key变化时storage同步变化 & 已上架时不需要变更storage，否则需要同步更新storage
        if (V.notEquals(newModel.getKey(), entity.getKey())) {
            // The key column follows the new key in every case; only the storage column depends on
            // the release state below.
            dsl.set(keyColumn).equalTo(newModel.getKey());

            // 若是已经是启用状态，则需要按需更新存储名信息
            if(entity.isReleased()){
                // 未重新设置或存储名变化时，不修改数据表
                if( !newModel.isReset() || !V.equals(newModel.getStorageKey(), entity.getStorageKey()) ) {
                    // 已经是启用的模型，不更新表名，需要程序员手动调整数据表名再更新
                    log.warn(Base64Codec.decodeBase64("5qih5Z6L57yW56CBIHt9IOW3suS/ruaUueS4ujoge30g77yM6KGoIHt9IOaaguS4jeS/ruaUuQ=="), entity.getKey(), newModel.getKey(), entity.getStorageKey());
                }
                else{
                    // Reached only when a released model is reset and its storage key is
                    // unchanged. For example, released, reset true and equal storage keys makes
                    // the storage column the prefixed snake form of the new key. With reset false,
                    // or with different storage keys, the code takes the warning branch and leaves
                    // storage as it is.
                    dsl.set(storageKeyColumn).equalTo(NameUtils.toPrefixedSnakeName(newModel.getKey()));
                }
            }
            else{
                // An unreleased model always gets its storage column regenerated from the new key.
                dsl.set(storageKeyColumn).equalTo(NameUtils.toPrefixedSnakeName(newModel.getKey()));
            }
            // A key change counts as an update even when the storage column was left untouched.
            needUpdate = true;
        }
        // label变化
        if (V.notEquals(newModel.getLabel(), entity.getLabel())) {
            dsl.set(labelColumn).equalTo(newModel.getLabel());
            needUpdate = true;
        }
        // id相关属性
        if (V.notEquals(newModel.getIdKey(), entity.getIdKey())) {
            dsl.set(idKeyColumn).equalTo(newModel.getIdKey());
            needUpdate = true;
        }
        if (V.notEquals(newModel.getIdType(), entity.getIdType())) {
            dsl.set(idTypeColumn).equalTo(newModel.getIdType());
            needUpdate = true;
        }
        // 特征
        if (V.notEquals(newModel.getFeatures(), entity.getFeatures())) {
            dsl.set(featuresColumn).equalTo(newModel.getFeatures());
            needUpdate = true;
        }
        String modelExtension = newModel.getExtension();
        if (V.notEquals(modelExtension, entity.getExtension())) {
            dsl.set(extensionColumn).equalTo(modelExtension);
            needUpdate = true;
        }
        if (V.notEquals(newModel.getStatus(), entity.getStatus())) {
            dsl.set(statusColumn).equalTo(newModel.getStatus());
            needUpdate = true;
        }
        // 更新时间
        if (needUpdate) {
            // The timestamp is added only after some column was set, so a call with no differences
            // leaves the DSL unchanged.
            dsl.set(updateTimeColumn).equalTo(LocalDateTime.now());
        }
        return needUpdate;
    }
}
