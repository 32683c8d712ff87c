/*
 * Serves REST endpoints under /model-center/dynamic-api that read records of a model chosen by its
 * key. Row lookups, label/value lists and existence checks go to the injected DynamicQueryService.
 * Related-data endpoints first pass each DTO through checkRelatedData and then build options
 * through RelatedDataQuery, or through the IamRouteProvider bean for one decoded type value.
 * Listing starts from the condition built by the inherited buildQueryCondition, and every endpoint
 * wraps its result in JsonResult.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.dto.RelatedDataDTO;
import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.JsonResult;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.core.vo.Pagination;
import com.valrirex.core.vo.Status;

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
 * 模型配置操作API
 *
 */
@Hidden
@RestController
@Deprecated
public class DynamicModelController extends RequestQueryBuilder {
    private static final Logger log = LoggerFactory.getLogger(DynamicModelController.class);
    @Autowired
    private DynamicQueryService dynamicQueryService;

    /***
     * 根据模型 key 获取记录列表
     * @param modelKey
     * @param pagination
     * @return
     * @throws Exception
     */
    @GetMapping("/model-center/dynamic-api/{modelKey}")
    public JsonResult listRecords(@PathVariable("modelKey") String modelKey, Pagination pagination) throws Exception {
        // Pagination is attached to the condition so queryRows can page the rows.
        QueryCondition queryCondition = super.buildQueryCondition().withPagination(pagination);
        List<Map<String, Object>> records = this.dynamicQueryService.queryRows(modelKey, queryCondition);
        // The response binds the pagination read back from the condition, not the parameter, so it
        // carries whatever the condition holds after the query.
        return JsonResult.OK(records).bindPagination(queryCondition.getPagination());
    }

    /***
     * 根据模型 key 获取 ID 指定的记录
     * @param modelKey
     * @param id
     * @return
     * @throws Exception
     */
    @GetMapping("/model-center/dynamic-api/{modelKey}/{id}")
    public JsonResult getRecord(@PathVariable("modelKey") String modelKey, @PathVariable("id") String id) throws Exception {
        // The id stays a string from the path and is handed to the service unchanged.
        Map<String, Object> record = dynamicQueryService.queryRowByKey(modelKey, id);
        return JsonResult.OK(record);
    }

    /***
     * 根据模型 key 获取字段值指定的记录
     * @param modelKey
     * @param fieldKey
     * @param fieldValue
     * @return
     * @throws Exception
     */
    @GetMapping("/model-center/dynamic-api/{modelKey}/{fieldKey}/{fieldValue}")
    @Deprecated
    public JsonResult getRecordByField(@PathVariable("modelKey") String modelKey,
                                       @PathVariable("fieldKey") String fieldKey,
                                       @PathVariable("fieldValue") String fieldValue) throws Exception {
        // A single equality criterion from the path; queryRow returns one record even if several
        // match.
        QueryCondition queryCondition = new QueryCondition().addCriteria(fieldKey, fieldValue);
        Map<String, Object> record = dynamicQueryService.queryRow(modelKey, queryCondition);
        return JsonResult.OK(record);
    }

    /**
     * 根据模型key 获取适用的树形选项
     * @param modelKey
     * @param options
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/model-center/dynamic-api/{modelKey}/tree")
    @Deprecated
    public JsonResult loadTreeOptions(@PathVariable("modelKey") String modelKey, @RequestBody TreeOptions options) throws Exception {
        List<LabelValue> labelValues = this.dynamicQueryService.queryLabelValueList(modelKey, options);
        return JsonResult.OK(labelValues);
    }

    /**
     * 批量获取动态关联数据
     * @param relatedDataMap
     * @return
     */
    @PostMapping(value = "/model-center/dynamic-api/batch-load-related-data")
    @Deprecated
    public JsonResult batchLoadRelatedData(@RequestBody @Valid Map<String, RelatedDataDTO> relatedDataMap){
        // A null or empty body returns OK with no data and skips both the checks and the queries.
        if(V.isEmpty(relatedDataMap)){
            return JsonResult.OK();
        }
        // 安全校验
        for(Map.Entry<String, RelatedDataDTO> entry : relatedDataMap.entrySet()){
            if(!checkRelatedData(entry.getValue())){
                // The warning logs the whole request map, not just the entry that failed.
                log.warn(Base64Codec.decodeBase64(""), JSON.stringify(relatedDataMap));
                return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64(""));
            }
        }
        // Sized to the number of entries, since each entry adds exactly one result.
        Map<String, List<LabelValue>> resultMap = new HashMap<>(relatedDataMap.size());
        relatedDataMap.forEach((key, relatedData) -> {
            List<LabelValue> labelValues;
            // equals is called on the decoded constant, so a null type is not equal to it and goes
            // to RelatedDataQuery.
            if(!Base64Codec.decodeBase64("").equals(relatedData.getType())){
                labelValues = RelatedDataQuery.queryRelatedData(relatedData);
            }
            else {
                // 该类型通过自定义方法获取
                IamRouteProvider iamRouteProvider = ContextHolder.getBean(IamRouteProvider.class);
                labelValues = iamRouteProvider.getMenuCatalogues();
            }
            // Results keep the caller's keys, so the client can match each option list to its
            // request entry.
            resultMap.put(key, labelValues);
        });
        return JsonResult.OK(resultMap);
    }

    /**
     * 校验动态关联数据参数
     * @param relatedData
     */
    private boolean checkRelatedData(RelatedDataDTO relatedData){
        // Hands all seven DTO fields to V.securityCheck; this method returns true whenever that
        // call returns normally.
        V.securityCheck(relatedData.getParent(),
                relatedData.getLabel(),
                relatedData.getParentPath(),
                relatedData.getType(),
                relatedData.getExt(),
                relatedData.getTypeClassName(),
                relatedData.getCondition());
        return true;
    }

    /**
     * 获取动态关联数据
     * @param relatedData
     * @return
     */
    @PostMapping(value = {"/model-center/dynamic-api/load-related-data",
            "/model-center/dynamic-api/load-related-data/{parentId}"})
    @Deprecated
    public JsonResult<List<LabelValue>> loadRelatedData(@Valid @RequestBody RelatedDataDTO relatedData,
                                                        @RequestParam(name = "keyword", required = false) String keyword,
                                                        @PathVariable(name = "parentId", required = false) String parentId){
        // The same check as in the batch endpoint, applied to the single DTO.
        if(!checkRelatedData(relatedData)){
            log.warn(Base64Codec.decodeBase64(""), JSON.stringify(relatedData));
            return JsonResult.FAIL_VALIDATION(Base64Codec.decodeBase64(""));
        }
        // parentId is null on the mapping without the path segment, and keyword is null when the
        // parameter is left out.
        List<LabelValue> labelValues = RelatedDataQuery.queryRelatedData(relatedData, parentId, keyword);
        return JsonResult.OK(labelValues);
    }

    /**
     * 根据模型key 获取条件关联记录的指定字段信息
     * @param modelKey
     * @param searchField
     * @param searchValueMap
     * @return
     * @throws Exception
     */
    @PostMapping(value = "/model-center/dynamic-api/load-relation-record/{modelKey}/{searchField}")
    @Deprecated
    public JsonResult loadRelationRecord(@PathVariable("modelKey") String modelKey,
                                         @PathVariable("searchField") String searchField,
                                         @RequestBody Map searchValueMap) throws Exception {
        // An empty or null body throws a BusinessException instead of returning a failure result.
        if(V.isEmpty(searchValueMap)){
            throw new BusinessException(Status.FAIL_EXCEPTION, Base64Codec.decodeBase64(""));
        }
        Map<String, Object> conditionMap = new HashMap<String, Object>(){{
            // String.valueOf turns a missing value into the text "null", which is then used as the
            // search value.
            put(searchField, String.valueOf(searchValueMap.get(Base64Codec.decodeBase64(""))));
        }};
        QueryCondition queryCondition = new QueryCondition(conditionMap);
        // Another decoded key holds the columns to return; it is serialized and parsed back as
        // strings, e.g. ["name","code"] gives select("name","code").
        List<String> keyList = JSON.parseArray(JSON.toJSONString(searchValueMap.get(Base64Codec.decodeBase64(""))), String.class);
        queryCondition.select(keyList.toArray(new String[0]));
        List<Map<String, Object>> result = this.dynamicQueryService.queryRows(modelKey, queryCondition);
        // No match returns an empty map, not null; otherwise only the first row is returned.
        if(result.isEmpty()){
            return JsonResult.OK(new HashMap<>());
        }
        return JsonResult.OK(result.get(0));
    }


    /***
     * 检查记录唯一性
     * @param modelKey
     * @param id
     * @param field
     * @param value
     * @return
     */
    @GetMapping("/model-center/dynamic-api/{modelKey}/check-unique")
    public JsonResult checkUnique(@PathVariable("modelKey") String modelKey,
                                  @RequestParam(value = "id", required = false) String id,
                                  @RequestParam("field") String field,
                                  @RequestParam("value") String value) {
        // existsRecord is negated, so true means unique; id may be null when omitted and is passed
        // on as is.
        boolean isUnique = !this.dynamicQueryService.existsRecord(modelKey, field, value, id);
        return JsonResult.OK(isUnique);
    }

    /***
     * 根据modelKey检查记录唯一性
     * @param modelKey
     * @param id
     * @param field
     * @param value
     * @return
     */
    @GetMapping("/model-center/dynamic-api/check-unique")
    @Deprecated
    public JsonResult checkUniqueByModelKey(@RequestParam("modelKey") String modelKey,
                                  @RequestParam(value = "id", required = false) String id,
                                  @RequestParam("field") String field,
                                  @RequestParam("value") String value) {
        // Same as checkUnique, but modelKey comes from a query parameter instead of the path.
        boolean isUnique = !this.dynamicQueryService.existsRecord(modelKey, field, value, id);
        return JsonResult.OK(isUnique);
    }

}
