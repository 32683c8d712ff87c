package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.vo.LabelValue;

import java.util.List;
import java.util.Map;

/**
 * 动态数据查询服务 (查询动态业务数据)
 *
 * @deprecated 将废弃
 */
@Deprecated
public interface DynamicQueryService {

    /**
     * 查询单个Map
     * @param entityName
     * @param queryCondition
     * @return
     */
    Map<String, Object> queryMap(String entityName, QueryCondition queryCondition);

    /**
     * 查询List<Map>
     * @param entityName
     * @param queryCondition
     * @return
     */
    List<Map<String, Object>> queryMapList(String entityName, QueryCondition queryCondition);

    /**
     * 查询单行
     *
     * @param tableName
     * @param queryCondition 输入的查询条件
     * @return
     */
    Map<String, Object> queryRow(String tableName, QueryCondition queryCondition);

    /**
     * 查询多行
     *
     * @param tableName
     * @param queryCondition 输入的查询条件
     * @return List<Map>
     */
    @Deprecated
    List<Map<String, Object>> queryRows(String tableName, QueryCondition queryCondition);

    /**
     * 根据主键查询行
     *
     * @param tableName
     * @param key
     * @return
     */
    Map<String, Object> queryRowByKey(String tableName, String key);

    /**
     * 根据条件查询行
     *
     * @param tableName
     * @param queryCondition
     * @return
     */
    @Deprecated
    Map<String, Object> queryRowByCondition(String tableName, QueryCondition queryCondition);

    /**
     * 查询指定表中符合条件的属性值&列表
     *
     * @param fromModel
     * @param toModel
     * @param queryCondition 查询条件
     * @return key为属性的名称 / value为属性所对应的值List
     */
    Map<String, List<String>> queryRelatedValues(MetaModel fromModel, MetaModel toModel, QueryCondition queryCondition);

    /**
     * 查询labelValue列表
     *
     * @param entityName
     * @param queryCondition 查询条件
     * @return
     */
    List<LabelValue> queryLabelValues(String entityName, QueryCondition queryCondition);

    /**
     * 查询树形列表
     *
     * @param entityName
     * @param options
     * @return
     */
    @Deprecated
    List<LabelValue> queryLabelValueList(String entityName, TreeOptions options);

    /**
     * 检测指定字段值是否存在
     *
     * @param entityName   实体名
     * @param fieldName    字段名
     * @param fieldValue   字段值
     * @param excludeIdVal 排除的id值
     * @return true: 存在重复记录  false: 不存在重复记录，ok
     */
    @Deprecated
    boolean existsRecord(String entityName, String fieldName, String fieldValue, String excludeIdVal);

}
