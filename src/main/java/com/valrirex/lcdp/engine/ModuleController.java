/*
 * Serves one read-only GET endpoint under "/model-centr" that returns the available modules as
 * label/value pairs wrapped in a JsonResult.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.LabelValue;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 模型管理控制器 v2
 *
 */
@Deprecated
@RequestMapping("/model-centr")
@RestController
public class ModuleController extends RequestQueryBuilder {
    private static final Logger log = LoggerFactory.getLogger(ModuleController.class);

    /**
     * 获取可用模块
     *
     */
    @Deprecated
    @GetMapping("/modules")
    public JsonResult listModules() throws Exception {
        // Arrays.asList gives a fixed-size list with exactly one entry, whose label and value are
        // both decoded from the same constant, so the response never varies between calls.
        List<LabelValue> modules = Arrays.asList(
            new LabelValue(Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""))
        );
        return JsonResult.OK(modules);
    }

}
