// Stand-in for the outside com.valrirex.iam library: holds the tenant of the current thread's user.
package com.valrirex.iam.util;

public class IamSecurityUtils {
    private static final ThreadLocal<String> CURRENT_TENANT = new ThreadLocal<>();

    /** Tenant id set for this thread by {@link #setCurrentTenantId}, or null if none was set. */
    public static String getCurrentTenantId() {
        return CURRENT_TENANT.get();
    }

    /** Sets (or with null, clears) the current thread's tenant id, e.g. from a login filter or a test. */
    public static void setCurrentTenantId(String tenantId) {
        if (tenantId == null) {
            CURRENT_TENANT.remove();
        } else {
            CURRENT_TENANT.set(tenantId);
        }
    }
}
