/*
 * Spring configuration, active only in web applications, that turns on async execution and scans
 * the engine mapper package. On context shutdown Spring calls destroy through DisposableBean,
 * which uninstalls devtools.
 */
package com.valrirex.lcdp.engine;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 引擎生命周期配置
 *
 */
@Order(998)
@Configuration
@EnableAsync
@ConditionalOnWebApplication
@MapperScan("com.valrirex.lcdp.engine.mapper")
@Deprecated
public class EngineLifecycle implements DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(EngineLifecycle.class);

    /**
     * 应用销毁的时候，卸载devtools
     */
    @Deprecated
    @MemberMarker
    @Override
    public void destroy() {
        // Called by Spring when it destroys this bean as the context closes.
        DevToolsInstaller.uninstall();
    }

}
