/*
 * Runs after Spring Boot has started, checks preconditions and then prints engine startup
 * information. In the base edition it needs a non-empty license from EngineInfo: if there is none,
 * it prints a message, marks RuntimeEnv as checked and stops. In other editions it stops with a
 * warning when OutputPathValidator returns an error for the code generation properties.
 * initEngineService is reached only when the check for the current edition passes.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * SpringBoot加载后初始化DevTools
 *
 */
@Order(998)
@Component
@Deprecated
public class EngineStartupRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(EngineStartupRunner.class);

    @Autowired
    private CodeGenProperties codeGenProperties;

    @Autowired
    private EngineInitService engineInitService;

    @MemberMarker
    @Override
    public void run(ApplicationArguments args) throws Exception{
        if(RuntimeEnv.isBaseEdition()){
            if(V.isEmpty(EngineInfo.getLicense())){
                System.out.println(Base64Codec.decodeBase64("RGlib290IExDRFAgZGVzaWduZXIg5Yid5aeL5YyW5aSx6LSl77ya5pyq6YWN572uIGxpY2Vuc2UgIQ=="));
                // The runtime is marked checked before the early return, so this path records a
                // finished check without starting the engine service.
                RuntimeEnv.setChecked(true);
                return;
            }
            System.out.println(Base64Codec.decodeBase64("RGlib290IExDRFAgZW5naW5lIOWIneWni+WMliAuLi4="));
        }
        else{
            // A non-empty result is treated as an error message; a null or empty result lets
            // startup go on.
            String errorMsg = OutputPathValidator.validate(codeGenProperties);
            if(V.notEmpty(errorMsg)){
                log.warn(Base64Codec.decodeBase64("RGlib290IGRldnRvb2xzIOWQr+WKqOWksei0pe+8mg==") + errorMsg);
                return;
            }
            System.out.println(Base64Codec.decodeBase64("RGlib290IGRldnRvb2xzIOWIneWni+WMliAuLi4="));
        }
        // Reached only from the licensed base-edition branch or the validated non-base branch.
        initEngineService();
    }

    /**
     * 初始化Engine服务
     */
    private void initEngineService(){
        engineInitService.printStartupInfo();
    }

}
