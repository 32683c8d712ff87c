package com.valrirex.lcdp.engine;

import org.mybatis.dynamic.sql.SortSpecification;
import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.SelectModel;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.mybatis.dynamic.sql.update.render.UpdateStatementProvider;

@Deprecated
public class QueryHelper {

    /**
     * 仅查询标记列为false的记录
     */
    public static <TBL extends BaseTable<?>> void excludeFlagged(QueryExpressionDSL<SelectModel> query, TBL table){
        query.where().and(table.isDeletedColumn, SqlBuilder.isEqualTo(false));
    }

    /**
     * SelectStatementProvider：仅查询标记列为false的记录
     */
    @Deprecated
    public static <TBL extends BaseTable<?>> SelectStatementProvider selectActive(QueryExpressionDSL.QueryExpressionWhereBuilder where, TBL table){
        return selectActive(where, table, null);
    }

    /**
     * SelectStatementProvider：仅查询标记列为false的记录，可指定排序
     */
    @Deprecated
    public static <TBL extends BaseTable<?>> SelectStatementProvider selectActive(QueryExpressionDSL.QueryExpressionWhereBuilder where, TBL table, SortSpecification... sorts){
        where.and(table.isDeletedColumn, SqlBuilder.isEqualTo(false));
        if(sorts != null){
            where.orderBy(sorts);
        }
        return ((SelectModel) where.build()).render(RenderingStrategies.MYBATIS3);
    }

    /**
     * SelectStatementProvider：仅查询标记列为false的前N条记录
     */
    @Deprecated
    public static <TBL extends BaseTable<?>> SelectStatementProvider selectActive(QueryExpressionDSL.QueryExpressionWhereBuilder where, TBL table, int topN){
        return ((SelectModel) ((QueryExpressionDSL.QueryExpressionWhereBuilder)where.and(table.isDeletedColumn, SqlBuilder.isEqualTo(false)))
                .limit(topN).build()).render(RenderingStrategies.MYBATIS3);
    }

    /**
     * 仅更新标记列为false的数据
     */
    @Deprecated
    public static <TBL extends BaseTable<?>> UpdateStatementProvider updateActive(UpdateDSL.UpdateWhereBuilder where, TBL table){
        return ((UpdateModel) ((UpdateDSL.UpdateWhereBuilder)where.and(table.isDeletedColumn, SqlBuilder.isEqualTo(false))).build())
                .render(RenderingStrategies.MYBATIS3);
    }
}
