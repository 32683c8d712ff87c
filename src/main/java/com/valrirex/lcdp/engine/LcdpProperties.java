/*
 * Holds central settings that Spring Boot binds from configuration: a license string and a
 * multi-tenant switch that starts as false. Plain getters and setters expose both values, and
 * nothing here checks the license text.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 中央配置
 *
 */
@ConfigurationProperties(prefix = "valrirex.lcdp")
public class LcdpProperties implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(LcdpProperties.class);
    private static final long serialVersionUID = 1101101011001100111L;

    /**
     * 许可证书
     */
    private String license;

    /**
     * 启用多租户
     */
    private boolean tenant = false;

    /**
     * Bound from properties under the valrirex.lcdp prefix, e.g. valrirex.lcdp.license and
     * valrirex.lcdp.tenant. Tenant defaults to false.
     */
    public String getLicense() {
        return license;
    }

    /**
     * Returns the bound flag. It stays false when no tenant property is given, because the field
     * initializer sets it before binding.
     */
    public boolean isTenant() {
        return tenant;
    }

    public void setLicense(final String license) {
        this.license = license;
    }

    public void setTenant(final boolean tenant) {
        this.tenant = tenant;
    }
}
