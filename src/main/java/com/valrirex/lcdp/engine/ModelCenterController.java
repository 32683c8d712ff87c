/*
 * REST endpoints for the model center. They cover an edition check, a per-call nonce, role and
 * module options from the IamRouteProvider bean, and dictionary creation, lookup, batch loading
 * and duplicate checks through the injected DictionaryServiceExtProvider. Each handler wraps its
 * outcome in JsonResult. Problems a handler detects itself produce a FAIL_* result instead of an
 * exception, while exceptions thrown by the service propagate.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.service.DictionaryServiceExtProvider;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.DictionaryVO;
import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.LabelValue;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Model Center Rest API
 */
@Hidden
@RestController
@Deprecated
public class ModelCenterController {
    private static final Logger log = LoggerFactory.getLogger(ModelCenterController.class);


    /**
     * This field is injected by Spring and backs every dictionary endpoint below.
     */
    @Autowired
    private DictionaryServiceExtProvider dictService;

    /**
     * 【模型中心】判断PDSR能力是否可用: GET /model-center/gnrl/pdsr
     * @return 可用时返回true
     */
    @GetMapping("/model-center/gnrl/pdsr")
    @Deprecated
    public JsonResult getPdsrStatus(){
        // The answer depends only on RuntimeEnv, not on the request or the user.
        boolean available = RuntimeEnv.isProEdition();
        return JsonResult.OK(available);
    }

    /**
     * 【模型中心】获取当前用户的Nonce: POST /model-center/gnrl/usrnf
     * @return 正常时返回
     */
    @PostMapping("/model-center/gnrl/usrnf")
    public JsonResult getUserNonce(){
        // A fresh UUID is made on each call, so nothing is stored or reused between requests; the
        // response is whatever ModelHelper.parseMap builds from it.
        String nonce = S.newUuid();
        Map<String, String> nonceMap = ModelHelper.parseMap(nonce);
        return JsonResult.OK(nonceMap);
    }

    /**
     * 【模型中心】获取所有角色字典: GET /model-center/gnrl/rls
     * @return 角色选项列表
     */
    @GetMapping("/model-center/gnrl/rls")
    @Deprecated
    public JsonResult getRoles(){
        // The bean is looked up on every request, not injected. The provider's role options
        // are the IAM roles.
        IamRouteProvider iamRouteProvider = ContextHolder.getBean(IamRouteProvider.class);
        List<LabelValue> roleList = iamRouteProvider.getRoleOptions();
        return JsonResult.OK(roleList);
    }

    /**
     * 【模型中心】获取默认模块: GET /model-center/gnrl/modules
     * @return 模块列表
     */
    @GetMapping("/model-center/gnrl/modules")
    public JsonResult getModules(){
        // The bean is resolved per request, as in getRoles, and the list comes from its default
        // codes.
        IamRouteProvider iamRouteProvider = ContextHolder.getBean(IamRouteProvider.class);
        List<String> moduleList = iamRouteProvider.getDefaultCodes();
        return JsonResult.OK(moduleList);
    }

    /**
     * 【模型中心】创建字典类型: POST /model-center/dict
     * @param dictionary 创建对象
     * @return 正常返回字典id
     */
    @PostMapping("/model-center/dict")
    public JsonResult createDict(@RequestBody @Valid DictionaryVO dictionary) throws Exception{
        // On success the response carries the id read back from this same dictionary object after
        // the service call.
        boolean success = dictService.createDictAndChildren(dictionary);
        if(!success){
            // A false result from the service gives a failed-operation response with a decoded
            // message instead of an exception.
            return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5L+d5a2Y5pWw5o2u5a2X5YW45aSx6LSl77yB"));
        }
        return JsonResult.OK(dictionary.getId());
    }


    /**
     * 【公共】根据类别获取 {{字典}}选项列表：POST /common/load-related-dict
     * @param typeList 字典的 type/value
     * @return
     */
    @PostMapping("/common/load-related-dict")
    public JsonResult<Map<String, List<LabelValue>>> loadRelatedDict(@RequestBody List<String> typeList){
        // 1. 初始化 返回结果 Map<options,List<LabelValue>>
        Map<String, List<LabelValue>> resultMap = new HashMap<>(typeList.size());
        // 2. 遍历获取字典值
        for (String type : typeList) {
            // The key is the type in lower camel form plus a decoded suffix, and computeIfAbsent
            // means that repeated types, or types giving the same key, call the service only once,
            // with the first one kept.
            resultMap.computeIfAbsent(S.toLowerCaseCamel(type) + Base64Codec.decodeBase64("T3B0aW9ucw=="), k -> {return dictService.getLabelValueList(type);});
        }
        return JsonResult.OK(resultMap);
    }

    /**
     * 【字典】获取字典 {{数据字典}}结构清单
     * @return
     */
    @GetMapping("/model-center/dict/dfnlst")
    public JsonResult getDictDefinitions() throws Exception{
        // The service's definition list is returned as is.
        return JsonResult.OK(dictService.getDictDefinitionList());
    }

    /**
     * 【字典】获取 {{字典项目}}选项列表:  GET /model-center/dict/tms/{type}
     * @param type 字典type
     * @return 选项列表
     */
    @GetMapping("/model-center/dict/tms/{type}")
    @Deprecated
    public JsonResult getDictLabelValues(@PathVariable("type") String type) throws Exception {
        // 1. 校验 type 参数
        if(V.isEmpty(type)){
            // An empty type is rejected as an invalid parameter before the service is called.
            return JsonResult.FAIL_INVALID_PARAM(Base64Codec.decodeBase64("dHlwZeWPguaVsOacquaMh+Wumg=="));
        }
        // 2. 获取字典值
        List<LabelValue> dictItemList = dictService.getLabelValueList(type);
        return JsonResult.OK(dictItemList);
    }

    /**
     * 【字典】检查 {{字典类型}}编码是否已存在:  GET /model-center/dict/chkdplct
     * @param type 字典的type
     * @return 返回OK表示不重复可用，返回校验失败表示已存在
     */
    @GetMapping("/model-center/dict/chkdplct")
    public JsonResult checkDictTypeDuplicate(@RequestParam(value="type") String type){
        // An empty type skips the lookup and returns OK, so blank input gets the same answer as an
        // unused code.
        if(V.notEmpty(type)){
            boolean exists = dictService.existsDictType(type);
            if(exists){
                return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64("57G75Z6L57yW56CB5bey5a2Y5Zyo"));
            }
        }
        return JsonResult.OK();
    }

}
