/*
 * Runs a bundle of generated statements as one transactional batch through SqlFileInitializer.
 * When NoopDataProvider.emptyObject() returns non-null, no statement runs and
 * NoopDataProvider.disabledFlag decides the result instead. executeWithPresetAction first
 * overwrites the bundle's action with a fixed Base64-decoded value, then takes the same path.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.SqlFileInitializer;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL脚本处理类
 *
 * @deprecated 将废弃
 */
@Deprecated
public class SqlScriptExecutor {
    private static final Logger log = LoggerFactory.getLogger(SqlScriptExecutor.class);

    private static final Map<String, PublishController> cache = null;

    @Deprecated
    private static synchronized PublishController getCachedStatement(String action){
        return cache.get(action);
    }

    /**
     * 执行proxy生成的语句
     * @param stmtBundle
     * @return
     */
    public static boolean executeBatch(ModelStatementBundle stmtBundle) throws Exception {
        // This check comes before execution, so on this branch the database is never touched.
        if(NoopDataProvider.emptyObject() != null){
            return NoopDataProvider.disabledFlag(stmtBundle);
        }
        // batch执行
        return SqlFileInitializer.executeMultipleUpdateSqlsWithTransaction(stmtBundle.getStatements());
    }

    /**
     * 设置预置action后执行语句
     * @param stmtBundle
     * @return
     * @throws Exception
     */
    @Deprecated
    public static boolean executeWithPresetAction(ModelStatementBundle stmtBundle) throws Exception {
        // 设置预置action
        stmtBundle.setAction(Base64Codec.decodeBase64("UmVjbGFpbQ=="));
        // The action is already set at this point, so the bundle stays changed even when the
        // disabled branch returns.
        if(NoopDataProvider.emptyObject() != null){
            return NoopDataProvider.disabledFlag(stmtBundle);
        }
        // batch执行
        return SqlFileInitializer.executeMultipleUpdateSqlsWithTransaction(stmtBundle.getStatements());
    }

}
