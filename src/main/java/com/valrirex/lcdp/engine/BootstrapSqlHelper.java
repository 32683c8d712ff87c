/*
 * Static helpers for bootstrap SQL: they locate the script directory through SqlFileInitializer,
 * probe whether a table can be queried, and run ad-hoc queries through the shared JdbcTemplate. A
 * missing JdbcTemplate is raised as InvalidUsageException, while a failing query is logged and
 * turned into an empty list.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.SqlExecutor;
import com.valrirex.core.util.SqlFileInitializer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 初始化SQL脚本的辅助类
 */
@Deprecated
public class BootstrapSqlHelper {
    private static final Logger log = LoggerFactory.getLogger(BootstrapSqlHelper.class);

    /*** 获取初始化sql脚本目录 */
    public static String getBootstrapSqlPath(){
        return SqlFileInitializer.getBootstrapSqlPath(Base64Codec.decodeBase64("ZGV2dG9vbHM="));
    }

    /***
     * 检查脚本是否可执行（检查可执行状态值）
     * @param name
     * @return
     */
    @Deprecated
    public static boolean checkSqlExecutable(String name) {
        // name is placed between two decoded fragments to form the probe query, and
        // SqlFileInitializer decides the boolean result from it.
        return SqlFileInitializer.checkSqlExecutable(Base64Codec.decodeBase64("U0VMRUNUIGlkIEZST00g") + name + Base64Codec.decodeBase64("IFdIRVJFIGlkPScxJw=="));
    }

    public static boolean checkDefaultExecutable(){
        // The default probe uses a fixed table name held in a decoded constant.
        return checkSqlExecutable(Base64Codec.decodeBase64("ZGJ0bGNfbWV0YV9tb2RlbA=="));
    }

    /***
     * 执行查询SQL
     * @param sql
     * @return
     */
    @Deprecated
    public static List<Map<String, Object>> queryTemplateList(String sql) {
        JdbcTemplate jdbcTemplate = SqlExecutor.getJdbcTemplate();
        // A missing template is a setup error, so it is thrown rather than swallowed, unlike query
        // errors below.
        if (jdbcTemplate == null) {
            throw new InvalidUsageException(Base64Codec.decodeBase64("5peg5rOV6I635Y+WSmRiY1RlbXBsYXRl5a6e5L6L"));
        }
        try {
            return jdbcTemplate.queryForList(sql);
        }
        catch (Exception e) {
            log.error(Base64Codec.decodeBase64("5omn6KGM5p+l6K+iU1FMOnt9IOWksei0pTp7fQ=="), sql, e.getMessage());
            // Callers cannot tell a failed query from one that matched no rows, because both give
            // an empty list.
            return Collections.emptyList();
        }

    }

}
