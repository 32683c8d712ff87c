/*
 * Exposes REST endpoints under /model-center for page designs and the menu resources tied to them.
 * Page listing, CRUD, release, render-type switching, duplicate checks and code generation are
 * delegated to PageDefinitionService. Model definitions and related-model summaries come from
 * ModelDesignServiceImpl. IamRouteProvider is looked up from ContextHolder on each call that needs
 * route or resource access. Every handler wraps the service result in a JsonResult and turns a
 * null, false or empty outcome into a failure response with a fixed decoded message.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.Pagination;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 页面设计控制器API
 * @deprecated
 */
@Hidden
@RestController
@Deprecated
public class PageDesignController {
    private static final Logger log = LoggerFactory.getLogger(PageDesignController.class);

    @Autowired
    private PageDefinitionService pageDesignService;

    @Autowired
    private ModelDesignServiceImpl definitionService;

    /***
     * 获取页面设计列表
     * @return
     */
    @GetMapping("/model-center/page-design")
    @Deprecated
    public JsonResult listPageDesigns(@RequestParam Map<String, Object> params, Pagination pagination) throws Exception {
        // Default ordering is applied only when a Pagination was bound and has no orderBy, so an
        // explicit sort from the client is kept.
        if(pagination != null && V.isEmpty(pagination.getOrderBy())){
            pagination.setOrderBy(Pagination.ORDER_BY_ID_DESC);
        }
        // The same Pagination instance is handed to the query condition and then bound to the
        // response. The response therefore reports whatever state that object holds after
        // queryPages returns.
        QueryCondition queryCondition = new QueryCondition(params).withPagination(pagination);
        List<PageRouteInfo> models = pageDesignService.queryPages(queryCondition);
        return JsonResult.OK(models).bindPagination(pagination);
    }

    /***
     * 获取页面设计详情
     * @param pageDesignId
     * @return
     */
    @GetMapping("/model-center/page-design/{id}")
    @Deprecated
    public JsonResult getPageDesign(@PathVariable("id") String pageDesignId) throws Exception {
        PageRouteInfo pageDesign = pageDesignService.getPage(pageDesignId);
        return JsonResult.OK(pageDesign);
    }

    /***
     * 页面设计构建
     * @param pageConfig
     * @return
     */
    @PostMapping("/model-center/page-design")
    @Deprecated
    public JsonResult createPageDesign(@Valid @RequestBody PageDesign pageConfig) throws Exception {
        // createPage signals failure by returning a null id. Any non-null id is echoed to the
        // client.
        String pageDesignId = pageDesignService.createPage(pageConfig);
        if(pageDesignId != null){
            return JsonResult.OK(pageDesignId);
        }else{
            return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("6aG16Z2i6K6+6K6h6YWN572u5L+d5a2Y5aSx6LSl77yB"));
        }
    }

    /***
     * 保存页面设计
     * @param pageDesignId
     * @param pageConfig
     * @return
     * @throws Exception
     */
    @PutMapping("/model-center/page-design/{id}")
    @Deprecated
    public JsonResult updatePageDesign(@PathVariable("id") String pageDesignId,
                                         @Valid @RequestBody PageDesign pageConfig) throws Exception {
        // 保存表单
        pageConfig.setId(pageDesignId);
        // The path id was written into the body just above, so the update targets the id in the
        // URL whatever id the request body carried.
        boolean updated = pageDesignService.updatePage(pageConfig);
        return updated? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("6aG16Z2i6K6+6K6h6YWN572u5pu05paw5aSx6LSl"));
    }

    /***
     * 发布页面设计
     * @param pageDesignId
     * @param pageInfo
     * @return
     * @throws Exception
     */
    @PatchMapping("/model-center/page-design/release/{id}")
    public JsonResult releasePageDesign(@PathVariable("id") String pageDesignId,
                                          @Valid @RequestBody PageInfo pageInfo) throws Exception {
        // releasePage returns null on success. A non-null string is either one specific marker
        // value or an error text.
        String result = pageDesignService.releasePage(pageDesignId, pageInfo);
        if( result == null){
            return JsonResult.OK();
        }
        else if( result.equals(Base64Codec.decodeBase64("TlA=")) ){
            return JsonResult.FAIL_INVALID_PARAM(Base64Codec.decodeBase64("6K+36YCJ5oup5LiK57qn55uu5b2V77yB"));
        }

        // Before the error text is returned, every occurrence of one decoded token inside it is
        // replaced with a longer decoded message.
        return JsonResult.FAIL_OPERATION(S.replace(result, Base64Codec.decodeBase64("SVU="), Base64Codec.decodeBase64("6K+l5Yqf6IO95Li66K6i6ZiFL+S8geS4mueJiOeUqOaIt+S4k+S6q++8jOivt+mFjee9rmxpY2Vuc2XlkI7kvb/nlKjvvIE=")));
    }

    /***
     * 页面设计模式切换
     * @param pageDesignId
     * @param renderType
     * @return
     */
    @PatchMapping("/model-center/page-design/render/{id}")
    @Deprecated
    public JsonResult updateRenderType(@PathVariable("id") String pageDesignId,
                                           @RequestParam("renderType") String renderType) throws Exception {
        // A false result from switchRenderType becomes a failure response. The requested
        // renderType string is passed through without checks here.
        boolean switched = pageDesignService.switchRenderType(pageDesignId, renderType);
        if(switched) {
            return JsonResult.OK();
        }
        return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5YiH5o2i5riy5p+T5pa55byP5aSx6LSl77yM6K+35qOA5p+l5ZCO5Y+w5pel5b+X77yB"));
    }

    /***
     * 删除页面设计
     * @param pageDesignId
     * @return
     */
    @DeleteMapping("/model-center/page-design/{id}")
    @Deprecated
    public JsonResult deletePageDesign(@PathVariable("id") String pageDesignId) throws Exception {
        boolean deleted = pageDesignService.deletePage(pageDesignId);
        return  deleted? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("6aG16Z2i6K6+6K6h6YWN572u5Yig6Zmk5aSx6LSl77yB"));
    }

    /**
     * 页面设计检查
     * @param pageDesignId
     * @param title
     * @return
     */
    @GetMapping("/model-center/page-design/check-title-duplicate")
    public JsonResult checkTitleDuplicate(@RequestParam(value = "id", required = false) String pageDesignId,
                                        @RequestParam("title") String title) {

        // An empty title skips the lookup and returns OK. The id is optional and goes to
        // existsTitle as given, possibly null.
        if(V.notEmpty(title) && pageDesignService.existsTitle(pageDesignId, title)) {
            return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64("5qCH6aKY6YeN5aSN"));
        }
        return JsonResult.OK();
    }

    /**
     * 检查路由是否重复
     * @param code
     * @return
     */
    @GetMapping("/model-center/pgdsgn/chk-rescd-dplct")
    public JsonResult checkResourceCodeDuplicate(@RequestParam("code") String code) {
        // An empty code is rejected before any provider lookup happens.
        if (V.isEmpty(code)){
            return JsonResult.FAIL_INVALID_PARAM(Base64Codec.decodeBase64("5Y+C5pWw5LiN6IO95Li656m6"));
        }
        IamRouteProvider routeProvider = ContextHolder.getBean(IamRouteProvider.class);
        // A code counts as taken when findResource returns any non-null resource.
        boolean exists = routeProvider.findResource(code) != null;
        if (exists) {
            // The failure message places the submitted code between two decoded fragments.
            return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64("6Lev55Sx5ZCN56ew77yI57yW56CB77yJ") +code+ Base64Codec.decodeBase64("IOW3suWtmOWcqO+8jOivt+abtOaUue+8gQ=="));
        }
        return JsonResult.OK();
    }

    /**
     * 创建菜单和资源
     * @param resourceDTO
     * @return
     * @throws Exception
     */
    @PostMapping("/model-center/pgdsgn/crt-mn-rs")
    @Deprecated
    public JsonResult createResource(@Valid @RequestBody IamResourceDTO resourceDTO) throws Exception {
        // 菜单资源入库
        IamRouteProvider routeProvider = ContextHolder.getBean(IamRouteProvider.class);
        // The response reads the id from the same DTO after saving. It carries whatever id the DTO
        // holds once saveMenuResource returns.
        routeProvider.saveMenuResource(resourceDTO);
        return JsonResult.OK(resourceDTO.getId());
    }

    /**
     * 校验环境后获取生成结果列表
     * @param pageDesignId
     * @return
     */
    @PostMapping("/model-center/pgdsgn/cds/{id}")
    public JsonResult generateCode(@PathVariable("id") String pageDesignId) throws Exception {
        // OutputPathValidator is called with null. Any non-empty warning it returns blocks
        // generation, and the warning is sent back joined to a decoded notice by CRLF.
        String warning = OutputPathValidator.validate(null);
        if (V.notEmpty(warning)) {
            return JsonResult.FAIL_VALIDATION(warning + "\r\n" + Base64Codec.decodeBase64("IOivt+WcqOW8gOWPkeeOr+Wig+S4i+S9v+eUqOS7o+eggeeUn+aIkOWKn+iDve+8jOS7o+eggeWwhuebtOaOpeeUn+aIkOWIsOaCqOeahOacrOWcsOmhueebruS4re+8gQ=="));
        }
        List<String> codeFiles = pageDesignService.generateCode(pageDesignId);
        // A null or empty list of generated files is treated as a failed generation.
        if(V.notEmpty(codeFiles)){
            return JsonResult.OK(codeFiles);
        }else{
            return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5Luj56CB55Sf5oiQ5aSx6LSl77yM6K+35qOA5p+l5ZCO56uv5pel5b+X77yB"));
        }
    }

    /**
     * 检测页面模板类型是否在该业务模型已存在
     * @param pageDesignId
     * @param modelId
     * @param pageType
     * @return
     */
    @GetMapping("/model-center/page-design/check-model-duplicate")
    public JsonResult checkModelDuplicate(@RequestParam(value = "id", required = false) String pageDesignId,
                                           @RequestParam("modelId") String modelId,
                                           @RequestParam("pageType") String pageType) {
        // An empty modelId skips the check. Otherwise pageType and the optional id go to
        // existsModelPage together.
        if(V.notEmpty(modelId) && pageDesignService.existsModelPage(pageDesignId, pageType, modelId)) {
            return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64("6K+l5Lia5Yqh5qih5Z6L6aG16Z2i5bey5a2Y5Zyo"));
        }
        return JsonResult.OK();
    }

    /**
     * 获取页面定义
     * @param modelId
     * @return
     */
    @GetMapping("/model-center/page-design/definition/{modelId}")
    public JsonResult getDefinition(@PathVariable("modelId") String modelId) throws Exception {
        // The model definition is returned as-is, with no null check.
        ModelConfig definition = definitionService.getModelDefinition(modelId);
        return JsonResult.OK(definition);
    }

    /**
     * 获取模型关系列表
     *
     * @return
     */
    @GetMapping("/model-center/page-design/{modelKey}/related-models")
    public JsonResult<List<RelatedModelSummary>> getRelatedModels(@PathVariable("modelKey") String modelKey) {
        // The modelKey is passed straight to listModelSummaries, and its list is wrapped
        // unchanged.
        List<RelatedModelSummary> relations = definitionService.listModelSummaries(modelKey);
        return JsonResult.OK(relations);
    }

}
