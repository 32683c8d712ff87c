package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.JsonResult;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 模型分类Controller
 */
@Hidden
@RestController
@Deprecated
public class ModelCategoryController {
    private static final Logger log = LoggerFactory.getLogger(ModelCategoryController.class);

    @Autowired
    private ModelDesignService modelCategoryService;

    /**
     * 查询所有模型分类
     */
    @Deprecated
    @GetMapping("/model-center/mdl-ctgry/lst")
    public JsonResult listModelCategories() throws Exception {
        List<AppMenuNode> categories = modelCategoryService.listCategoryTree(null);
        return JsonResult.OK(categories);
    }

    /**
     * 查询指定模块下的分类
     * @param moduleId 模块ID
     */
    @GetMapping("/model-center/mdl-ctgry/lst/{module}")
    public JsonResult listModelCategoriesByModule(@PathVariable("module") String moduleId) throws Exception {
        List<AppMenuNode> categories = modelCategoryService.listCategoryTree(moduleId);
        return JsonResult.OK(categories);
    }

    /**
     * 保存分类
     */
    @PostMapping("/model-center/mdl-ctgry")
    public JsonResult createModelCategory(@Valid @RequestBody AppMenuNode category) throws Exception {
        String savedId = modelCategoryService.createCategory(category);
        return savedId != null ? JsonResult.OK(savedId) : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

    /**
     * 根据ID获取分类详情
     * @param id 分类ID
     */
    @GetMapping("/model-center/mdl-ctgry/{id}")
    @Deprecated
    public JsonResult getModelCategory(@PathVariable("id") String id) throws Exception {
        AppMenuNode category = modelCategoryService.getCategoryById(id);
        return JsonResult.OK(category);
    }

    /**
     * 更新分类信息
     * @param id 分类ID
     * @param category 分类信息
     */
    @PutMapping("/model-center/mdl-ctgry/{id}")
    @Deprecated
    public JsonResult updateModelCategory(@PathVariable("id") String id,
                                          @Valid @RequestBody AppMenuNode category) throws Exception {
        category.setId(id);
        boolean success = modelCategoryService.updateCategory(category);
        return success ? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

    /**
     * 删除分类
     * @param id 分类ID
     */
    @DeleteMapping("/model-center/mdl-ctgry/{id}")
    @Deprecated
    public JsonResult deleteModelCategory(@PathVariable("id") String id) throws Exception {
        boolean success = modelCategoryService.deleteCategory(id);
        return success ? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }
}
