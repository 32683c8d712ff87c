// Stand-in for the outside com.valrirex.core library: one query criterion (field key, comparison, value); EQ when no comparison is given.
package com.valrirex.core.data.query;

import com.valrirex.core.binding.query.Comparison;

import java.io.Serializable;

public class BaseCriteria implements Serializable {
    private static final long serialVersionUID = 1L;

    private String field;
    private Comparison comparison = Comparison.EQ;
    private Object value;

    public BaseCriteria() {
    }

    public BaseCriteria(String field, Comparison comparison, Object value) {
        this.field = field;
        setComparison(comparison);
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Comparison getComparison() {
        return comparison;
    }

    public void setComparison(Comparison comparison) {
        this.comparison = comparison != null ? comparison : Comparison.EQ;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
