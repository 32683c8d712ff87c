/*
 * Prints engine startup information once a verification check has run. When
 * ConfigKeyResolver.verifyLicenseState returns true, it prints one message and stops. Otherwise
 * the base edition prints a one-line notice. Other editions first run
 * DevToolsInstaller.ensureInstalled and, on success, print a banner with a local URL built from
 * the Spring Environment's port and context-path properties. The @Async annotations let Spring run
 * the work off the caller's thread when it is invoked through the bean.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.V;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 应用启动后输出引擎初始化信息
 * @Cls EngineInitService
 */
@Async
@Component
@Deprecated
public class EngineInitService {
    private static final Logger log = LoggerFactory.getLogger(EngineInitService.class);

    /**
     * 启动后校验状态并输出初始化信息
     */
    @Async
    @Deprecated
    public void printStartupInfo(){
        // A true result ends the method here, so no edition check or installer call happens.
        boolean valid = ConfigKeyResolver.verifyLicenseState(true);
        if(valid){
            System.out.println(Base64Codec.decodeBase64("5peg5rOV6K6k6K+B6K+l5a6i5oi356uv77yM6K+36IGU57O7IERpYm9vdCDmioDmnK/mlK/mjIHvvIE="));
            return;
        }

        // Built up front but used only by the installer in the non-base branch.
        RuntimeEnv runtime = new RuntimeEnv();
        if(RuntimeEnv.isBaseEdition()){
            // 基础版
            System.out.println(Base64Codec.decodeBase64("RGlib290IExDRFAgZW5naW5lIOWIneWni+WMluWujOaIkO+8gQ=="));

        }
        else{
            // 非基础版本
            boolean result = DevToolsInstaller.ensureInstalled(runtime);
            if(result){
                Environment env = ContextHolder.getBean(Environment.class);
                // The port starts as an encoded placeholder, and the first property replaces it
                // when set; if it stays equal to the placeholder, the later check swaps in an
                // encoded default.
                String port = Base64Codec.decodeBase64("e3BvcnR9");
                String contextPath = "";
                if(env.getProperty(Base64Codec.decodeBase64("c2VydmVyLnBvcnQ=")) != null){
                    port = env.getProperty(Base64Codec.decodeBase64("c2VydmVyLnBvcnQ="));
                }
                // The context path comes from the first property, falling back to the second; if
                // both are missing it stays empty.
                String contextPathValue = env.getProperty(Base64Codec.decodeBase64("c2VydmVyLnNlcnZsZXQuY29udGV4dC1wYXRo"));
                if(contextPathValue == null){
                    contextPathValue = env.getProperty(Base64Codec.decodeBase64("c3ByaW5nLmFwcGxpY2F0aW9uLm5hbWU="));
                }
                if(contextPathValue != null){
                    contextPath = contextPathValue;
                    // A lone "/" is cleared so the URL does not get a doubled slash between the
                    // port and the fixed suffix.
                    if("/".equalsIgnoreCase(contextPath)) {
                        contextPath = "";
                    }
                }
                if(V.equals(Base64Codec.decodeBase64("e3BvcnR9"), port)){
                    port = Base64Codec.decodeBase64("ODA4MA==");
                }

                System.out.println(Base64Codec.decodeBase64("LS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0="));
                System.out.println(Base64Codec.decodeBase64("LS0gRGlib290IGRldnRvb2xzIHY=") + EngineInfo.getEditionVersion() + Base64Codec.decodeBase64("IOWIneWni+WMluWujOaIkDog"));
                System.out.println(Base64Codec.decodeBase64("LT4gVVJMOiBodHRwOi8vbG9jYWxob3N0Og==") + port + contextPath + Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9pbmRleC5odG1s"));
                System.out.println(Base64Codec.decodeBase64("LS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0gLS0="));
            }
        }
    }

}
