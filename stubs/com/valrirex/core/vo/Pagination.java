// Stand-in for the outside com.valrirex.core library: paging request/result (1-based page index, page size, total count, order).
package com.valrirex.core.vo;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Getter
@Setter
@Accessors(chain = true)
public class Pagination implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_PAGE_SIZE = 20;
    /** Order items "field" or "field:ASC|DESC", comma separated. */
    public static final String ORDER_BY_ID_DESC = "id:DESC";
    /** Request parameter names that belong to paging rather than to the query. */
    public static final List<String> PAGINATION_PARAMS = Arrays.asList("pageIndex", "pageSize", "totalCount", "orderBy");

    private int pageIndex = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private long totalCount = 0;
    private String orderBy;

    public Pagination() {
    }

    public static boolean isPaginationParam(String paramName) {
        return PAGINATION_PARAMS.contains(paramName);
    }

    public Pagination setPageIndex(int pageIndex) {
        this.pageIndex = Math.max(pageIndex, 1);
        return this;
    }

    public Pagination setPageSize(int pageSize) {
        this.pageSize = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        return this;
    }
}
