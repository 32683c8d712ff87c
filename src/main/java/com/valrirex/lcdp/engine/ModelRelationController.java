package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 模型关联 REST
 *
 */
@Deprecated
@RestController
@RequestMapping("/mdl-rltn")
public class ModelRelationController extends RequestQueryBuilder {
    private static final Logger log = LoggerFactory.getLogger(ModelRelationController.class);

    @Autowired
    private ModelDesignService modelService;

    /**
     * 获取模型关联清单
     * @param leadModelId
     * @return
     * @throws Exception
     */
    @GetMapping("/lst")
    public JsonResult listRelations(@RequestParam("leadModelId") String leadModelId) throws Exception {
        List<ModelRelation> relations = modelService.listRelationDetails(leadModelId);
        return JsonResult.OK(relations);
    }

    /**
     * 获取模型关联详情
     * @param modelId
     * @param modelRelationId
     * @return
     * @throws Exception
     */
    @GetMapping("/gt-mdl-rltn/{modelId}/{modelRelationId}")
    @Deprecated
    public JsonResult getRelation(@PathVariable("modelId") String modelId, @PathVariable("modelRelationId") String modelRelationId) throws Exception {
        List<ModelRelation> relations = modelService.listRelationDetails(modelId);
        return JsonResult.OK(relations.stream().filter(item -> V.equals(item.getId(), modelRelationId)).findFirst().orElse(null));
    }

    /**
     * 创建模型关联
     * @param modelRelation
     * @return
     * @throws Exception
     */
    @PostMapping
    @Deprecated
    public JsonResult createRelation(@Valid @RequestBody ModelRelationEntity modelRelation) throws Exception{
        String relationId = modelService.addRelation(modelRelation);
        if(relationId != null){
            return JsonResult.OK(relationId);
        }
        return JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

    /**
     *  更新模型关联
     * @param id
     * @param modelRelation
     * @return
     * @throws Exception
     */
    @PutMapping("/{id}")
    public JsonResult updateRelation(@PathVariable("id") String id, @Valid @RequestBody ModelRelationEntity modelRelation) throws Exception {
        modelRelation.setId(id);
        String relationId = modelService.addRelation(modelRelation);
        return relationId != null ? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

    /**
     * 删除关联
     * @param id
     * @return
     * @throws Exception
     */
    @DeleteMapping(value = "/{id}")
    public JsonResult deleteRelation(@PathVariable("id") String id) throws Exception{
        boolean result =  modelService.removeRelation(id);
        return result? JsonResult.OK() : JsonResult.FAIL_OPERATION(Base64Codec.decodeBase64(""));
    }

}
