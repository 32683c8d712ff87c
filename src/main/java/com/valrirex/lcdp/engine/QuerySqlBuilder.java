/*
 * Builds a MyBatis Dynamic SQL select over a model relation table from a QueryCondition, selecting
 * the table's columns and adding one AND condition for each criterion that has a value. Only EQ
 * and IN comparisons are accepted, and every query also requires the deleted column to be false.
 * Rendering uses the MYBATIS3 strategy, so values are bound as parameters rather than written into
 * the SQL text.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.Collection;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.SelectModel;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QuerySQL构建器
 */
@Deprecated
public class QuerySqlBuilder {
    private static final Logger log = LoggerFactory.getLogger(QuerySqlBuilder.class);

    /***
     *  根据数据模型以及查询条件 构造select语句
     * @param relation
     * @param queryCondition
     * @return
     */
    @Deprecated
    public static SelectStatementProvider buildSelectStatement(ModelRelationEntity relation, QueryCondition queryCondition){
        // A condition with no criteria is rejected outright. Criteria whose values are all empty
        // still pass this check and produce a query filtered only on the deleted flag.
        if(V.isEmpty(queryCondition.getCriteriaList())){
            throw new InvalidUsageException(Base64Codec.decodeBase64("5Lit6Ze06KGo5p+l6K+i5LiN5pSv5oyB56m65p2h5Lu255qE5YWo6YeP5p+l6K+i77yBe30="), relation.getExtension());
        }
        BridgeModelRelationTable relationTab = new BridgeModelRelationTable(relation);
        // 设置选择的字段
        QueryExpressionDSL<SelectModel> builder = SqlBuilder.select(relationTab.getColumns()).from(relationTab);
        // 添加循环
        for (CriteriaItem ci : queryCondition.getCriteriaList()) {
            Object val = ci.getValue();
            // Empty values are skipped before the comparison is checked, so an unsupported
            // comparison with an empty value does not throw.
            if (V.isEmpty(val) || (((val instanceof Collection) || val.getClass().isArray()) && V.isEmpty(val))) {
                continue;
            }
            if (!(Comparison.EQ.equals(ci.getComparison()) || Comparison.IN.equals(ci.getComparison())) ) {
                // 仅支持部分比较
                throw new InvalidUsageException(Base64Codec.decodeBase64("5Lit6Ze06KGo5p+l6K+i5LiN5pSv5oyB6K+l5Yy56YWN5p2h5Lu2OiB7fQ=="), ci.getComparison());
            }
            // Collections and arrays become IN conditions, and any other value becomes an equality
            // test. The column name is the field with its first letter lowered, converted by
            // NameUtils.toSnakeName.
            if(val instanceof Collection){
                builder.where().and(relationTab.column(NameUtils.toSnakeName(S.uncapFirst(ci.getField()))),SqlBuilder.isIn((Collection) val));
            }else if(val.getClass().isArray()){
                builder.where().and(relationTab.column(NameUtils.toSnakeName(S.uncapFirst(ci.getField()))),SqlBuilder.isIn((Object[]) val));
            }else {
                builder.where().and(relationTab.column(NameUtils.toSnakeName(S.uncapFirst(ci.getField()))),SqlBuilder.isEqualTo(val));
            }
        }
        // The deleted-flag condition is added last, after all criterion conditions, and applies
        // even when every criterion was skipped.
        return builder.where().and(relationTab.isDeletedColumn, SqlBuilder.isEqualTo(false)).build().render(RenderingStrategies.MYBATIS3);
    }

}
