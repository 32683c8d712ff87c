// Stand-in for the outside com.valrirex.core library: common settings read from Spring's Environment.
package com.valrirex.core.config;

import com.valrirex.core.util.PropertiesUtils;

public class BaseConfig {

    /** Property holding the batch size; 1000 when not configured. */
    public static final String BATCH_SIZE_KEY = "valrirex.core.batch-size";
    private static final int DEFAULT_BATCH_SIZE = 1000;

    public static String getProperty(String key) {
        return PropertiesUtils.get(key);
    }

    public static int getBatchSize() {
        String value = PropertiesUtils.get(BATCH_SIZE_KEY);
        if (value == null || value.trim().isEmpty()) {
            return DEFAULT_BATCH_SIZE;
        }
        return Integer.parseInt(value.trim());
    }
}
