// Stand-in for the outside com.valrirex.core library: a query criterion, optionally OR-ed with another and/or matched through a joined table.
package com.valrirex.core.data.query;

import com.valrirex.core.binding.query.Comparison;

public class CriteriaItem extends BaseCriteria {
    private static final long serialVersionUID = 1L;

    /** Alternative criterion: (this OR or). */
    private CriteriaItem or;
    /** Join: LEFT JOIN joinTable ON joinTable.onLink = main.id, and the value is matched on joinTable.onWhere. */
    private String joinTable;
    private String onLink;
    private String onWhere;

    public CriteriaItem() {
    }

    public CriteriaItem(String field, Object value) {
        super(field, Comparison.EQ, value);
    }

    public CriteriaItem(String field, Comparison comparison, Object value) {
        super(field, comparison, value);
    }

    public CriteriaItem joinOn(String joinTable, String onLink, String onWhere) {
        this.joinTable = joinTable;
        this.onLink = onLink;
        this.onWhere = onWhere;
        return this;
    }

    public CriteriaItem getOr() {
        return or;
    }

    public CriteriaItem setOr(CriteriaItem or) {
        this.or = or;
        return this;
    }

    public String getJoinTable() {
        return joinTable;
    }

    public String getOnLink() {
        return onLink;
    }

    public String getOnWhere() {
        return onWhere;
    }
}
