/*
 * Contract through which the runtime learns which URIs are open to anonymous access and which role
 * codes a logged-in user holds.
 */
package com.valrirex.lcdp.runtime.integration;

import java.util.List;
import java.util.Set;

public interface LoginUserIntegrationService {
    /**
     * 获取匿名访问的uri（不校验功能码和权限）
     */
    Set<String> getAnnoUris();

    /**
     * 获取当前登录用户的所有角色码
     * @param loginId 登录id
     */
    List<String> getCurrentUserRoleCodes(String loginId);
}
