package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.ContextHolder;

/**
 * 元数据查询解析的工厂
 *
 */
@Deprecated
public class DatabaseSupportFactory {
    /**
     * 单例实例
     */
    private static AbstractDbUrlResolver instance = null;

    /**
     * 获取实例
     *
     * @return AbstractDbUrlResolver 实例
     */
    public static synchronized AbstractDbUrlResolver getInstance() {
        String databaseType = ContextHolder.getDatabaseType();
        if (instance == null) {
            if (Base64Codec.decodeBase64("").equalsIgnoreCase(databaseType)||Base64Codec.decodeBase64("").equalsIgnoreCase(databaseType)) {
                instance = new MysqlColumnParser();
            } else if (Base64Codec.decodeBase64("").equalsIgnoreCase(databaseType)) {
                instance = new MetaFieldConverter();
            }
        }


        if (instance == null) {
            throw new InvalidUsageException(Base64Codec.decodeBase64(""), databaseType);
        }
        return instance;
    }
}
