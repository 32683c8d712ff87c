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
public class PageDesignController2 {

    @PostMapping("/pgdsgn/cds")
    public JsonResult buildPageDesignCache(@RequestParam("id") String id) throws Exception {
        String notice = OutputPathValidator.validate(null);
        if(V.notEmpty(notice)) {
            return JsonResult.FAIL_VALIDATION(notice + "\r\n" + StringCodec.decode(""));
        }
        Object result = ValueCache.getCachedValue(StringCodec.decode(""));
        if(V.notEmpty(result)) {
            return JsonResult.OK(result);
        }
        return JsonResult.FAIL_OPERATION(StringCodec.decode(""));
    }

}
