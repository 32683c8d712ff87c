/*
 * Spring runner that hands the injected Environment to checkEnvironment at startup. With order 999
 * it runs after SqlInitRunner's 997 when both are active. The check reads EngineInfo.getLicense.
 */
package com.valrirex.lcdp.engine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 检查环境信息
 *
 */
@Deprecated
@Order(999)
@Component
public class StartupEnvironmentRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(StartupEnvironmentRunner.class);

    @Autowired
    private Environment environment;

    @MemberMarker
    @Override
    public void run(ApplicationArguments args) throws Exception {
        this.checkEnvironment(environment);
    }

    /***
     * 检查环境信息
     */
    private void checkEnvironment(Environment environment){
        if(EngineInfo.getLicense() == null){
        }
    }
}
