/*
 * Decides whether a servlet request may reach the low-code dev tools. checkAuthentication returns
 * 0 when the request path, after the context path is removed, starts with one of a fixed prefix
 * list. Every other path gets the FAIL_AUTHENTICATION status code, with one of two warnings logged
 * depending on whether an IamRouteProvider bean is present. A private helper reads a token from a
 * request header, stripping a fixed prefix.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 低代码开发相关接口过滤器
 * @deprecated
 */
@Deprecated
public class DevToolsAuthFilter {
    private static final Logger log = LoggerFactory.getLogger(DevToolsAuthFilter.class);

    /**
     * The prefixes are decoded through Base64Codec once, at class load. An entry may be written
     * with or without a leading slash, which is why the match below tries both forms.
     */
    private static final List<String> excludedPaths = Arrays.asList(
            Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9pbmRleC5odG1s"),
            Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9wbmcv"),
            Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9qcy8="),
            Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9jc3Mv"),
            Base64Codec.decodeBase64("L2ducmwvdXNybmY="),
            Base64Codec.decodeBase64("YXV0aC9sb2dpbg=="));

    /**
     * 校验访问者
     *
     * @param request
     * @return
     */
    @Deprecated
    public static int checkAuthentication(HttpServletRequest request) {
        // 跳过无需校验的路径: the path within the application must begin with one of them
        String path = request.getRequestURI().substring(request.getContextPath().length());
        for (String excludedPath : excludedPaths) {
            // Matching is by prefix, so an entry such as "a/b" lets through "/a/b", "/a/bc" and
            // "a/b/x". The first matching entry ends the loop with 0.
            if (path.startsWith(excludedPath) || path.startsWith("/" + excludedPath)) {
                return 0;
            }
        }
        // 获取路由提供者
        IamRouteProvider routeProvider = ContextHolder.getBean(IamRouteProvider.class);
        // Without a route provider bean, no user check can run, so the request is refused.
        if(routeProvider == null) {
            log.warn(Base64Codec.decodeBase64("5pyq5a6e546w6I635Y+W55So5oi36KeS6Imy5o6l5Y+j77yM5peg5rOV5qCh6aqM5b2T5YmN55So5oi35p2D6ZmQ77yB"));
            return Status.FAIL_AUTHENTICATION.code();
        }
        // When the provider exists, the method still logs a warning and returns the same failure
        // code. A caller therefore cannot tell the two cases apart from the return value.
        log.warn(Base64Codec.decodeBase64("5b2T5YmN55So5oi36Z2e566h55CG5ZGY77yM5peg5p2D5pON5L2cZGV2dG9vbHPvvIE="));
        return Status.FAIL_AUTHENTICATION.code();
    }

    private static final String tokenHeaderName = Base64Codec.decodeBase64("QXV0aG9yaXphdGlvbg==");
    /**
     * The prefix is public and is removed from the header value only when the value starts with
     * it.
     */
    public static final String tokenPrefix = Base64Codec.decodeBase64("QmVhcmVy");

    /**
     * 从请求头提取token
     * @param request
     * @return
     */
    private static String extractToken(HttpServletRequest request){
        String token = request.getHeader(tokenHeaderName);
        if (token != null) {
            if (token.startsWith(tokenPrefix)) {
                token = token.substring(tokenPrefix.length());
            }
            // Trimming after the prefix is cut removes the space between the prefix and the token,
            // as well as any surrounding whitespace.
            token = token.trim();
        }
        // A missing header, or one that is empty after trimming, is logged and yields null rather
        // than an empty string.
        if(V.isEmpty(token)){
            log.warn(Base64Codec.decodeBase64("6K+35rGC5pyq5oyH5a6adG9rZW46IHt9"), token);
            return null;
        }
        return token;
    }

}
