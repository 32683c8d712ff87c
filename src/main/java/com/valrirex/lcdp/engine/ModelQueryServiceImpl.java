/*
 * Spring service that answers dynamic queries against metadata-defined models. Every public method
 * except queryRelatedValues first resolves the model through findModel, which rejects unknown keys
 * and models whose status fails a fixed check. It then delegates to one lazily built QueryExecutor
 * backed by the injected DynamicSqlMapper. The queryRows path rewrites the caller's condition in
 * place before running it, turning date ranges, tree selections, many-to-many links and
 * multi-select dictionary values into criteria the executor can run.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.config.Cons;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.core.vo.Status;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * 动态查询接口实现
 */
@Primary
@Service
@Deprecated
public class ModelQueryServiceImpl implements DynamicQueryService {
    private static final Logger log = LoggerFactory.getLogger(ModelQueryServiceImpl.class);

    @Autowired
    private ModelRepository modelRepository;

    @Autowired
    private DynamicSqlMapper dynamicSqlMapper;

    /**
     * Created once and then shared by all callers of this service.
     */
    private QueryExecutor queryExecutor;

    /**
     * Built on first use, after dynamicSqlMapper is injected, and then reused for every later query.
     */
    private QueryExecutor getQueryExecutor() {
        if(queryExecutor == null) {
            queryExecutor = new QueryExecutor(dynamicSqlMapper, null);
        }
        return queryExecutor;
    }

    /**
     * The caller never receives null from here: an absent model and a model in the wrong status
     * both throw BusinessException with Status.FAIL_VALIDATION and the key as message argument.
     * applyDateCriteria also calls this for related tree models, so a tree model in the wrong
     * status fails the whole query.
     */
    private MetaModel findModel(String modelKey){
        MetaModel model = modelRepository.loadModel(modelKey);
        if(model == null){
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("5peg5pWI55qE5qih5Z6L57yW56CBOiB7fQ=="), modelKey);
        }
        // equals is called on the decoded constant, so a model with a null status also fails this
        // check.
        if(!Base64Codec.decodeBase64("UkVMRUFTRUQ=").equals(model.getStatus())){
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("5qih5Z6LOiB7fSDov5jmnKrlj5HluIPvvIzmjqXlj6PkuI3lj6/orr/pl67vvIE="), modelKey);
        }
        return model;
    }

    @Deprecated
    @Override
    public Map<String, Object> queryMap(String modelKey, QueryCondition condition) {
        MetaModel model = findModel(modelKey);
        return getQueryExecutor().queryMap(model, condition);
    }

    @Override
    public List<Map<String, Object>> queryMapList(String modelKey, QueryCondition condition) {
        MetaModel model = findModel(modelKey);
        return getQueryExecutor().queryList(model, condition);
    }

    @Deprecated
    @Override
    public Map<String, Object> queryRow(String modelKey, QueryCondition condition) {
        MetaModel model = findModel(modelKey);
        return queryOneByModel(condition, model);
    }
    /**
     * queryRow does not run applyDateCriteria, so date, tree and relation parameters reach the
     * executor unchanged, unlike on the queryRows path.
     */
    private Map<String, Object> queryOneByModel(QueryCondition condition, MetaModel model) {
        return getQueryExecutor().queryMapExcludingFields(model, condition);
    }

    @Deprecated
    @Override
    public List<Map<String, Object>> queryRows(String modelKey, QueryCondition condition) {
        MetaModel model = findModel(modelKey);
        return queryListByModel(model, condition);
    }
    @Deprecated
    private List<Map<String, Object>> queryListByModel(MetaModel model, QueryCondition condition) {
        // The condition is mutated before the query runs, so the caller's QueryCondition holds the
        // rewritten criteria afterwards.
        applyDateCriteria(model, condition);
        return getQueryExecutor().queryListExcludingFields(model, condition);
    }
    @Deprecated
    private void applyDateCriteria(MetaModel model, QueryCondition condition) {
        // Without criteria there is nothing to rewrite; the condition itself must not be null.
        if(V.isEmpty(condition.getCriteriaList())){
            return;
        }
        // Each model field is checked against the query parameters and at most one branch applies,
        // chosen first by data type (DATE, then DATETIME) and then by relation kind.
        model.getFields().stream().forEach(field -> {
            // This is the value stored under the field's own key; the DATE branch ignores it and
            // reads only the begin and end parameters.
            Object fieldValue = condition.getQueryParamVal(field.getKey());
            if (DataTypeOption.CODE.DATE.name().equals(field.getDataType())) {
                // Range bounds arrive as separate parameters keyed by the field key plus a decoded
                // suffix. Each bound that is present is parsed as an ISO yyyy-MM-dd date, its own
                // parameter is removed, and a criterion on the field itself replaces it.
                Object beginValue = condition.getQueryParamVal(field.getKey()+Base64Codec.decodeBase64("QmVnaW4="));
                Object endValue = condition.getQueryParamVal(field.getKey()+Base64Codec.decodeBase64("RW5k"));
                if(V.notEmpty(beginValue)){
                    LocalDate beginDate = LocalDate.parse(S.valueOf(beginValue));
                    condition.removeCriteria(field.getKey()+Base64Codec.decodeBase64("QmVnaW4="));
                    condition.addCriteria(field.getKey(), Comparison.GE, beginDate);
                }
                if(V.notEmpty(endValue)){
                    LocalDate endDate = LocalDate.parse(S.valueOf(endValue));
                    condition.removeCriteria(field.getKey()+Base64Codec.decodeBase64("RW5k"));
                    // In this DATE branch the end date is used as an exclusive upper limit on the
                    // date itself, with no day added.
                    condition.addCriteria(field.getKey(), Comparison.LT, endDate);
                }
            }
            else if (DataTypeOption.CODE.DATETIME.name().equals(field.getDataType())) {
                if(V.notEmpty(fieldValue)) {
                    // An array value is read as begin and end; it must hold at least two elements
                    // or the indexing throws. The range runs from the first day's midnight up to,
                    // but not including, the second day's midnight.
                    if(fieldValue.getClass().isArray()) {
                        Object[] values = (Object[])fieldValue;
                        LocalDate beginDate = LocalDate.parse(S.valueOf(values[0]));
                        LocalDate endDate = LocalDate.parse(S.valueOf(values[1]));
                        condition.removeCriteria(field.getKey());
                        condition.addCriteria(field.getKey(), Comparison.GE, beginDate.atStartOfDay());
                        condition.addCriteria(field.getKey(),  Comparison.LT, endDate.atStartOfDay());
                    }
                    else {
                        // A single date selects that whole day: for day D the criteria become
                        // field >= D 00:00 and field < D+1 00:00.
                        LocalDate beginDate = LocalDate.parse(S.valueOf(fieldValue));
                        condition.removeCriteria(field.getKey());
                        condition.addCriteria(field.getKey(),  Comparison.GE, beginDate.atStartOfDay());
                        condition.addCriteria(field.getKey(),  Comparison.LT, beginDate.plusDays(1).atStartOfDay());
                    }
                }
                else{
                    // With no direct value, the separate begin and end parameters are used. The
                    // end bound adds one day, so an end of day D becomes field < D+1 00:00 and the
                    // whole of day D is included.
                    Object beginValue = condition.getQueryParamVal(field.getKey()+Base64Codec.decodeBase64("QmVnaW4="));
                    Object endValue = condition.getQueryParamVal(field.getKey()+Base64Codec.decodeBase64("RW5k"));
                    if(V.notEmpty(beginValue)){
                        LocalDate beginDate = LocalDate.parse(S.valueOf(beginValue));
                        condition.removeCriteria(field.getKey()+Base64Codec.decodeBase64("QmVnaW4="));
                        condition.addCriteria(field.getKey(), Comparison.GE, beginDate.atStartOfDay());
                    }
                    if(V.notEmpty(endValue)){
                        LocalDate endDate = LocalDate.parse(S.valueOf(endValue));
                        condition.removeCriteria(field.getKey()+Base64Codec.decodeBase64("RW5k"));
                        condition.addCriteria(field.getKey(), Comparison.LT, endDate.plusDays(1).atStartOfDay());
                    }
                }
            }
            // 组织树参数拼接
            else if(field.isRelField() && V.equals(field.getExtension().getTreeModel(), true)) {
                if (V.notEmpty(fieldValue)) {
                    // The tree model goes through findModel, so it must also pass the status
                    // check. The selected node's ID is passed to listDescendantIds as a string.
                    MetaModel treeModel = findModel(field.getExtension().getModelKey());
                    // 获取所有下级节点ID
                    List<String> treeIds = getQueryExecutor().listDescendantIds(treeModel, S.valueOf(fieldValue));
                    // The criterion is replaced only when more than one ID comes back; a result of
                    // size 0 or 1 leaves the original criterion as it was.
                    if(treeIds.size() > 1){
                        // 把ID=的条件转换为IN的条件
                        condition.updateCriteria(field.getKey(), Comparison.IN, treeIds);
                    }
                }
            }
            // 多对多弱关系的查询
            else if (V.notEmpty(fieldValue) && field.isMany2ManyRelField()) {
                // 多对多处理
                MetaModel toModel = modelRepository.getModel(field.getExtension().getModelId());
                // The join key comes from the two model keys joined together, for example keys
                // Order and Tag give toPrefixedSnakeName("OrderTag"). The join columns are the
                // same two keys with their first letter lowercased.
                String joinKey = NameUtils.toPrefixedSnakeName(model.getKey() + toModel.getKey());
                // The plain criterion is dropped before the join criterion is added, so the field
                // is not also matched directly against the main table.
                condition.removeCriteria(field.getKey());
                condition.addCriteria(new CriteriaItem(field.getKey(), fieldValue).joinOn(joinKey,
                    S.uncapFirst(model.getKey()), S.uncapFirst(toModel.getKey())));
            }
            // 多选字典类型的查询
            else if (V.notEmpty(fieldValue) && field.isMultipleDictField()) {
                // The field's existing criterion is switched to CONTAINS with the same value.
                condition.updateCriteria(field.getKey(), Comparison.CONTAINS, fieldValue);
            }
        });
    }

    @Deprecated
    @Override
    public Map<String, Object> queryRowByKey(String modelKey, String value) {
        QueryCondition condition = new QueryCondition().addCriteria(Cons.FieldName.id.name(), value);
        Map<String, Object> row = queryRowByCondition(modelKey, condition);
        // The row is matched on the id field, and a missing row becomes a BusinessException
        // carrying the model key and value rather than a null result.
        if(row != null){
            return row;
        }
        else{
            throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("5qih5Z6LIHt9Ont9IOS4jeWtmOWcqO+8gQ=="), modelKey, value);
        }
    }

    @Override
    public Map<String, Object> queryRowByCondition(String modelKey, QueryCondition condition) {
        MetaModel model = findModel(modelKey);
        return getQueryExecutor().queryMapWithRelationExcludes(model, condition);
    }

    @Override
    public Map<String, List<String>> queryRelatedValues(MetaModel fromModel, MetaModel toModel, QueryCondition condition) {
        // 1. 获取关联关系
        Optional<ModelRelationEntity> relationOpt = fromModel.extractModelRelationOpt(toModel.getId());
        // With no relation to toModel, or with no rows returned, the caller gets an empty
        // immutable map.
        if(!relationOpt.isPresent()){
            return Collections.emptyMap();
        }
        // 2. 动态拼sql查询
        List<Map<String, Object>> rows = getQueryExecutor().queryListByContext(relationOpt.get(), condition);
        if(V.isEmpty(rows)){
            return Collections.emptyMap();
        }
        // 3. 封装结果
        String fromKey = S.uncapFirst(fromModel.getKey());
        String toKey = S.uncapFirst(toModel.getKey());
        Map<String, List<String>> result = new HashMap<>();
        for(Map<String, Object> row : rows) {
            String fromValue = S.valueOf(row.get(fromKey));
            String toValue =  S.valueOf(row.get(toKey));
            // A new list is created only for a from value not seen yet; put stores the same list
            // back on every later row.
            List<String> ids = result.getOrDefault(fromValue, new ArrayList<>());
            if(!ids.contains(toValue)){
                ids.add(toValue);
            }
            result.put(fromValue, ids);
        }
        return result;
    }

    @Override
    public List<LabelValue> queryLabelValues(String modelKey, QueryCondition condition) {
        List<String> selectFields = condition.getSelectFields();
        // This check runs before findModel, so a missing select list fails even when the model key
        // is unknown.
        if(V.isEmpty(selectFields)){
            throw new InvalidUsageException(Base64Codec.decodeBase64("TGFiZWxWYWx1ZeafpeivouW/hemhu+aMh+WumuafpeivoueahOWtl+autXNlbGVjdEZpZWxkcw=="));
        }
        MetaModel model = findModel(modelKey);
        return getQueryExecutor().buildLabelValues(model, selectFields, condition);
    }

    @Override
    public List<LabelValue> queryLabelValueList(String modelKey, TreeOptions treeOptions) {
        MetaModel model = findModel(modelKey);
        // Only tree-structured models can build a label tree; any other model fails with
        // InvalidUsageException naming the key.
        if(!model.isTreeModel()){
            throw new InvalidUsageException(Base64Codec.decodeBase64("5o6l5Y+j6LCD55So6ZSZ6K+v77yM5qih5Z6LIHt9IOmdnuagkeWei+e7k+aehO+8gSA="), modelKey);
        }
        // 构建树结构
        return getQueryExecutor().buildLabelTree(model, treeOptions);
    }

    @Override
    public boolean existsRecord(String modelKey, String fieldName, String fieldValue, String excludeIdVal) {
        MetaModel model = findModel(modelKey);
        // A record exists exactly when isUnique reports false. excludeIdVal is passed through so
        // the executor can leave one record out of the uniqueness check.
        return !getQueryExecutor().isUnique(model, excludeIdVal, fieldName, fieldValue);
    }

}
