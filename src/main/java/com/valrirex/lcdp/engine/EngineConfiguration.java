/*
 * Spring configuration that enables annotation-driven transactions, binds LcdpProperties and
 * CodeGenProperties as configuration properties, and scans the com.valrirex.lcdp.engine package
 * for components, ranked among ordered configurations by its Order value.
 */
package com.valrirex.lcdp.engine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * LCDP引擎配置类
 */
@Order(961)
@Configuration
@EnableTransactionManagement
@EnableConfigurationProperties({LcdpProperties.class, CodeGenProperties.class})
@ComponentScan(value = "com.valrirex.lcdp.engine")
@Deprecated
public class EngineConfiguration {
    private static final Logger log = LoggerFactory.getLogger(EngineConfiguration.class);
}
