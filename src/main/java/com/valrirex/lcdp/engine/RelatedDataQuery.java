/*
 * Builds a QueryCondition from a RelatedDataDTO, runs it against the entity named by
 * getTypeClassName through a DynamicQueryService bean, and returns label-value pairs. When the DTO
 * names a parent field, the query is treated as a tree: a parent ID taken from the DTO's
 * conditions limits results to that node and its descendants, and then one of four modes applies
 * (exact parent, fuzzy label with ancestors, lazy children, or all rows). Without a parent field,
 * only an optional LIKE filter on the label applies. Ordering, the DTO's remaining conditions and
 * the select list are applied last. The call changes the caller's DTO by removing its parent
 * condition.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.config.BaseConfig;
import com.valrirex.core.config.Cons;
import com.valrirex.core.data.query.BaseCriteria;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.dto.RelatedDataDTO;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.MapUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;

/**
 * 动态关联数据查询
 */
@Deprecated
public final class RelatedDataQuery {
    private static final Logger log = LoggerFactory.getLogger(RelatedDataQuery.class);

    /**
     * Passes null for both values, so only the DTO's own conditions and any parent ID among them
     * narrow the result.
     */
    public static List<LabelValue> queryRelatedData(RelatedDataDTO relatedDataDTO){
        return queryRelatedData(relatedDataDTO, null, null);
    }

    /**
     * 动态查询关联类型表字段Label-Value列表
     * <p>1.存在parent时：可按条件中的父节点ID查其自身及子级，exactValue不为空时按parent精确查，fuzzyValue不为空时按label模糊查并带出路径上的节点
     * <p>2.不存在parent时：fuzzyValue不为空则按label模糊查
     * @param relatedDataDTO 请求dto
     * @param exactValue parent精确值
     * @param fuzzyValue label模糊值
     * @return 返回根据条件查询的动态entity的List<LabelValue>
     */
    @Deprecated
    public static List<LabelValue> queryRelatedData(RelatedDataDTO relatedDataDTO, @Nullable String exactValue, @Nullable String fuzzyValue){
        // sql注入检查
        V.securityCheck(relatedDataDTO.getType(), relatedDataDTO.getLabel(), relatedDataDTO.getExt(), relatedDataDTO.getOrderBy(), relatedDataDTO.getParent(), relatedDataDTO.getParentPath());
        String entityClassName = relatedDataDTO.getTypeClassName();
        // The bean is fetched from the application context on every call.
        DynamicQueryService dynamicQueryService = ContextHolder.getBean(DynamicQueryService.class);
        String labelField = relatedDataDTO.getLabel();
        String pkField = Cons.FieldName.id.name();
        String extField = relatedDataDTO.getExt();
        QueryCondition queryCondition = new QueryCondition();
        // Capacity matches the label field, the id field and, when present, the ext field, added
        // in that order.
        List<String> selectFields = new ArrayList<>(V.isEmpty(extField)? 2 : 3);
        selectFields.add(labelField);
        selectFields.add(pkField);
        if(V.notEmpty(extField)){
            selectFields.add(extField);
        }
        // 树型数据
        if(V.notEmpty(relatedDataDTO.getParent())){
            String parentIdPath = relatedDataDTO.getParentPath();
            // 1.从条件中取出父节点ID
            String parentId = null;
            // The parent condition is taken out of the DTO's list, which changes the caller's
            // object; applyConditions later copies only the conditions that remain.
            if(V.notEmpty(relatedDataDTO.getConditions())){
                Optional<BaseCriteria> parentCriteria = relatedDataDTO.getConditions().stream().filter(c->c.getField().equals(relatedDataDTO.getParent())).findFirst();
                // Only the first condition whose field equals the parent field name is used, and
                // its value is turned into a string with S.valueOf.
                parentId = parentCriteria.map(f -> S.valueOf(f.getValue())).orElse(null);
                // 防止与精确值拼接重复查询
                relatedDataDTO.removeCondition(relatedDataDTO.getParent());
            }
            // A parent ID of "0" is handled as if no parent ID had been given.
            if("0".equals(parentId)){
                parentId = null;
            }
            // The subtree filter needs both a parent ID and the name of the path field; if either
            // is empty, this step is skipped.
            boolean existPid = V.isNoneEmpty(parentId, parentIdPath);
            if(existPid){
                List<String> subtreeIds = new ArrayList<>();
                subtreeIds.add(parentId);
                QueryCondition qc = new QueryCondition().addCriteria(pkField, parentId);
                // Loads the parent row by its id so that its stored path can be read.
                Map<String, Object> parent = dynamicQueryService.queryRow(entityClassName, qc);
                if(V.notEmpty(parent)){
                    // The path column is read with a case-insensitive key lookup and cast to
                    // String.
                    String parentIds = (String) MapUtils.getIgnoreCase(parent, relatedDataDTO.getParentPath());
                    // Example: stored path "1,5" and parentId "9" give the path "1,5,9"; a null
                    // path gives "9". Descendants have that path or one that starts with "1,5,9,".
                    parentIds = V.isEmpty(parentIds) ? parentId : parentIds + "," + parentId;
                    qc = new QueryCondition().select(pkField).addCriteria(QueryExecutor.descendantCriteria(parentIdPath, parentIds));
                    // Only the id column is selected, because the descendants are needed only for
                    // their ids.
                    List<Map<String, Object>> children = dynamicQueryService.queryMapList(entityClassName, qc);
                    // A parent without descendants keeps only itself in the ID list.
                    if(V.notEmpty(children)){
                        for(Map<String, Object> child : children){
                            Object pk = MapUtils.getIgnoreCase(child, pkField);
                            subtreeIds.add(S.valueOf(pk));
                        }
                    }
                }
                // If the parent row is not found, the list holds only parentId, so the IN filter
                // matches at most that one row.
                queryCondition.addCriteria(pkField, Comparison.IN, subtreeIds);
            }
            // 2.父级ID精确查询
            String parentField = relatedDataDTO.getParent();
            // An exact value takes precedence over the fuzzy and lazy modes, and when a subtree
            // filter was added, it is combined with this one.
            if(V.notEmpty(exactValue)){
                queryCondition.addCriteria(parentField, exactValue);
            }
            // 3.模糊label-关联parentId路径模糊查询
            else if(V.isNoneEmpty(fuzzyValue, relatedDataDTO.getParentPath())){
                // Finds every row whose label contains the fuzzy text, reading its id and its
                // stored path so that its ancestors can be included.
                QueryCondition tempCondition = new QueryCondition()
                        .select(pkField, parentIdPath)
                        .addCriteria(new CriteriaItem(labelField, Comparison.LIKE, S.join("%", fuzzyValue, "%")));
                List<Map<String,Object>> matches = dynamicQueryService.queryMapList(entityClassName, tempCondition);
                // No matching label means no row can qualify, so the method returns without
                // running the main query.
                if(V.isEmpty(matches)){
                    return Collections.emptyList();
                }
                // The set gathers each match's own id and every non-empty segment that S.split
                // yields from its path, so ancestors shared by several matches appear once. The id
                // is removed from each row map by its exact key name.
                Set<Serializable> values = new HashSet<Serializable>(){{
                    List<String> ids = matches.stream()
                            .peek(m-> add(S.valueOf(m.remove(pkField)))) // 收集匹配记录自身的id
                            .map(m-> S.split(S.valueOf(m.get(parentIdPath))))
                            .flatMap(Stream::of).filter(V::notEmpty).collect(Collectors.toList());
                    addAll(ids);
                }};
                queryCondition.addCriteria(new CriteriaItem(pkField, Comparison.IN,values));
                // The parent field is selected so that the returned rows can be arranged as a
                // tree.
                selectFields.add(parentField);
            }
            else if(relatedDataDTO.isLazyChild()){
                if(existPid){
                    // Together with the IN filter from the subtree step, only the direct children
                    // of the parent match.
                    queryCondition.addCriteria(parentField, parentId);
                }else{
                    // With no parent ID, lazy loading returns only the rows whose parent field is
                    // "0".
                    queryCondition.addCriteria(parentField, "0");
                }
            }
            else{
                // 默认查所有-parentId备用
                selectFields.add(parentField);
            }
        }else if(V.notEmpty(fuzzyValue)){
            // 模糊label查询
            queryCondition.addCriteria(new CriteriaItem(labelField, Comparison.LIKE, S.join("%", fuzzyValue, "%")));
        }
        if(V.notEmpty(relatedDataDTO.getOrderBy())){
            // The order string is split on commas with no trimming, so "sort,id" yields the two
            // entries "sort" and "id", each passed on unchanged.
            queryCondition.orderBy(Arrays.asList(relatedDataDTO.getOrderBy().split(",")));
        }else{
            // Tree data without an explicit order gets no ordering at all.
            if(V.isEmpty(relatedDataDTO.getParent())){
                // 非树型数据默认按id倒序
                queryCondition.orderByDesc(Cons.FieldName.id.name());
            }
        }
        // 如果有条件
        applyConditions(relatedDataDTO, queryCondition);
        // The select list is set last because the tree branches above may still add the parent
        // field.
        queryCondition.setSelectFields(selectFields);
        List<LabelValue> retData = dynamicQueryService.queryLabelValues(entityClassName, queryCondition);
        // 非模糊查询且结果超过批量上限时告警
        if(V.isEmpty(fuzzyValue) && V.notEmpty(retData) && retData.size()>BaseConfig.getBatchSize()){
            // The message pattern is decoded from Base64 at run time and filled with the entity
            // class name and the batch size.
            log.warn(Base64Codec.decodeBase64("cmVsYXRlZERhdGE6IHt9IOaVsOaNrumHj+i2hei/hyB7fSDmnaEsIOW7uuiurumHh+eUqOi/nOeoi+aQnOe0ouaOpeWPo+i/h+a7pOaVsOaNrg=="),
                    entityClassName, BaseConfig.getBatchSize());
        }
        return retData;
    }

    /**
     * 组装criteria条件
     */
    private static void applyConditions(RelatedDataDTO relatedDataDTO, QueryCondition queryCondition) {
        // A null or empty condition list adds nothing.
        if(V.isEmpty(relatedDataDTO.getConditions())){
            return;
        }
        // Each remaining condition is copied as a CriteriaItem with its field, comparison and
        // value unchanged.
        relatedDataDTO.getConditions().forEach(c->
                queryCondition.addCriteria(
                        new CriteriaItem(c.getField(), c.getComparison(), c.getValue())
                )
        );
    }

}
