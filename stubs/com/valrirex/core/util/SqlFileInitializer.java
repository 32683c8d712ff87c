// Stand-in for the outside com.valrirex.core library: runs SQL scripts from the classpath and SQL batches in one transaction.
package com.valrirex.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.StreamUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SqlFileInitializer {
    private static final Logger log = LoggerFactory.getLogger(SqlFileInitializer.class);

    /** Classpath folder of the init scripts. */
    public static final String SQL_FOLDER = "META-INF/sql/";

    /** Classpath path of a module's init script for the current database: META-INF/sql/init-{module}-{dbType}.sql. */
    public static String getBootstrapSqlPath(String module) {
        String dbType = ContextHolder.getDatabaseType();
        return SQL_FOLDER + "init-" + module + (V.notEmpty(dbType) ? "-" + dbType : "") + ".sql";
    }

    /** true when the SQL runs without error (e.g. the table it reads exists). */
    public static boolean checkSqlExecutable(String sql) {
        JdbcTemplate jdbcTemplate = SqlExecutor.getJdbcTemplate();
        if (jdbcTemplate == null) {
            return false;
        }
        try {
            jdbcTemplate.queryForList(sql);
            return true;
        } catch (Exception e) {
            log.debug("SQL not executable: {} ({})", sql, e.getMessage());
            return false;
        }
    }

    /** Runs the bootstrap script of the module (see getBootstrapSqlPath). */
    public static boolean initBootstrapSql(Class<?> loaderClass, String module) {
        return extractAndExecuteSqls(loaderClass, getBootstrapSqlPath(module));
    }

    /** Reads the script at the classpath path, splits it into statements and runs them in one transaction. */
    public static boolean extractAndExecuteSqls(Class<?> loaderClass, String sqlPath) {
        List<String> statements = extractSqls(loaderClass, sqlPath);
        if (statements.isEmpty()) {
            log.warn("No SQL statements found in {}", sqlPath);
            return false;
        }
        return executeMultipleUpdateSqlsWithTransaction(statements);
    }

    private static List<String> extractSqls(Class<?> loaderClass, String sqlPath) {
        ClassLoader loader = loaderClass != null ? loaderClass.getClassLoader() : SqlFileInitializer.class.getClassLoader();
        ClassPathResource resource = new ClassPathResource(sqlPath, loader);
        List<String> statements = new ArrayList<>();
        if (!resource.exists()) {
            log.warn("SQL script not found on the classpath: {}", sqlPath);
            return statements;
        }
        try (InputStream in = resource.getInputStream()) {
            String script = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            ScriptUtils.splitSqlScript(script, ScriptUtils.DEFAULT_STATEMENT_SEPARATOR, statements);
        } catch (Exception e) {
            log.error("Cannot read SQL script {}: {}", sqlPath, e.getMessage());
        }
        return statements;
    }

    /** Runs the statements in one transaction; false (rolled back) when any fails or no DataSource exists. */
    public static boolean executeMultipleUpdateSqlsWithTransaction(List<String> sqls) {
        if (sqls == null || sqls.isEmpty()) {
            return true;
        }
        JdbcTemplate jdbcTemplate = SqlExecutor.getJdbcTemplate();
        if (jdbcTemplate == null || jdbcTemplate.getDataSource() == null) {
            log.error("No DataSource available to run SQL");
            return false;
        }
        TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
        try {
            tx.executeWithoutResult(status -> {
                for (String sql : sqls) {
                    if (V.notEmpty(sql)) {
                        jdbcTemplate.execute(sql);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            log.error("SQL batch failed and was rolled back: {}", e.getMessage());
            return false;
        }
    }
}
