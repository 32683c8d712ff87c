// Stand-in for the outside com.valrirex.core library: reads configuration properties from Spring's Environment.
package com.valrirex.core.util;

import org.springframework.context.ApplicationContext;

public class PropertiesUtils {

    public static String get(String key) {
        ApplicationContext context = ContextHolder.getApplicationContext();
        if (context == null || V.isEmpty(key)) {
            return null;
        }
        return context.getEnvironment().getProperty(key);
    }
}
