/*
 * Exposes HTTP endpoints under /model-center/mdl. Each one passes a path id to one of two injected
 * services and wraps the return value in JsonResult.OK. Flow and form keys come from
 * TemplateNameResolver, while protection configs and option lists come from
 * DataProtectionServiceImpl. No state is kept between requests, and exceptions thrown by the
 * services propagate to Spring's handling.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.LabelValue;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 模型数据保护及流程/表单Key接口
 */
@Hidden
@RestController
@Deprecated
public class DataProtectionController {
    private static final Logger log = LoggerFactory.getLogger(DataProtectionController.class);

    @Autowired
    private TemplateNameResolver flowKeyService;
    @Autowired
    private DataProtectionServiceImpl protectionService;

    /**
     * 获取流程Key
     */
    @GetMapping("/model-center/mdl/flow-key/{id}")
    @Deprecated
    public JsonResult getFlowKey(@PathVariable("id") String id) throws Exception{
        // Reads the flow key with reverseKey; the form-key endpoint further down calls
        // translateKey on the same resolver instead.
        String flowKey = flowKeyService.reverseKey(id);
        return JsonResult.OK(flowKey);
    }

    /**
     * 获取模型的数据保护配置
     */
    @GetMapping("/model-center/mdl/dt-prtctn/{modelId}")
    public JsonResult getProtection(@PathVariable("modelId") String modelId) throws Exception {
        // Shares its path with the POST save endpoint, so the HTTP method alone selects read or
        // write. The result is returned as a map of config lists.
        Map<String, List<DataProtectionConfig>> protections = protectionService.getModelConfigsByModelId(modelId);
        return JsonResult.OK(protections);
    }

    /**
     * 获取数据保护选项列表
     */
    @GetMapping("/model-center/mdl/dt-prtctn-lst")
    @Deprecated
    public JsonResult listProtections() throws Exception {
        Map<String, List<LabelValue>> labelValues = protectionService.getAllLabelValues();
        return JsonResult.OK(labelValues);
    }

    /**
     * 保存数据保护配置
     */
    @PostMapping("/model-center/mdl/dt-prtctn/{modelId}")
    @Deprecated
    public JsonResult saveProtection(@PathVariable("modelId") String modelId,
                                     @RequestBody List<DataProtectionConfig> configs) throws Exception {
        // The request body is the list of configs for the model. The service's boolean result goes
        // back as is, so a false save still produces an OK envelope.
        boolean saved = protectionService.saveModelConfigs(modelId, configs);
        return JsonResult.OK(saved);
    }

    /**
     * 获取表单Key
     */
    @GetMapping("/model-center/mdl/form-key/{id}")
    @Deprecated
    public JsonResult getFormKey(@PathVariable("id") String id) throws Exception{
        String formKey = flowKeyService.translateKey(id);
        return JsonResult.OK(formKey);
    }
}
