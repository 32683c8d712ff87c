// Stand-in for the outside com.valrirex.core library: static access to the Spring ApplicationContext and the database type/JDBC URL.
package com.valrirex.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import javax.sql.DataSource;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Component
public class ContextHolder implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(ContextHolder.class);

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /** The single bean of the type (the primary one if several), or null when none or no context. */
    public static <T> T getBean(Class<T> type) {
        if (applicationContext == null) {
            return null;
        }
        try {
            return applicationContext.getBean(type);
        } catch (BeansException e) {
            List<T> beans = getBeans(type);
            if (beans.size() > 1) {
                log.warn("Several beans of {} found, using the first one", type.getName());
            }
            return beans.isEmpty() ? null : beans.get(0);
        }
    }

    public static Object getBean(String name) {
        if (applicationContext == null || !applicationContext.containsBean(name)) {
            return null;
        }
        return applicationContext.getBean(name);
    }

    public static <T> List<T> getBeans(Class<T> type) {
        if (applicationContext == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(applicationContext.getBeansOfType(type).values());
    }

    /** JDBC URL of the application's DataSource: from the Spring properties, else from the DataSource itself. */
    public static String getJdbcUrl() {
        if (applicationContext == null) {
            return null;
        }
        Environment env = applicationContext.getEnvironment();
        for (String key : new String[]{"spring.datasource.url", "spring.datasource.jdbc-url", "spring.datasource.hikari.jdbc-url"}) {
            String url = env.getProperty(key);
            if (V.notEmpty(url)) {
                return url;
            }
        }
        DataSource dataSource = getBean(DataSource.class);
        if (dataSource == null) {
            return null;
        }
        BeanWrapperImpl wrapper = new BeanWrapperImpl(dataSource);
        for (String prop : new String[]{"jdbcUrl", "url"}) {
            if (wrapper.isReadableProperty(prop)) {
                Object url = wrapper.getPropertyValue(prop);
                if (V.notEmpty(url)) {
                    return url.toString();
                }
            }
        }
        try (Connection conn = dataSource.getConnection()) {
            return conn.getMetaData().getURL();
        } catch (Exception e) {
            log.warn("Cannot read the JDBC URL from the DataSource: {}", e.getMessage());
            return null;
        }
    }

    /** Database type in lower case as named in the JDBC URL, e.g. "mysql", "mariadb", "postgresql", "oracle". */
    public static String getDatabaseType() {
        String url = getJdbcUrl();
        if (url == null) {
            return null;
        }
        String rest = url.startsWith("jdbc:") ? url.substring(5) : url;
        // wrapped drivers such as jdbc:p6spy:mysql://, jdbc:log4jdbc:mysql://
        if (rest.startsWith("p6spy:") || rest.startsWith("log4jdbc:")) {
            rest = S.substringAfter(rest, ":");
        }
        return rest.split("[:/;@]", 2)[0].toLowerCase();
    }
}
