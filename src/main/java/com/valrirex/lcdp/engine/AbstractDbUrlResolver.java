/*
 * Shared database helpers for resolvers that turn a model and a column-info map into a ModelField:
 * SQL placeholder substitution, database name lookup, a cached JDBC URL, and extraction of a
 * database name from a JDBC URL. Subclasses supply resolve. The static database field is
 * overwritten on every getDatabase call. The static jdbcUrl is fetched from ContextHolder once and
 * then reused by every instance.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.SqlExecutor;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库Url解析
 */
@Deprecated
public abstract class AbstractDbUrlResolver {
    private static final Logger log = LoggerFactory.getLogger(AbstractDbUrlResolver.class);
    protected static final String dbConfigSchemaKey = Base64Codec.decodeBase64("bXliYXRpcy1wbHVzLmdsb2JhbC1jb25maWcuZGItY29uZmlnLnNjaGVtYQ==");
    /** 数据库名 */
    protected static String database = null;

    @Deprecated
    public abstract ModelField resolve(MetaModel modelConfig, Map<String, Object> columnInfo);

    /***
     * 替换数据库占位符
     * @param sql
     * @param modelName
     * @return
     */
    @Deprecated
    public String replaceDbPlaceholders(String sql, String modelName){
        // The schema placeholder is always replaced, using getDatabase, which also refreshes the
        // static database field; the table placeholder is replaced only when modelName is
        // non-null.
        sql = S.replace(sql, Base64Codec.decodeBase64("JHtTQ0hFTUF9"), getDatabase());
        if(modelName != null){
            sql = S.replace(sql, Base64Codec.decodeBase64("JHtUQUJMRX0="), modelName);
        }
        return sql;
    }

    @Deprecated
    public String getDatabase(){
        database = SqlExecutor.getDatabase();
        return database;
    }

    private static String jdbcUrl = null;
    /***
     * 获取jdbcUrl
     * @return
     */
    @Deprecated
    protected String getJdbcUrl(){
        // A null result from ContextHolder leaves the cache empty, so the next call asks
        // ContextHolder again.
        if(jdbcUrl == null){
            jdbcUrl = ContextHolder.getJdbcUrl();
        }
        return jdbcUrl;
    }

    /***
     * 转为数据库名称
     * @param fieldName
     * @return
     */
    public String resolveName(String fieldName) {
        // The name is returned unchanged; subclasses can override this to apply a database naming
        // rule.
        return fieldName;
    }


    /** 用于截取dbName的数据库类型配置键值 */
    protected static final String[] dbNameKeys = {
        Base64Codec.decodeBase64("RGF0YWJhc2VOYW1lPQ=="),
        Base64Codec.decodeBase64("ZGF0YWJhc2U9"),
        "/",
        ":"
    };
    /** url中的其他配置参数 */
    private static final String[] urlSuffixDelimiters = {"?",";","&"};
    /***
     * 抽取URL中的数据库名称
     * @param url
     * @param delimiters
     * @return
     */
    @Deprecated
    public static String extractDatabaseName(String url, String[] delimiters){
        String dbName = S.substringAfter(url, Base64Codec.decodeBase64("Ly8="));
        // Because of the break, only the first entry of delimiters that dbName contains is
        // applied, so earlier entries take precedence over later ones.
        for(String tag : delimiters){
            if(S.contains(dbName, tag)){
                dbName = S.substringAfter(dbName, tag);
                break;
            }
        }
        // There is no break here, so every suffix delimiter found is applied in turn, each
        // trimming the remaining text further.
        for(String tag : urlSuffixDelimiters){
            if(S.contains(dbName, tag)){
                dbName = S.substringBefore(dbName, tag);
            }
        }
        // A result that still equals the input url, or that still holds a slash, means no name
        // could be isolated, and null is returned.
        if(dbName.equals(url) || dbName.contains("/")){
            dbName = null;
        }
        return dbName;
    }

}
