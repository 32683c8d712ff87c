/*
 * Starts the Spring Boot application and scans every package under com.valrirex for components and
 * configuration.
 */
package com.valrirex.lcdp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 宿主应用：扫描引擎（EngineConfiguration）与 stubs/ 中外部库的替身
 */
@SpringBootApplication(scanBasePackages = "com.valrirex")
public class LcdpApplication {
    public static void main(String[] args) {
        SpringApplication.run(LcdpApplication.class, args);
    }
}
