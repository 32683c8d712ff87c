/*
 * Forwards a servlet request down the filter chain only when a license check passes, else prints a
 * decoded message and stops. The check runs once, and its result is cached in a static field
 * shared by all instances.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权校验Filter
 *
 */
@Deprecated
public class LicenseCheckFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(LicenseCheckFilter.class);

    /**
     * Null means not yet checked; after the first check it holds true or false.
     */
    private static Boolean licenseValid = null;

    @Override
    @MemberMarker
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        if(this.isLicensed()){
            filterChain.doFilter(servletRequest, servletResponse);
        }
        else{
            // The chain is not invoked here, so the request goes no further.
            System.out.println(Base64Codec.decodeBase64("RGV2dG9vbHMvRGVzaWduZXIg5o6l5Y+j5LiN5Y+v55So77yM6K+35qOA5p+lTGljZW5zZeaYr+WQpuato+ehrumFjee9ruaYr+WQpuacieaViO+8gQ=="));
        }
    }

    /**
     * 是否获取到授权，结果缓存后不再重复检查
     */
    private boolean isLicensed(){
        if(licenseValid == null){
            // In the full edition, a non-empty validation message fails the check before any token
            // lookup.
            if(RuntimeEnv.isFullEdition()){
                String msg = OutputPathValidator.validate(null);
                if(V.notEmpty(msg)) {
                    System.out.println(Base64Codec.decodeBase64("RGV2dG9vbHMg546v5aKD6YWN572u5byC5bi45o+Q56S677ya")+msg);
                    licenseValid = false;
                }
            }
            if(licenseValid == null) {
                String tk = SystemTokenProvider.getToken(null, false);
                if (V.notEmpty(tk)) {
                    // A token passes only in the full or pro edition; no token leaves null, which
                    // becomes false below.
                    licenseValid = RuntimeEnv.isFullEdition() || RuntimeEnv.isProEdition();
                }
            }
            if(licenseValid == null) {
                licenseValid = false;
            }
        }

        return licenseValid;
    }
}
