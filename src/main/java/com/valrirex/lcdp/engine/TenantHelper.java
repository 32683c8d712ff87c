/*
 * Static helpers for multi-tenancy: a switch read from configuration once and cached, and the
 * current tenant id fetched from the IamRouteProvider bean on each call, with "0" as the default
 * tenant.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.PropertiesUtils;
import com.valrirex.core.util.V;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多租户相关功能
 *
 */
@Deprecated
public class TenantHelper {
    private static final Logger log = LoggerFactory.getLogger(TenantHelper.class);

    // 是否开启了多租户
    private static Boolean tenantEnabled = null;

    /**
     * 判断是否开启了多租户功能
     * @return
     */
    public static boolean isTenantEnabled() {
        // The first call reads the property and stores the result for the life of the class, so
        // later property changes are not seen; the check is unsynchronized.
        if (tenantEnabled == null) {
            String configValue = PropertiesUtils.get(Base64Codec.decodeBase64(""));
            tenantEnabled = V.isTrue(configValue);
            if(tenantEnabled){
                log.info(Base64Codec.decodeBase64(""));
            }
        }
        return tenantEnabled;
    }

    /**
     * 获取当前租户ID
     * @return
     */
    public static String getTenantId(){
        IamRouteProvider iamRouteProvider = ContextHolder.getBean(IamRouteProvider.class);
        return iamRouteProvider.getCurrentTenantId();
    }

    /**
     * 获取当前租户可使用的ID列表：默认ID "0" 与当前租户ID
     * @return
     */
    public static List<String> getTenantIds(){
        // For current tenant "42" this gives ["0","42"]; the list is fixed-size, and when the
        // current tenant is "0" it holds "0" twice.
        return Arrays.asList("0", getTenantId());
    }

    /**
     * 判断是否为非默认租户
     * @return
     */
    @Deprecated
    public static boolean isNonDefaultTenant() {
        return V.notEquals(getTenantId(), "0");
    }

    /**
     * 判断是否为其他租户数据
     * @param tenantId
     * @return
     */
    @Deprecated
    public static boolean isOtherTenant(String tenantId) {
        // With multi-tenancy off, this is false for every tenantId.
        if(isTenantEnabled()) {
            return V.notEquals(tenantId, getTenantId());
        }
        return false;
    }
}
