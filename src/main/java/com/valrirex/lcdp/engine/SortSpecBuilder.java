/*
 * Turns the order items of a QueryCondition into MyBatis Dynamic SQL sort specifications. Each
 * field name is mapped to a column through the supplied map, and any name the map lacks is dropped
 * with a warning.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.mybatis.dynamic.sql.SortSpecification;
import org.mybatis.dynamic.sql.select.SimpleSortSpecification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 排序构建器
 */
@Deprecated
public class SortSpecBuilder {
    private static final Logger log = LoggerFactory.getLogger(SortSpecBuilder.class);

    /**
     * 构建排序
     * @param mapperMap 字段名 - 数据库字段 映射
     */
    public static List<SortSpecification> buildSortSpecs(QueryCondition qc, Map<String, String> mapperMap) {
        // With no order items this returns an immutable empty list, so callers must not add to the
        // result in that case.
        if(V.isEmpty(qc.getOrderItems())){
            return Collections.emptyList();
        }
        List<SortSpecification> sortSpecs = new ArrayList<>(qc.getOrderItems().size());
        qc.getOrderItems().forEach(orderItem -> {
            // Each item is "field" or "field:DIR". E.g. "createTime:desc", with createTime mapped
            // to create_time, yields create_time descending. Anything other than DESC, including
            // ASC, a typo or extra parts, leaves the sort ascending.
            String[] parts = S.split(orderItem, ":");
            String columnName = mapperMap.get(parts[0]);
            if (columnName != null) {
                SortSpecification sortSpec = SimpleSortSpecification.of(columnName);
                if(parts.length==2 && "DESC".equalsIgnoreCase(parts[1])){
                    sortSpec = sortSpec.descending();
                }
                sortSpecs.add(sortSpec);
            }
            else {
                // The log format is decoded at runtime and takes the unknown name as its argument;
                // the item is then skipped.
                log.warn(Base64Codec.decodeBase64("5peg5rOV6K+G5Yir55qE5o6S5bqP5a2X5q61OiB7fQ=="), parts[0]);
            }
        });
        return sortSpecs;
    }

}
