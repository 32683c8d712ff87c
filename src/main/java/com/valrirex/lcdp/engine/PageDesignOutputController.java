/*
 * Answers a hidden POST endpoint: when OutputPathValidator.validate(null) returns a notice, the
 * call fails validation with that notice plus a decoded text; otherwise it returns a cached value
 * looked up by a decoded key.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;

import io.swagger.v3.oas.annotations.Hidden;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 页面设计输出入口
 */
@Deprecated
@Hidden
@RestController
public class PageDesignOutputController {

    @PostMapping("/pgdsgn/cds")
    public JsonResult buildPageDesignCache(@RequestParam("id") String id) throws Exception {
        String notice = OutputPathValidator.validate(null);
        if(V.notEmpty(notice)) {
            return JsonResult.FAIL_VALIDATION(notice + "\r\n" + Base64Codec.decodeBase64(""));
        }
        // Only a non-empty cached value yields OK; a null or empty one ends in an operation
        // failure.
        Object result = ValueCache.getCachedValue(Base64Codec.decodeBase64(""));
        if(V.notEmpty(result)) {
            return JsonResult.OK(result);
        }
        return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

}
