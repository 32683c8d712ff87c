// Stand-in for the outside com.valrirex.core library: access to the application's JdbcTemplate and current database name.
package com.valrirex.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

public class SqlExecutor {
    private static final Logger log = LoggerFactory.getLogger(SqlExecutor.class);

    /** The JdbcTemplate bean, or one over the DataSource bean; null without either. */
    public static JdbcTemplate getJdbcTemplate() {
        JdbcTemplate jdbcTemplate = ContextHolder.getBean(JdbcTemplate.class);
        if (jdbcTemplate != null) {
            return jdbcTemplate;
        }
        DataSource dataSource = ContextHolder.getBean(DataSource.class);
        return dataSource != null ? new JdbcTemplate(dataSource) : null;
    }

    /** Name of the connection's current database (catalog, else schema); null when it cannot be read. */
    public static String getDatabase() {
        JdbcTemplate jdbcTemplate = getJdbcTemplate();
        if (jdbcTemplate == null) {
            return null;
        }
        try {
            return jdbcTemplate.execute((ConnectionCallback<String>) conn -> {
                String catalog = conn.getCatalog();
                return V.notEmpty(catalog) ? catalog : conn.getSchema();
            });
        } catch (Exception e) {
            log.warn("Cannot read the current database name: {}", e.getMessage());
            return null;
        }
    }
}
