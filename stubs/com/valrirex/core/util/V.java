// Stand-in for the outside com.valrirex.core library: null/empty checks, equality helpers and a SQL-identifier safety check.
package com.valrirex.core.util;

import com.valrirex.core.data.query.BaseCriteria;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.InvalidUsageException;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class V {

    /** Identifiers, field lists and order items: letters, digits, '_', '$', '.', ',', ':' only. */
    private static final Pattern SAFE_NAME = Pattern.compile("^[\\p{L}\\p{N}_$.,:]*$");

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().isEmpty();
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean notEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNoneEmpty(Object... objs) {
        if (objs == null || objs.length == 0) {
            return false;
        }
        for (Object o : objs) {
            if (isEmpty(o)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(Object a, Object b) {
        if (Objects.equals(a, b)) {
            return true;
        }
        if (a instanceof Number && b instanceof Number) {
            try {
                return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean notEquals(Object a, Object b) {
        return !equals(a, b);
    }

    /** true for Boolean.TRUE, non-zero numbers and "true"/"1"/"y"/"yes"/"on" (any case). */
    public static boolean isTrue(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String s = value.toString().trim().toLowerCase();
        return s.equals("true") || s.equals("1") || s.equals("y") || s.equals("yes") || s.equals("on");
    }

    /**
     * Throws InvalidUsageException when any given name (field, table, order item), or any name held
     * in a QueryCondition, collection, map key or criteria, contains characters that could break out
     * of an SQL identifier.
     */
    public static void securityCheck(Object... values) {
        if (values == null) {
            return;
        }
        for (Object value : values) {
            checkValue(value);
        }
    }

    private static void checkValue(Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            String s = value.toString();
            if (!SAFE_NAME.matcher(s).matches() || s.contains("--")) {
                throw new InvalidUsageException("Unsafe parameter rejected: {}", s);
            }
        }
        else if (value instanceof QueryCondition) {
            QueryCondition qc = (QueryCondition) value;
            qc.getCriteriaList().forEach(V::checkValue);
            checkValue(qc.getSelectFields());
            checkValue(qc.getExcludeFields());
            checkValue(qc.getOrderItems());
        }
        else if (value instanceof CriteriaItem) {
            CriteriaItem item = (CriteriaItem) value;
            securityCheck(item.getField(), item.getJoinTable(), item.getOnLink(), item.getOnWhere(), item.getOr());
        }
        else if (value instanceof BaseCriteria) {
            checkValue(((BaseCriteria) value).getField());
        }
        else if (value instanceof Map) {
            ((Map<?, ?>) value).keySet().forEach(V::checkValue);
        }
        else if (value instanceof Collection) {
            ((Collection<?>) value).forEach(V::checkValue);
        }
        else if (value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive()) {
            for (Object o : (Object[]) value) {
                checkValue(o);
            }
        }
    }
}
