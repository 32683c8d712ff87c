package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.config.Cons;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.MapUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.core.vo.Status;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.AndOrCriteriaGroup;
import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SortSpecification;
import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.SqlTable;
import org.mybatis.dynamic.sql.VisitableCondition;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.select.CountDSL;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.SelectModel;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.mybatis.dynamic.sql.where.AbstractWhereStarter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.mybatis.dynamic.sql.SqlBuilder.*;

/**
 * 查询执行服务
 * @description: 使用 MyBatis-Dynamic-SQL 构建和执行动态查询
 *
 */
@Deprecated
public class QueryExecutor {
    private static final Logger log = LoggerFactory.getLogger(QueryExecutor.class);

    private DynamicSqlMapper dynamicSqlMapper;

    public QueryExecutor(DynamicSqlMapper dynamicSqlMapper, Object context) {
        this.dynamicSqlMapper = dynamicSqlMapper;
    }

    /*****************
     * 查询 *
     *****************/
    /**
     * 查询单条记录
     *
     * @param modelConfig 模型配置
     * @param condition   查询条件
     * @return 单条数据
     */
    @Deprecated
    public Map<String, Object> queryMap(MetaModel modelConfig, QueryCondition condition) {
        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, 1);

        // execute query
        Map<String, Object> result = dynamicSqlMapper.selectOne(selectStatement);

        // 数据处理
        ModelDataProcessor.normalizeData(modelConfig, result);

        return result;
    }

    /**
     * 查询数据列表
     *
     * @param modelConfig 模型配置
     * @param condition   查询条件
     *                    <p>
     *                    若条件包含分页且总记录数为0，则先获取记录总数
     * @return 结果列表
     */
    @Deprecated
    public List<Map<String, Object>> queryList(MetaModel modelConfig, QueryCondition condition) {
        if (condition.getPagination() != null && condition.getPagination().getTotalCount() == 0) {
            var countStatement = buildCountStatement(modelConfig, condition);
            long totalCount = executeCount(countStatement);
            condition.getPagination().setTotalCount(totalCount);
        }

        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition,
                condition.getPagination() == null ? null : condition.getPagination().getPageSize());
        // execute query
        List<Map<String, Object>> results = dynamicSqlMapper.selectMany(selectStatement);

        // 数据处理
        ModelDataProcessor.normalizeData(modelConfig, results);

        return results;
    }

    /**
     * 查询符合条件的记录数
     *
     * @param modelConfig 模型配置
     * @param condition   查询条件
     * @return 记录数
     */
    @Deprecated
    public long countRecords(MetaModel modelConfig, QueryCondition condition) {
        var countStatement = buildCountStatement(modelConfig, condition);
        return executeCount(countStatement);
    }


    /*****************
     * 查询 exclude
     *****************/
    /**
     * 查询单条记录，并填充/排除关联字段
     *
     * @param modelConfig 数据模型
     * @param condition   查询条件
     *                    <p>
     * @return 单条数据
     */
    public Map<String, Object> queryMapExcludingFields(MetaModel modelConfig, QueryCondition condition) {
        // 查询
        Map<String, Object> resultMap = queryMap(modelConfig, condition);
        int rowCount = V.notEmpty(resultMap) ? 1 : 0;

        // 关联字段数据
        if (rowCount > 0) {
            RelationFieldResolver.fillRelations(modelConfig, resultMap, condition.getExcludeFields());
        }

        return resultMap;
    }

    /**
     * 查询数据列表，并填充/排除关联字段
     *
     * @param modelConfig 数据模型
     * @param condition   查询条件
     *                    <p>
     * @return 结果列表
     */
    @Deprecated
    public List<Map<String, Object>> queryListExcludingFields(MetaModel modelConfig, QueryCondition condition) {
        List<Map<String, Object>> results = queryList(modelConfig, condition);

        int rowCount = results != null ? results.size() : 0;
        // 关联字段数据
        if (rowCount > 0) {
            RelationFieldResolver.fillRelations(modelConfig, results, condition.getExcludeFields());
        }

        return results;
    }


    /**
     * 查询单条记录，并填充/排除关联字段
     *
     * @param modelConfig 数据模型
     * @param condition   查询条件
     *                    <p>
     * @return 单条数据
     */
    @Deprecated
    public Map<String, Object> queryMapWithRelationExcludes(MetaModel modelConfig, QueryCondition condition) {
        // 处理排除字段
        List<String> excludeFields = null;
        Map<String, List<String>> relExcludeFields = null;
        if (V.notEmpty(condition.getExcludeFields())) {
            for (String field : condition.getExcludeFields()) {
                if (S.contains(field, ".")) {
                    if (relExcludeFields == null) {
                        relExcludeFields = new HashMap<>();
                    }
                    String[] split = S.split(field, ".");
                    var list = relExcludeFields.getOrDefault(split[0], new ArrayList<>());
                    list.add(split[1]);
                    relExcludeFields.put(split[0], list);
                } else {
                    if (excludeFields == null) {
                        excludeFields = new ArrayList<>();
                    }
                    excludeFields.add(field);
                }
            }

            condition.setExcludeFields(excludeFields);
        }

        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, 1);

        // execute query
        Map<String, Object> result = dynamicSqlMapper.selectOne(selectStatement);
        ModelDataProcessor.normalizeData(modelConfig, result);

        // 关联字段数据
        if (V.notEmpty(result)) {
            RelationFieldResolver.fillRelations(modelConfig, result, relExcludeFields);
        }

        return result;
    }


    /*****************
     * 查询 without 关联字段 *
     *****************/
    /**
     * 根据上下文查询数据列表
     *
     * @param relation     关联关系
     * @param condition    查询条件
     * @return 结果列表
     */
    public List<Map<String, Object>> queryListByContext(ModelRelationEntity relation, QueryCondition condition) {
        // 构建查询
        var selectStatement = QuerySqlBuilder.buildSelectStatement(relation, condition);

        // 执行查询
        return dynamicSqlMapper.selectMany(selectStatement);
    }

    /**
     * 构建labelValue列表
     *
     * @param modelConfig  模型配置
     * @param selectFields 查询字段
     * @param condition    查询条件
     * @return labelValue数据列表
     *
     * 第一个字段默认作为label，第2个字段默认作为value，第3个字段（非parentId时）默认作为ext
     */
    public List<LabelValue> buildLabelValues(MetaModel modelConfig, List<String> selectFields, QueryCondition condition) {
        condition.setSelectFields(selectFields);

        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, null);

        // execute query
        List<Map<String, Object>> results = dynamicSqlMapper.selectMany(selectStatement);

        String labelField = selectFields.get(0);
        String valueField = selectFields.get(1);
        String extField = selectFields.size() > 2
                ? (Cons.FieldName.parentId.name().equals(selectFields.get(2)) ? null : selectFields.get(2)) : null;
        if (V.notEmpty(condition.getExcludeFields())) {
            if (condition.getExcludeFields().contains(labelField)) {
                throw new BusinessException(Status.FAIL_INVALID_PARAM, Base64Codec.decodeBase64(""), modelConfig.getLabel(), labelField);
            }
            if (condition.getExcludeFields().contains(valueField)) {
                throw new BusinessException(Status.FAIL_INVALID_PARAM, Base64Codec.decodeBase64(""), modelConfig.getLabel(), valueField);
            }
            if (extField != null && condition.getExcludeFields().contains(extField)) {
                log.warn(Base64Codec.decodeBase64(""), modelConfig.getLabel(), extField);
                // 抹掉
                extField = null;
            }
        }

        // 判断ext字段是否需要抹除冗余
        if (extField != null) {
            for (ModelField f : modelConfig.getFields()) {
                if (extField.equals(f.getKey())) {
                    if (f.hasPartner()) {
                        extField = null;
                    }
                    break;
                }
            }
        }

        // 行数据包含parentId时构建树
        boolean hasTree = false;
        List<LabelValue> labelValues = new ArrayList<>(results.size());
        for (Map<String, Object> rowData : results) {
            if (V.isEmpty(rowData)) {
                continue;
            }

            LabelValue labelValue = new LabelValue(S.valueOf(rowData.get(labelField)), rowData.get(valueField));
            if (extField != null) {
                labelValue.setExt(rowData.get(extField));
            }
            if (rowData.containsKey(Cons.FieldName.parentId.name())) {
                labelValue.setParentId(rowData.get(Cons.FieldName.parentId.name()));
                hasTree = true;
            }
            labelValues.add(labelValue);
        }
        if (hasTree) {
            return BeanUtils.buildTree(labelValues, LabelValue::getValue, LabelValue::getParentId, LabelValue::setChildren);
        }
        return labelValues;
    }

    /**
     * 构建labelValue树
     *
     * @param modelConfig 模型配置
     * @param treeOptions 树配置
     * @return 树形数据列表
     */
    public List<LabelValue> buildLabelTree(MetaModel modelConfig, TreeOptions treeOptions) {
        String idKey = modelConfig.getIdKey();
        String parentIdField = treeOptions.getParentIdField();
        String labelField = treeOptions.getLabelField();

        QueryCondition condition = new QueryCondition()
                .select(labelField, idKey, parentIdField)
                .addCriteria(treeOptions.getParentIdField(), treeOptions.getRootId());
        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, null);
        List<Map<String, Object>> dataList = dynamicSqlMapper.selectMany(selectStatement);
        if (V.isEmpty(dataList)) {
            return Collections.emptyList();
        }

        // 构建树
        List<LabelValue> labelValues = new ArrayList<>();
        for (Map<String, Object> rowData : dataList) {
            Object label = MapUtils.getIgnoreCase(rowData, labelField);
            if (label != null) {
                Object val = MapUtils.getIgnoreCase(rowData, idKey);
                LabelValue labelValue = new LabelValue(S.valueOf(label), val)
                        .setParentId(MapUtils.getIgnoreCase(rowData, parentIdField));
                labelValues.add(labelValue);
            }
        }
        return BeanUtils.buildTree(labelValues, null, Base64Codec.decodeBase64(""));
    }


    /**
     * 获得节点及其所有子孙节点的id
     *
     * @param modelConfig 模型配置
     * @param rootId      节点id
     * @return id列表
     */
    public List<String> listDescendantIds(MetaModel modelConfig, String rootId) {
        List<String> idList = new ArrayList<>();
        idList.add(rootId);
        // The id is selected too: a root's path is null, and a row of nulls alone comes back empty.
        QueryCondition condition = new QueryCondition()
                .select(modelConfig.getIdKey(), Cons.FieldName.parentIdsPath.name())
                .addCriteria(modelConfig.getIdKey(), rootId);

        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, 1);

        // execute query
        var dataMap = dynamicSqlMapper.selectOne(selectStatement);

        // 获得该节点的parentIdsPath
        if (V.isEmpty(dataMap)) {
            return idList;
        }
        String parentIdsPath = (String) MapUtils.getIgnoreCase(dataMap, Cons.FieldName.parentIdsPath.name());
        if (V.isEmpty(parentIdsPath)) {
            parentIdsPath = rootId;
        } else {
            parentIdsPath = parentIdsPath + "," + rootId;
        }

        // 查询子节点
        condition = new QueryCondition()
                .select(modelConfig.getIdKey())
                .addCriteria(descendantCriteria(Cons.FieldName.parentIdsPath.name(), parentIdsPath));
        // build select statement
        selectStatement = buildSelectStatement(modelConfig, condition, null);
        var dataList = dynamicSqlMapper.selectMany(selectStatement);
        if (V.isEmpty(dataList)) {
            return idList;
        }
        for (Map<String, Object> rowData : dataList) {
            Object id = MapUtils.getIgnoreCase(rowData, modelConfig.getIdKey());
            idList.add(S.valueOf(id));
        }
        return idList;
    }

    /**
     * 判断字段值是否唯一
     *
     * @param modelConfig 模型配置
     * @param uuid        需排除的记录id
     * @param fieldName   字段名
     * @param fieldValue  字段值
     * @return 无其他记录使用该值时为true
     */
    public boolean isUnique(MetaModel modelConfig, String uuid, String fieldName, Object fieldValue) {
        // 查询匹配该字段的所有记录数
        String idKey = modelConfig.getIdKey();
        QueryCondition condition = new QueryCondition()
                .select(idKey)
                .addCriteria(fieldName, fieldValue);
        if (uuid != null) {
            condition.addCriteria(idKey, Comparison.NOT_EQ, uuid);
        }
        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, 1);
        Map<String, Object> result = dynamicSqlMapper.selectOne(selectStatement);

        return V.isEmpty(result);
    }

    /**
     * 查询字段在给定值中已存在的去重值
     *
     * @param modelConfig 模型配置
     * @param fieldName   字段名
     * @param paramValues 待匹配的值
     * @return 去重值列表
     */
    public List listDistinctValues(MetaModel modelConfig, String fieldName, List paramValues) {
        QueryCondition condition = new QueryCondition()
                .select(fieldName)
                .addCriteria(fieldName, paramValues);
        // build select statement
        var selectStatement = buildSelectStatement(modelConfig, condition, null);

        // execute query
        List<Map<String, Object>> results = dynamicSqlMapper.selectMany(selectStatement);
        if (V.isEmpty(results)) {
            return Collections.emptyList();
        }

        return results.stream().map((result) -> result.get(fieldName)).distinct().collect(Collectors.toList());
    }


    /*****************
     * build query *
     *****************/
    /**
     * 执行count总记录数查询
     *
     * @param countStatement count语句
     * @return 记录数
     */
    private long executeCount(SelectStatementProvider countStatement) {
        var result = dynamicSqlMapper.selectOne(countStatement);
        long totalCount = 0L;
        if (V.notEmpty(result)) {
            totalCount = (long) result.values().iterator().next();
        }
        return totalCount;
    }

    /**
     * 构建查询语句
     *
     * @param modelConfig 数据模型配置
     * @param condition   查询条件
     * @param limit       查询记录上限
     * @return 查询语句
     */
    @Deprecated
    private SelectStatementProvider buildSelectStatement(MetaModel modelConfig, QueryCondition condition, Integer limit) {
        // 构建SELECT字段
        SqlTable table = SqlTable.of(modelConfig.getStorageKey());
        List<BasicColumn> columns = new ArrayList<>();
        List<String> excludeFields = condition.getExcludeFields();

        // 字段key映射
        Map<String, String> fieldKeyMap = new HashMap<>();
        for (ModelField field : modelConfig.getFields()) {
            fieldKeyMap.put(field.getKey(), field.getStorageKey());
            // 判断是否需要查询
            if (field.isVirtual() || field.isLogicDeleted()
                    || (V.notEmpty(condition.getSelectFields()) && !condition.getSelectFields().contains(field.getKey()))
                    || (V.notEmpty(excludeFields) && excludeFields.contains(field.getKey()))) {
                continue;
            }

            BasicColumn basicColumn = V.equals(field.getStorageKey(), field.getKey()) ? table.column(NameUtils.quoteIdentifier(field.getStorageKey())) : table.column(NameUtils.quoteIdentifier(field.getStorageKey())).as(field.getKey());
            columns.add(basicColumn);
        }

        // 构建基础查询
        QueryExpressionDSL<SelectModel> selectModel = SqlBuilder.select(columns).from(table);

        // 添加分页条件
        if (condition.getPagination() != null) {
            int pageNum = condition.getPagination().getPageIndex();
            int pageSize = condition.getPagination().getPageSize();
            selectModel.offset((pageNum - 1) * pageSize);
            selectModel.limit(pageSize);
        }

        // 构建查询条件
        applyCriteria(selectModel, table, modelConfig, condition);
        List<SortSpecification> sortSpecs = SortSpecBuilder.buildSortSpecs(condition, fieldKeyMap);
        if (V.notEmpty(sortSpecs)) {
            selectModel.orderBy(sortSpecs);
        }
        if (limit != null) {
            selectModel.limit(limit);
        }

        return selectModel.build().render(RenderingStrategies.MYBATIS3);
    }

    /**
     * 构建查询总数的count语句
     *
     * @param modelConfig 数据模型配置
     * @param condition   查询条件
     * @return count语句
     */
    @Deprecated
    private SelectStatementProvider buildCountStatement(MetaModel modelConfig, QueryCondition condition) {
        // 构建查询
        SqlTable table = SqlTable.of(modelConfig.getStorageKey());
        CountDSL<SelectModel> countFrom = SqlBuilder.countFrom(table);

        // 添加查询条件
        applyCriteria(countFrom, table, modelConfig, condition);

        return countFrom.build().render(RenderingStrategies.MYBATIS3);
    }

    /**
     * MyBatis-Dynamic-SQL 条件拼接
     *
     * @param dslConfigurer dsl元信息
     * @param condition     查询条件
     */
    private void applyCriteria(AbstractWhereStarter dslConfigurer, SqlTable table, MetaModel modelConfig, QueryCondition condition) {
        Map<String, ModelField> fieldMap = BeanUtils.convertToStringKeyObjectMap(modelConfig.getFields(), ModelField::getKey);

        if (V.notEmpty(condition.getCriteriaList())) {
            for (CriteriaItem item : condition.getCriteriaList()) {
                // 查找原始字段名称
                ModelField mappedField = fieldMap.get(item.getField());
                if (mappedField == null) {
                    log.warn(Base64Codec.decodeBase64(""), item.getField());
                    continue;
                }

                SqlColumn column = table.column(NameUtils.quoteStorageKey(mappedField));

                // 取值
                Object value = item.getValue();
                if (value == null || (!(value instanceof Collection || value.getClass().isArray()) && V.isEmpty(value))) {
                    dslConfigurer.where().and(column, isNull());
                    continue;
                }

                // 关联
                if (item.getJoinTable() != null) {
                    SqlTable joinTable = SqlTable.of(item.getJoinTable());
                    if (dslConfigurer instanceof CountDSL<?> countDsl) {
                        countDsl.leftJoin(joinTable, on(joinTable.column(NameUtils.toSnakeName(item.getOnLink())), equalTo(table.column(Cons.ColumnName.id.name()))));
                    } else {
                        QueryExpressionDSL<SelectModel> selectModelLeftJoin = (QueryExpressionDSL<SelectModel>) dslConfigurer;
                        selectModelLeftJoin.leftJoin(joinTable).on(joinTable.column(NameUtils.toSnakeName(item.getOnLink())), equalTo(table.column(Cons.ColumnName.id.name())));
                    }

                    if (!Comparison.EQ.equals(item.getComparison()) && !Comparison.IN.equals(item.getComparison())) {
                        continue;
                    }
                    if (value instanceof Collection) {
                        dslConfigurer.where().and(joinTable.column(NameUtils.toSnakeName(item.getOnWhere())), isIn((Collection) value));
                    } else if (value.getClass().isArray()) {
                        dslConfigurer.where().and(joinTable.column(NameUtils.toSnakeName(item.getOnWhere())), isIn((Object[]) value));
                    } else {
                        dslConfigurer.where().and(joinTable.column(NameUtils.toSnakeName(item.getOnWhere())), isEqualTo(value));
                    }

                    continue;
                }

                if (mappedField.isVirtual()) {
                    log.warn(Base64Codec.decodeBase64(""));
                    continue;
                }

                // 多值字段 特殊处理
                if (mappedField.isMultipleDictField() && (Comparison.LIKE.equals(item.getComparison()) || Comparison.CONTAINS.equals(item.getComparison()))) {
                    if (value instanceof Collection collection) {
                        List<AndOrCriteriaGroup> orList = new ArrayList<>();
                        collection.stream().forEach(v -> {
                            String vLike = S.joinWith(S.EMPTY, "%\"", v, "\"%");
                            orList.add(SqlBuilder.or(column, isLike(vLike)));
                        });
                        dslConfigurer.where().and(orList);
                    } else if (value.getClass().isArray()) {
                        List<AndOrCriteriaGroup> orList = new ArrayList<>();
                        for (Object v : (Object[]) value) {
                            String vLike = S.joinWith(S.EMPTY, "%\"", v, "\"%");
                            orList.add(SqlBuilder.or(column, isLike(vLike)));
                        }
                        dslConfigurer.where().and(orList);
                    } else {
                        String vLike = S.joinWith(S.EMPTY, "%\"", value, "\"%");
                        dslConfigurer.where().and(column, isLike(vLike));
                    }
                    continue;
                }

                // 构建条件
                VisitableCondition<?> columnCondition = toCondition(mappedField, item);

                // 处理OR条件
                if (item.getOr() == null) {
                    dslConfigurer.where().and(column, columnCondition);
                    continue;
                }

                // 支持1次OR条件
                ModelField origOrField = fieldMap.get(item.getOr().getField());
                if (origOrField == null) {
                    log.warn(Base64Codec.decodeBase64(""), item.getOr().getField());
                    continue;
                }
                VisitableCondition<?> orColumnCondition = toCondition(origOrField, item.getOr());
                dslConfigurer.where().and(column, columnCondition, SqlBuilder.or(table.column(NameUtils.quoteStorageKey(origOrField)), orColumnCondition));
            }
        }

        // 若有逻辑删除字段，添加逻辑删除过滤条件
        if (modelConfig.findDeletedField().isPresent()) {
            dslConfigurer.where().and(table.column(modelConfig.findDeletedField().get().getStorageKey()), isEqualTo(Boolean.FALSE));
        }
    }

    private VisitableCondition<?> toCondition(ModelField mappedField, CriteriaItem item) {
        Object value = item.getValue();
        if (value == null || (!(value instanceof Collection || value.getClass().isArray()) && V.isEmpty(value))) {
            return isNull();
        }
        // 如果是等于，使用in
        if (Comparison.EQ.equals(item.getComparison()) || Comparison.IN.equals(item.getComparison())) {
            if (value instanceof Collection) {
                return isIn((Collection) value);
            }
            if (value.getClass().isArray()) {
                return isIn((Object[]) value);
            }
            if (mappedField != null && DataTypeOption.CODE.TXT_SHORT.name().equals(mappedField.getDataType())) {
                // 基础字段配置的匹配规则
                FieldExtension relation = mappedField.getExtension();
                String comparison = relation != null? relation.getComparison(): null;
                String strVal = null;
                if (Comparison.LIKE.name().equalsIgnoreCase(comparison) || Comparison.CONTAINS.equals(item.getComparison())) {
                    strVal = S.join(new Object[]{"%", value, "%"});
                }
                else if (Comparison.STARTSWITH.name().equalsIgnoreCase(comparison)) {
                    strVal = value + "%";
                }
                else if (Comparison.ENDSWITH.name().equalsIgnoreCase(comparison)) {
                    strVal = "%" + value;
                }

                if (strVal != null) {
                    return isLike(strVal);
                }
                return isEqualTo(value);
            }

            List<String> idList = null;
            if (mappedField.isRelField() && !mappedField.isMany2ManyRelField()) {
                // 树形结构的级联数据筛选：当前节点 + 所有子节点 的list
                FieldExtension treeRelation = mappedField.getExtension();
                if (treeRelation != null && V.equals(treeRelation.getTreeModel(), true)) {
                    idList = resolveTreeIds(treeRelation.getModelKey(), (String) value);
                }
            }

            if (V.isEmpty(idList)) {
                return isEqualTo(value);
            }

            return isIn(idList);
        }

        // 比较运算
        if (Comparison.GE.equals(item.getComparison())) {
            return isGreaterThanOrEqualTo(value);
        }
        if (Comparison.GT.equals(item.getComparison())) {
            return isGreaterThan(value);
        }
        if (Comparison.LT.equals(item.getComparison())) {
            return isLessThan(value);
        }
        if (Comparison.LE.equals(item.getComparison())) {
            return isLessThanOrEqualTo(value);
        }

        if (Comparison.LIKE.equals(item.getComparison()) || Comparison.CONTAINS.equals(item.getComparison())
                || Comparison.STARTSWITH.equals(item.getComparison()) || Comparison.ENDSWITH.equals(item.getComparison())) {
            String strVal = null;
            if (Comparison.STARTSWITH.equals(item.getComparison())) {
                strVal = value + "%";
            } else if (Comparison.LIKE.equals(item.getComparison()) || Comparison.CONTAINS.equals(item.getComparison())) {
                if (mappedField.isMultipleDictField()) {
                    strVal = S.joinWith(S.EMPTY, "%\"", value, "\"%");
                } else {
                    strVal = S.join(new Object[]{"%", value, "%"});
                }
            } else if (Comparison.ENDSWITH.equals(item.getComparison())) {
                strVal = "%" + value;
            }
            return isLike(strVal);
        }

        // 如果是不等于，使用notEqualTo
        if (Comparison.NOT_EQ.equals(item.getComparison()) || Comparison.NOT_IN.equals(item.getComparison())) {
            if (value instanceof Collection) {
                return isNotIn((Collection)value);
            }
            if (value.getClass().isArray()) {
                return isNotIn((Object[])value);
            }
            return isNotEqualTo(value);
        }

        throw new InvalidUsageException(Base64Codec.decodeBase64(""));
    }

    /**
     * 子孙节点条件: 路径等于parentPath，或以 parentPath+"," 开头
     *
     * @param pathField  路径字段
     * @param parentPath 父节点的路径加父节点id，如 "1,5,9"
     * @return 条件
     */
    static CriteriaItem descendantCriteria(String pathField, String parentPath) {
        return new CriteriaItem(pathField, Comparison.STARTSWITH, parentPath + ",").setOr(new CriteriaItem(pathField, parentPath));
    }

    private List<String> resolveTreeIds(String modelKey, String rootId) {
        List<String> idList = new ArrayList<>();
        idList.add(rootId);
        QueryCondition condition = new QueryCondition()
                .select(Cons.FieldName.id.name(), Cons.FieldName.parentId.name(), Cons.FieldName.parentIdsPath.name())
                .addCriteria(Cons.FieldName.id.name(), rootId);
        DynamicQueryService dynamicQueryService = ContextHolder.getBean(DynamicQueryService.class);
        var node = dynamicQueryService.queryMap(modelKey, condition);
        if (V.notEmpty(node)) {
            String parentIdsPath = (String) MapUtils.getIgnoreCase(node, Cons.FieldName.parentIdsPath.name());
            if (parentIdsPath == null) {
                parentIdsPath = rootId;
            } else {
                parentIdsPath = parentIdsPath + "," + rootId;
            }
            condition.clear().select(Cons.FieldName.id.name()).addCriteria(descendantCriteria(Cons.FieldName.parentIdsPath.name(), parentIdsPath));
            var dataList = dynamicQueryService.queryMapList(modelKey, condition);
            if (V.isEmpty(dataList)) {
                return Collections.emptyList();
            }
            for (Map<String, Object> rowData : dataList) {
                Object id = MapUtils.getIgnoreCase(rowData, Cons.FieldName.id.name());
                idList.add(S.valueOf(id));
            }
        }
        return idList;
    }
}
