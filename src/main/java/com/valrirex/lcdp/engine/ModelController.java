/*
 * Exposes HTTP endpoints under /model-center/mdl for designing data models: listing and searching
 * models, reading and saving their fields, releasing, updating and deleting them, dropping their
 * tables and generating code. Most handlers are thin wrappers that delegate to ModelDesignService
 * and wrap the outcome in a JsonResult, turning a false, null or empty service result into a
 * failure whose message is decoded from Base64 at call time. Other handlers draw on the route
 * provider, the serial-number factory, the license check or static helpers. Two endpoints probe
 * the classpath for an optional class and report availability or list features depending on
 * whether it loads.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.extension.SerialNumberGeneratorFactory;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.LabelValue;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用模型相关API
 */
@Deprecated
@Hidden
@RestController
public class ModelController {
    private static final Logger log = LoggerFactory.getLogger(ModelController.class);

    /**
     * Does the real work for almost every endpoint here.
     */
    @Autowired
    private ModelDesignService modelService;

    /**
     * Supplies menu catalogues; only getModelMenuInfo uses it.
     */
    @Autowired
    private IamRouteProvider menuService;

    @GetMapping("/model-center/mdl/fld-typs")
    public JsonResult listFieldTypes() throws Exception {
        return JsonResult.OK(ModelHelper.getDataTypeOptions());
    }

    @GetMapping("/model-center/mdl/lst-ll")
    public JsonResult listModelsGrouped() throws Exception {
        // Same grouping call as listModels, but with the first argument true and no status filter.
        Map<String, List<TreeNode>> groupedModels = modelService.groupModelsByModule(true, null);
        return JsonResult.OK(groupedModels);
    }

    @GetMapping("/model-center/mdl/lst")
    public JsonResult listModels(@RequestParam(value = "released", required = false) boolean releasedOnly) throws Exception {
        // releasedOnly is a primitive boolean with required=false, so a missing parameter binds as
        // false, which passes a null status filter instead of the released status name.
        String statusFlag = releasedOnly? ModelCenterConstants.EDIT_STATUS.RELEASED.name() : null;
        Map<String, List<TreeNode>> groupedModels = modelService.groupModelsByModule(false, statusFlag);
        return JsonResult.OK(groupedModels);
    }

    @Deprecated
    @GetMapping("/model-center/mdl/lst/{categoryId}")
    public JsonResult listModelsByCategory(@PathVariable("categoryId") String categoryId) throws Exception {
        // The second argument is passed as null.
        List<MetaModel> models = modelService.listModelsByCategory(categoryId, null);
        return JsonResult.OK(models);
    }

    @Deprecated
    @GetMapping("/model-center/mdl/srch")
    public JsonResult searchModels(@RequestParam("searchVal") String searchValue) throws Exception {
        List<MetaModel> searchedModels = modelService.searchModels(searchValue);
        return JsonResult.OK(searchedModels);
    }

    @Deprecated
    @GetMapping("/model-center/mdl/mninfos/{modelId}")
    public JsonResult getModelMenuInfo(@PathVariable("modelId") String modelId) {
        // Outside the pro edition this returns an empty OK with no data, skipping both the
        // catalogue and the menu lookups.
        if(!RuntimeEnv.isProEdition()){
            return JsonResult.OK();
        }
        // Map keys are decoded from Base64 constants. The three menu entries are added only when
        // the model has a menu record, so callers must tolerate their absence.
        Map<String, Object> outputMap = new HashMap<>();
        List<LabelValue> typeOptions = menuService.getMenuCatalogues();
        outputMap.put(Base64Codec.decodeBase64("bWVudXM="), typeOptions);
        ModelMenuInfo menuItem = modelService.getModelMenu(modelId);
        if (menuItem != null) {
            outputMap.put(Base64Codec.decodeBase64("bWVudUlk"), menuItem.getMenuId());
            outputMap.put(Base64Codec.decodeBase64("bWVudVBhcmVudElk"), menuItem.getMenuParentId());
            outputMap.put(Base64Codec.decodeBase64("bWVudU5hbWU="), menuItem.getMenuName());
        }
        return JsonResult.OK(outputMap);
    }

    /**
     * 获取序列号生成器
     */
    @GetMapping("/model-center/mdl/sn-gnrtrs")
    public JsonResult listSerialNumberGenerators() throws Exception {
        List<LabelValue> snGenerators = SerialNumberGeneratorFactory.getAllDefinitions();
        return JsonResult.OK(snGenerators);
    }

    @Deprecated
    @GetMapping("/model-center/mdl/{modelId}")
    public JsonResult getModel(@PathVariable("modelId") String modelId) throws Exception {
        // A fixed id, decoded at runtime, is answered with an empty OK instead of a model lookup,
        // so a path value equal to it is never passed to the service.
        if(Base64Codec.decodeBase64("c24tZ25ydHJz").equals(modelId)){
            return JsonResult.OK();
        }
        MetaModel model = modelService.getModelById(modelId);
        return JsonResult.OK(model);
    }

    @GetMapping("/model-center/mdl/clnt")
    public JsonResult checkClientStatus() throws Exception {
        // Returns the result of the license-state check as a plain boolean payload; the true
        // argument is passed through unchanged.
        boolean vdCltSts = ConfigKeyResolver.verifyLicenseState(true);
        return JsonResult.OK(vdCltSts);
    }

    @Deprecated
    @PostMapping("/model-center/mdl")
    public JsonResult saveModel(@Valid @RequestBody MetaModel modelConfig) throws Exception {
        // 先创建模型
        String modelId = modelService.createModel(modelConfig);
        // A null id from createModel is the only failure signal handled here; exceptions propagate
        // out of the handler.
        if(modelId != null){
            return JsonResult.OK(modelId);
        }
        else{
            return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5qih5Z6L5L+d5a2Y5aSx6LSl77yB"));
        }
    }

    @Deprecated
    @GetMapping("/model-center/mdl/flds/{modelId}")
    public JsonResult getModelFields(@PathVariable("modelId") String modelId) throws Exception {
        MetaModel entity = modelService.getModelById(modelId);
        // An unknown id yields an invalid-parameter failure rather than an empty field list.
        if(entity == null){
            return JsonResult.FAIL_INVALID_PARAM(Base64Codec.decodeBase64("5peg5Yy56YWN5qih5Z6L5a6a5LmJ"));
        }
        List<ModelField> listFields = entity.getFields();
        return JsonResult.OK(listFields);
    }

    @Deprecated
    @PostMapping("/model-center/mdl/flds/{modelId}")
    public JsonResult saveModelFields(@PathVariable("modelId") String modelId, @Valid @RequestBody List<ModelField> fields) throws Exception {
        boolean success = modelService.saveModelFields(modelId, fields);
        return success? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5qih5Z6L5a2X5q615L+d5a2Y5aSx6LSl77yB"));
    }

    @PostMapping("/model-center/mdl/rls/{modelId}")
    public JsonResult releaseModel(@PathVariable("modelId") String modelId) throws Exception {
        boolean success = modelService.releaseModel(modelId);
        return success? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5qih5Z6L5Y+R5biD5aSx6LSl77yM6K+35qOA5p+l5ZCO5Y+w5pel5b+X77yB"));
    }

    @PutMapping("/model-center/mdl/{modelId}")
    public JsonResult updateModel(@PathVariable("modelId") Long modelId, @Valid @RequestBody MetaModel modelConfig) throws Exception {
        // Success is decided by the boolean the service returns for the model carried in the
        // request body.
        boolean success = modelService.updateModel(modelConfig);
        return success ? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5qih5Z6L5pu05paw5aSx6LSl"));
    }

    @DeleteMapping("/model-center/mdl/{modelId}")
    public JsonResult deleteModel(@PathVariable("modelId") String modelId) throws Exception {
        boolean success = modelService.deleteModel(modelId);
        // On success the response carries a decoded message rather than data. Removing the
        // physical tables is a separate call to deleteModelTables.
        return success? JsonResult.OK().msg(Base64Codec.decodeBase64("5qih5Z6L5a6a5LmJ5Yig6Zmk5oiQ5Yqf77yM5Li66YG/5YWN5ZCO57ut5Yay56qB77yM6K+35omL5Yqo5Yig6Zmk6K+l5qih5Z6L55qE5pWw5o2u6KGo77yB")) :
                JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5qih5Z6L5Yig6Zmk5aSx6LSl"));
    }

    /**
     * 删除物理表
     */
    @PostMapping("/model-center/mdl/dltbl/{modelId}")
    public JsonResult deleteModelTables(@PathVariable("modelId") String modelId, @RequestBody List<String> modelIds) throws Exception {
        // The service returns a non-empty value when something blocks the drop. An empty result
        // means success; otherwise the value is appended to the decoded validation message.
        String invalidId = modelService.dropModelTables(modelId, modelIds);
        return V.isEmpty(invalidId) ? JsonResult.OK() : JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64("6K+l5a2X5q615LiN5Y+v5Yig6Zmk77yM6K+35YWI6Kej6Zmk5Lul5LiL5YWz6IGU5ZCO6YeN6K+V77ya") + invalidId);
    }

    /**
     * 创建应用代码
     */
    @PostMapping("/model-center/mdl/cds/{modelId}")
    public JsonResult generateCode(@PathVariable("modelId") String modelId, @NotNull @RequestBody MenuItem options) throws Exception {
        // Rejects the request up front when no code layers are selected, before the output path is
        // checked or any code is generated.
        if(V.isEmpty(options.getLayers())){
            return JsonResult.FAIL_INVALID_PARAM(Base64Codec.decodeBase64("6K+36YCJ5oup6ZyA6KaB55Sf5oiQ55qE5Luj56CB5bGC77yB"));
        }
        // check输出路径
        String checkResponse = OutputPathValidator.validate(null);
        if(V.notEmpty(checkResponse)){
            return JsonResult.FAIL_VALIDATION(checkResponse + "\r\n" + Base64Codec.decodeBase64("IOivt+WcqOW8gOWPkeeOr+Wig+S4i+S9v+eUqOS7o+eggeeUn+aIkOWKn+iDve+8jOS7o+eggeWwhuebtOaOpeeUn+aIkOWIsOaCqOeahOacrOWcsOmhueebruS4re+8gQ=="));
        }
        // 构建应用代码
        List<String> filesWithoutOverride = modelService.generateModelCode(modelId, options);
        // An empty list from generation counts as failure, so a run that returns no file names is
        // reported as failed even if nothing threw.
        return V.notEmpty(filesWithoutOverride) ? JsonResult.OK(filesWithoutOverride) : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64("5Luj56CB55Sf5oiQ5aSx6LSl77yM6K+35qOA5p+l5ZCO56uv5pel5b+X77yB"));
    }

    @Deprecated
    @GetMapping("/model-center/mdl/rltn-mdl-lst/{modelId}/{modelRelType}")
    public JsonResult listRelatedModels(@PathVariable("modelId") String modelId, @PathVariable("modelRelType") String modelRelType) throws Exception {
        List<MetaModel> relatedModels = modelService.listRelatedModels(modelId, modelRelType);
        return JsonResult.OK(relatedModels);
    }

    /**
     * 关键词预留字段
     */
    @GetMapping("/model-center/mdl/kwrds")
    public JsonResult listKeywords() throws Exception {
        // Returns the reserved field keys held in SystemFields.systemFieldKeys as they are.
        return JsonResult.OK(SystemFields.systemFieldKeys);
    }

    @Deprecated
    @GetMapping("/model-center/mdl/hsprc")
    public JsonResult<Boolean> hasProcessIntegration() throws Exception {
        try {
            // The class name is decoded at runtime. If loading throws any Exception the catch
            // swallows it and the endpoint answers false; Errors such as linkage failures are not
            // caught by it.
            Class.forName(Base64Codec.decodeBase64("Y29tLmRpYm9vdC5sY2RwLnJ1bnRpbWUuaW50ZWdyYXRpb24uUHJvY2Vzc0ludGVncmF0aW9uU2VydmljZQ=="));
            return JsonResult.OK(true);
        } catch (Exception e){
        }
        return JsonResult.OK(false);
    }

    /**
     * 查询支持的模型功能类型
     */
    @Deprecated
    @GetMapping("/model-center/mdl/mdlftrs")
    public JsonResult<List> listModelFeatures() throws Exception {
        List<LabelValue> results = new ArrayList<>();
        // The first feature option is always added. The second is added only when the same
        // optional class loads, using the same probe as hasProcessIntegration.
        results.add(new LabelValue(Base64Codec.decodeBase64("5qCR5qih5Z6L"), ModelCenterConstants.MODEL_FEATURE.TREE.name()).setExt(Base64Codec.decodeBase64("6K+l5qih5Z6L5piv54i25a2Q5bGC57qn55qE5qCR5b2i57uT5p6E5qih5Z6L")));
        try {
            Class.forName(Base64Codec.decodeBase64("Y29tLmRpYm9vdC5sY2RwLnJ1bnRpbWUuaW50ZWdyYXRpb24uUHJvY2Vzc0ludGVncmF0aW9uU2VydmljZQ=="));
            results.add(new LabelValue(Base64Codec.decodeBase64("5rWB56iL5qih5Z6L"), ModelCenterConstants.MODEL_FEATURE.PROCESS.name()).setExt(Base64Codec.decodeBase64("6K+l5qih5Z6L5Y+v5Zyo5rWB56iL5Lit57uR5a6a5bm25Y+R6LW3")));
        } catch (Exception e){
        }
        return JsonResult.OK(results);
    }

    /**
     * 查询潜在的关联表
     */
    @Deprecated
    @GetMapping("/model-center/mdl/ptnltbls")
    public JsonResult<List> listPotentialTables() throws Exception {
        // Passes a null module, unlike the path variant below that passes the given module.
        List<MetaModel> results = modelService.listModelsByModule(null);
        return JsonResult.OK(results);
    }

    /**
     * 查询指定模块的潜在关联表
     */
    @Deprecated
    @GetMapping("/model-center/mdl/ptnltbls/{module}")
    public JsonResult<List> listPotentialTablesByModule(@PathVariable("module") String module) throws Exception {
        List<MetaModel> results = modelService.listModelsByModule(module);
        return JsonResult.OK(results);
    }

}
