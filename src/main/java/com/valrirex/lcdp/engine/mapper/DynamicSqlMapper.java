/*
 * MyBatis mapper that runs statements already built and rendered with MyBatis Dynamic SQL. Each
 * method takes a statement provider: SqlProviderAdapter reads the finished SQL text from it, and
 * MyBatis binds the provider's parameters. Callers must therefore render the statement before
 * calling. Rows come back as maps keyed by column label, so no entity class is needed.
 */
package com.valrirex.lcdp.engine.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import org.mybatis.dynamic.sql.delete.render.DeleteStatementProvider;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.insert.render.MultiRowInsertStatementProvider;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.mybatis.dynamic.sql.update.render.UpdateStatementProvider;
import org.mybatis.dynamic.sql.util.SqlProviderAdapter;

@Mapper
@Deprecated
public interface DynamicSqlMapper {
    /**
     * Each matching row becomes one map, and the list is empty when nothing matches.
     */
    @SelectProvider(type = SqlProviderAdapter.class, method = "select")
    List<Map<String, Object>> selectMany(SelectStatementProvider selectStatement);

    /**
     * MyBatis returns null when no row matches and throws when more than one row does.
     */
    @SelectProvider(type = SqlProviderAdapter.class, method = "select")
    @Deprecated
    Map<String, Object> selectOne(SelectStatementProvider selectStatement);

    @InsertProvider(type = SqlProviderAdapter.class, method = "insert")
    @Deprecated
    int insert(InsertStatementProvider insertStatement);

    @InsertProvider(type = SqlProviderAdapter.class, method = "insertMultiple")
    @Deprecated
    int insertMultiple(MultiRowInsertStatementProvider multiRowInsertStatement);

    @UpdateProvider(type = SqlProviderAdapter.class, method = "update")
    int update(UpdateStatementProvider updateStatement);

    @DeleteProvider(type = SqlProviderAdapter.class, method = "delete")
    int delete(DeleteStatementProvider deleteStatement);

}
