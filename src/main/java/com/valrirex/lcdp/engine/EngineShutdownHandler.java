/*
 * Registers a Spring configuration bean only in web applications. Its destroy hook runs when the
 * application context closes and passes a freshly generated id string to
 * ConfigKeyResolver.resolveBucketKey.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.IdGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Configuration;

/**
 * 引擎配置Shutdown处理类
 *
 */
@Configuration
@Deprecated
@ConditionalOnWebApplication
public class EngineShutdownHandler implements DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(EngineShutdownHandler.class);

    @Deprecated
    @MemberMarker
    @Override
    public void destroy() throws Exception {
        ConfigKeyResolver.resolveBucketKey(IdGenerator.nextIdStr());
    }

}
