/*
 * Runs a SqlScript as a query and returns its rows as maps. When NoopDataProvider reports a
 * non-null empty object, its record list is returned instead. Otherwise the database placeholders
 * are resolved for the table and the query runs. Any failure is logged and yields an empty list.
 */
package com.valrirex.lcdp.engine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class TableDataFetcher {
    private static final Logger log = LoggerFactory.getLogger(TableDataFetcher.class);

    @Deprecated
    public static List<Map<String, Object>> fetchTableData(SqlScript script) {
        // Delegates with a null table name.
        return fetchTableData(script, null);
    }

    public static List<Map<String, Object>> fetchTableData(SqlScript script, String tableName) {
        // The table and action are set before the short-circuit, so both paths receive a marked
        // script.
        script.setTable(tableName).setAction(Base64Codec.decodeBase64("RmV0Y2g="));
        if (NoopDataProvider.emptyObject() != null) {
            return NoopDataProvider.emptyRecordList(script);
        }
        try {
            AbstractDbUrlResolver dbUrlResolver = DatabaseSupportFactory.getInstance();
            String resolvedSql = dbUrlResolver.replaceDbPlaceholders(script.getContent(), tableName);
            return BootstrapSqlHelper.queryTemplateList(resolvedSql);
        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace, and control falls
            // through to the empty list.
            log.error(Base64Codec.decodeBase64("6I635Y+W5omA5pyJ5pWw5o2u6KGo5a6a5LmJ5byC5bi4OiB7fQ=="), e.getMessage());
        }
        return Collections.emptyList();
    }
}
