/*
 * Static helpers for the modeling engine that mostly follow one pattern: build or fill a request
 * object, serialize it to JSON, pass the JSON through one of ConfigKeyResolver's resolve methods,
 * and parse the resolved JSON back into a typed result. Each method uses a different resolve
 * method, so the JSON it gets back must match the type that method parses into. Data-type options
 * are kept in a static list that is filled on first use. Two methods read the database type from
 * ContextHolder, and two attach codegen configuration to an extension map before serializing.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 *
 */
@Deprecated
public class ModelHelper {
    private static final Logger log = LoggerFactory.getLogger(ModelHelper.class);

    /**
     * 数据类型
     */
    private static List<DataTypeOption> cachedDataTypes = new ArrayList<>();

    /**
     * 获取数据类型选项
     * @return
     */
    @Deprecated
    public static List<DataTypeOption> getDataTypeOptions(){
        // Only an empty cache triggers a resolve and parse. Once a non-empty list is stored, every
        // later call returns that same list instance without resolving again.
        if(V.isEmpty(cachedDataTypes)){
            String jsonStr = ConfigKeyResolver.resolveRuntimeKey();
            cachedDataTypes = JSON.parseArray(jsonStr, DataTypeOption.class);
        }
        return cachedDataTypes;
    }

    /*
     * 生成数据表变更plan
     */
    public static TableAlterPlan buildTableSpec(List<ModelField> fields, List<ModelField> originFields, String tableName){
        String databaseType = ContextHolder.getDatabaseType();
        // The plan carries the database type, table name, original fields and new fields. The
        // caller gets a newly parsed TableAlterPlan from the resolved JSON, not the instance built
        // here.
        TableAlterPlan tableAlterPlan = new TableAlterPlan(databaseType, tableName, originFields, fields);
        String jsonStr = JSON.stringify(tableAlterPlan);
        String resolvedJsonStr = ConfigKeyResolver.resolveLabelKey(jsonStr);
        return JSON.parseObject(resolvedJsonStr, TableAlterPlan.class);
    }

    /**
     * 生成数据表Sql
     */
    public static List<String> generateCreateSql(MetaModel modelConfig){
        ModelSqlRequest sqlRequest = new ModelSqlRequest(modelConfig);
        String jsonStr = JSON.stringify(sqlRequest);
        String resolvedJsonStr = ConfigKeyResolver.resolveTemplateKey(jsonStr);
        // The resolved JSON must be an array of strings. Each element becomes one entry in the
        // returned SQL list.
        return JSON.parseArray(resolvedJsonStr, String.class);
    }

    /**
     * 生成数据表变更Sql
     */
    public static List<String> generateAlterSql(String tableName, ModelField field){
        // Unlike generateCreateSql, this request holds only a table name and a single field, and a
        // different resolver handles it.
        ModelSqlRequest sqlRequest = new ModelSqlRequest(tableName, field);
        String jsonStr = JSON.stringify(sqlRequest);
        String resolvedJsonStr = ConfigKeyResolver.resolveClassKey(jsonStr);
        return JSON.parseArray(resolvedJsonStr, String.class);
    }

    /**
     * 准备模块template上下文信息
     * @param codeGenContext
     * @return
     */
    @Deprecated
    public static CodeGenContext prepareModule(CodeGenContext codeGenContext){
        Map<String, Object> codegenConfigs = CodegenConfigs.getCodesConfig(true);
        // merge data from NoopDataProvider
        if(NoopDataProvider.emptyObject() != null){
            Map<String, String> extraData = NoopDataProvider.emptyMap(codeGenContext.getModule(), S.newUuid());
            if(V.notEmpty(extraData)){
                codegenConfigs.putAll(extraData);
            }
        }
        // The codegen config is attached before serializing so that it travels inside the JSON
        // given to the resolver.
        codeGenContext.putExt(codegenConfigs);
        String jsonStr = JSON.stringify(codeGenContext);
        String resolvedJsonStr = ConfigKeyResolver.resolveStorageKey(jsonStr);
        return JSON.parseObject(resolvedJsonStr, CodeGenContext.class);
    }

    @Deprecated
    public static Map<String, String> parseMap(String jsonStr){
        String resolvedJsonStr = ConfigKeyResolver.resolveSchemaKey(jsonStr);
        // Raw cast: the parsed map is returned as Map<String, String> whatever value types the
        // JSON holds.
        return (Map) JSON.parseObject(resolvedJsonStr, Map.class);
    }

    public static SqlScript applyDatabaseType(SqlScript sqlScript){
        // The caller's script is changed in place before serializing, while the returned script is
        // a separate object parsed from the resolved JSON.
        sqlScript.setDbtype(ContextHolder.getDatabaseType());
        String jsonStr = JSON.stringify(sqlScript);
        String resolvedJsonStr = ConfigKeyResolver.resolveQueryKey(jsonStr);
        return JSON.parseObject(resolvedJsonStr, SqlScript.class);
    }

    /**
     * 添加codegen配置信息
     * @param modelPage
     * @return
     */
    @Deprecated
    public static ModelPage prepareTemplate(ModelPage modelPage){
        // Outside the pro edition this returns null, so callers must handle null. Codegen config
        // is requested with false here, versus true in prepareModule.
        if(!RuntimeEnv.isProEdition()){
            return null;
        }
        Map<String, Object> codegenConfigs = CodegenConfigs.getCodesConfig(false);
        modelPage.putExt(codegenConfigs);
        String jsonStr = JSON.stringify(modelPage);
        String resolvedJsonStr = ConfigKeyResolver.resolveDeployKey(jsonStr);
        return JSON.parseObject(resolvedJsonStr, ModelPage.class);
    }

    /**
     * 删除数据表Sql
     */
    @Deprecated
    public static List<String> generateDropSql(MetaModel modelConfig){
        // This builds the same request as generateCreateSql, but a different resolver turns it
        // into the statement list.
        ModelSqlRequest sqlRequest = new ModelSqlRequest(modelConfig);
        String jsonStr = JSON.stringify(sqlRequest);
        String resolvedJsonStr = ConfigKeyResolver.resolveCommandKey(jsonStr);
        return JSON.parseArray(resolvedJsonStr, String.class);
    }


}
