/*
 * Turns a DataProtectionConfig into a MyBatis Dynamic SQL insert on the table this class extends,
 * using that table's column mappings. renderInsertStatement renders the model in MyBatis3 form so
 * the result can be handed to a mapper's insert call.
 */
package com.valrirex.lcdp.engine;

import org.mybatis.dynamic.sql.insert.InsertModel;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;

/**
 * 模型新增 (弃用)
 *
 */
@Deprecated
public final class DataProtectionInsertProvider extends DataProtectionTable {

    /**
     * 构建插入模型
     * @param modelConfig 模型配置
     * @return InsertModel
     */
    public InsertModel<DataProtectionConfig> buildInsertModel(DataProtectionConfig modelConfig) {
        // 确保基础字段
        modelConfig.initBC();
        // The config object itself is the row, and each column mapping reads its value from it.
        InsertModel.Builder<DataProtectionConfig> builder = InsertModel.withRow(modelConfig);
        builder.withTable(this).withColumnMappings(this.getColumnMappings());
        return builder.build();
    }

    /**
     * 构建插入Statement
     * @param modelConfig 待插入模型
     * @return InsertStatementProvider
     */
    @Deprecated
    public InsertStatementProvider renderInsertStatement(DataProtectionConfig modelConfig) {
        // 确保基础字段
        modelConfig.initBC();
        // buildInsertModel calls initBC again, so initBC runs twice for each rendered insert.
        return buildInsertModel(modelConfig).render(RenderingStrategies.MYBATIS3);
    }
}
