// Stand-in for the outside com.valrirex.core library: query condition (criteria by field key, select/exclude fields, order items, paging).
package com.valrirex.core.data.query;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QueryCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<CriteriaItem> criteriaList = new ArrayList<>();
    private List<String> selectFields;
    private List<String> excludeFields;
    /** "field" or "field:ASC|DESC". */
    private final List<String> orderItems = new ArrayList<>();
    private Pagination pagination;

    public QueryCondition() {
    }

    /** One EQ criterion per entry; paging parameters and empty values are skipped. */
    public QueryCondition(Map<String, ?> criteria) {
        if (criteria != null) {
            criteria.forEach((field, value) -> {
                if (!Pagination.isPaginationParam(field) && V.notEmpty(value)) {
                    addCriteria(field, value);
                }
            });
        }
    }

    public QueryCondition addCriteria(String field, Object value) {
        return addCriteria(new CriteriaItem(field, value));
    }

    public QueryCondition addCriteria(String field, Comparison comparison, Object value) {
        return addCriteria(new CriteriaItem(field, comparison, value));
    }

    public QueryCondition addCriteria(CriteriaItem item) {
        criteriaList.add(item);
        return this;
    }

    /** Replaces every criterion on the field with this one. */
    public QueryCondition updateCriteria(String field, Comparison comparison, Object value) {
        removeCriteria(field);
        return addCriteria(field, comparison, value);
    }

    public QueryCondition removeCriteria(String field) {
        criteriaList.removeIf(c -> field != null && field.equals(c.getField()));
        return this;
    }

    /** First criterion on the field, or null. */
    public CriteriaItem getCriteriaItem(String field) {
        for (CriteriaItem c : criteriaList) {
            if (field != null && field.equals(c.getField())) {
                return c;
            }
        }
        return null;
    }

    /** Value of the first criterion on the field, or null. */
    public Object getQueryParamVal(String field) {
        CriteriaItem item = getCriteriaItem(field);
        return item != null ? item.getValue() : null;
    }

    public List<CriteriaItem> getCriteriaList() {
        return criteriaList;
    }

    public QueryCondition select(String... fields) {
        this.selectFields = fields == null ? null : new ArrayList<>(Arrays.asList(fields));
        return this;
    }

    public List<String> getSelectFields() {
        return selectFields;
    }

    public QueryCondition setSelectFields(List<String> selectFields) {
        this.selectFields = selectFields;
        return this;
    }

    public List<String> getExcludeFields() {
        return excludeFields;
    }

    public QueryCondition setExcludeFields(List<String> excludeFields) {
        this.excludeFields = excludeFields;
        return this;
    }

    public QueryCondition orderBy(List<String> items) {
        if (items != null) {
            items.stream().map(String::trim).filter(V::notEmpty).forEach(orderItems::add);
        }
        return this;
    }

    public QueryCondition orderByDesc(String field) {
        orderItems.add(field + ":DESC");
        return this;
    }

    public List<String> getOrderItems() {
        return orderItems;
    }

    /** Sets the paging; its orderBy ("a:DESC,b") is added to the order items. */
    public QueryCondition withPagination(Pagination pagination) {
        this.pagination = pagination;
        if (pagination != null && V.notEmpty(pagination.getOrderBy())) {
            orderBy(Arrays.asList(S.split(pagination.getOrderBy())));
        }
        return this;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public QueryCondition setPagination(Pagination pagination) {
        this.pagination = pagination;
        return this;
    }

    /** Removes criteria, selected/excluded fields and order items (paging is kept). */
    public QueryCondition clear() {
        criteriaList.clear();
        selectFields = null;
        excludeFields = null;
        orderItems.clear();
        return this;
    }
}
