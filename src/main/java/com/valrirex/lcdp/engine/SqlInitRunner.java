/*
 * Startup runner for database bootstrap scripts. When BootstrapSqlHelper.checkDefaultExecutable
 * returns true, no script runs, and the model cache is refreshed only if the upgrade flag is set.
 * Otherwise it extracts and executes the scripts at the bootstrap path. It then runs one extra
 * bootstrap script for the base edition and another when tenancy is enabled.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.SqlFileInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * SQL初始化执行器
 *
 */
@Component
@Order(997)
@ConditionalOnProperty(prefix = "valrirex", name = "init-sql", havingValue = "true")
@Deprecated
public class SqlInitRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(SqlInitRunner.class);

    /**
     * Only isUpgrade is read from it.
     */
    @Autowired
    private CodeGenProperties codeGenProperties;

    /**
     * This runs only when valrirex.init-sql is "true", at order 997, ahead of runners with higher
     * values.
     */
    @Deprecated
    @MemberMarker
    @Override
    public void run(ApplicationArguments args) throws Exception {
        // 判断是否已存在，存在不执行sql
        if(BootstrapSqlHelper.checkDefaultExecutable()){
            // ModelDesignService is looked up from ContextHolder at this point instead of being
            // injected.
            if(codeGenProperties.isUpgrade()){
                log.info(Base64Codec.decodeBase64("5byA5aeL6Ieq5Yqo5Y2H57qn5pu05paw5pWw5o2uIC0tLSA="));
                // 刷新元模型缓存
                ModelDesignService metaModelService = ContextHolder.getBean(ModelDesignService.class);
                metaModelService.refreshModelCache();
            }
            // This return stops every script below from running, whether or not an upgrade refresh
            // happened.
            return;
        }
        // 获取脚本存储路径并执行
        String sqlPath = BootstrapSqlHelper.getBootstrapSqlPath();
        // The main scripts run before the edition and tenant scripts, and both extra scripts can
        // run in the same start.
        SqlFileInitializer.extractAndExecuteSqls(this.getClass(), sqlPath);

        // 基础版本时执行引导SQL
        if(RuntimeEnv.isBaseEdition()){
            String sqlName = Base64Codec.decodeBase64("ZGVzaWduZXI=");
            SqlFileInitializer.initBootstrapSql(this.getClass(), sqlName);
            log.info(Base64Codec.decodeBase64("RGlib290IExDRFAg6K6+6K6h5ZmoIOWIneWni+WMllNRTOWujOaIkC4="));
        }
        // 启用多租户时执行引导SQL
        if(TenantHelper.isTenantEnabled()) {
            String sqlName = Base64Codec.decodeBase64("ZGV2dG9vbHMtdGVuYW50");
            SqlFileInitializer.initBootstrapSql(this.getClass(), sqlName);
            log.info(Base64Codec.decodeBase64("RGlib290IExDRFAg5aSa56ef5oi3IOWIneWni+WMllNRTOWujOaIkC4="));
        }
        log.info(Base64Codec.decodeBase64("RGlib290IGRldnRvb2xzIOWIneWni+WMllNRTOWujOaIkC4="));
    }

}
