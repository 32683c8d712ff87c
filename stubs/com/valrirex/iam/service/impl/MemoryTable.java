// Stand-in for the outside com.valrirex.iam library: in-memory rows of one entity, queried and updated through mybatis-plus wrappers.
package com.valrirex.iam.service.impl;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.conditions.AbstractWrapper;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import org.apache.ibatis.builder.MapperBuilderAssistant;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are kept by id in insertion order. Wrappers are read from the SQL text mybatis-plus renders
 * for them: only "column = value" and "column IN (...)" joined by AND are understood; anything
 * else is refused rather than ignored. A select list limits which properties the returned copies
 * carry, and an update wrapper's "column=value" set list is applied to the matching rows.
 */
public abstract class MemoryTable<T> {
    private static final String PARAM = "#\\{\\w+\\.paramNameValuePairs\\.(\\w+)}";
    private static final Pattern EQ = Pattern.compile("(\\w+) = " + PARAM);
    private static final Pattern IN = Pattern.compile("(\\w+) IN \\(((?:#\\{[^}]*},?)*)\\)");
    private static final Pattern IN_PARAM = Pattern.compile(PARAM);
    private static final Pattern SET = Pattern.compile("(\\w+)=" + PARAM);
    private static final Pattern ONLY_AND = Pattern.compile("[\\s()]*(AND[\\s()]*)*");

    private final Class<T> type;
    private final String idProperty;
    /** property name -> field, for every table column including the id. */
    private final Map<String, Field> fields = new LinkedHashMap<>();
    private final Map<String, String> columnToProperty = new HashMap<>();
    private final Map<String, T> rows = new LinkedHashMap<>();
    private long sequence;

    protected MemoryTable(Class<T> type) {
        this.type = type;
        TableInfo table = TableInfoHelper.getTableInfo(type);
        if (table == null) {
            // Registers the entity with mybatis-plus so lambda wrappers can resolve its columns.
            table = TableInfoHelper.initTableInfo(new MapperBuilderAssistant(new MybatisConfiguration(), ""), type);
        }
        this.idProperty = table.getKeyProperty();
        Map<String, Field> all = ReflectionKit.getFieldMap(type);
        addColumn(table.getKeyColumn(), idProperty, all.get(idProperty));
        for (TableFieldInfo f : table.getFieldList()) {
            addColumn(f.getColumn(), f.getProperty(), f.getField());
        }
    }

    private void addColumn(String column, String property, Field field) {
        field.setAccessible(true);
        fields.put(property, field);
        columnToProperty.put(column.toLowerCase(Locale.ROOT), property);
    }

    /** Inserts the entity, or for an id already stored overwrites that row's columns with the non-null values given. A missing id is generated and set on the passed object. */
    protected synchronized T saveRow(T entity) {
        String id = (String) read(entity, idProperty);
        T row = id == null ? null : rows.get(id);
        if (row == null) {
            if (id == null || id.isEmpty()) {
                do {
                    id = String.valueOf(++sequence);
                } while (rows.containsKey(id));
                write(entity, idProperty, id);
            }
            rows.put(id, copy(entity, fields.keySet(), type));
        } else {
            for (String property : fields.keySet()) {
                Object value = read(entity, property);
                if (value != null) {
                    write(row, property, value);
                }
            }
        }
        return entity;
    }

    protected synchronized boolean removeRow(String id) {
        return rows.remove(id) != null;
    }

    /** Copies of the rows matching the wrapper's conditions, carrying only its selected properties (all when none are selected). */
    protected synchronized <R extends T> List<R> findRows(Wrapper<T> wrapper, Class<R> resultType) {
        Predicate<T> condition = condition(wrapper);
        List<String> selected = selectedProperties(wrapper);
        Collection<String> properties = selected.isEmpty() ? fields.keySet() : selected;
        List<R> result = new ArrayList<>();
        for (T row : rows.values()) {
            if (condition.test(row)) {
                result.add(copy(row, properties, resultType));
            }
        }
        return result;
    }

    /** Applies the update wrapper's set list to every matching row; returns how many rows matched. */
    protected synchronized int updateRows(Wrapper<T> wrapper) {
        String sqlSet = wrapper.getSqlSet();
        if (sqlSet == null || sqlSet.trim().isEmpty()) {
            throw new IllegalArgumentException("update wrapper sets nothing");
        }
        Map<String, Object> params = params(wrapper);
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String part : sqlSet.split(",")) {
            Matcher m = SET.matcher(part.trim());
            if (!m.matches()) {
                throw new UnsupportedOperationException("in-memory IAM store cannot apply set: " + part);
            }
            changes.put(property(m.group(1)), params.get(m.group(2)));
        }
        Predicate<T> condition = condition(wrapper);
        int count = 0;
        for (T row : rows.values()) {
            if (condition.test(row)) {
                changes.forEach((property, value) -> write(row, property, value));
                count++;
            }
        }
        return count;
    }

    /** Properties named in the wrapper's select list, in order; empty when it selects nothing explicitly. */
    protected List<String> selectedProperties(Wrapper<T> wrapper) {
        String sqlSelect = wrapper == null ? null : wrapper.getSqlSelect();
        List<String> result = new ArrayList<>();
        if (sqlSelect != null && !sqlSelect.trim().isEmpty()) {
            for (String part : sqlSelect.split(",")) {
                result.add(property(part.trim().split("\\s+")[0]));
            }
        }
        return result;
    }

    protected Object read(Object entity, String property) {
        try {
            return fields.get(property).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(Object entity, String property, Object value) {
        try {
            fields.get(property).set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private <R> R copy(T source, Collection<String> properties, Class<R> targetType) {
        try {
            R target = targetType.getDeclaredConstructor().newInstance();
            for (String property : properties) {
                write(target, property, read(source, property));
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String property(String column) {
        String property = columnToProperty.get(column.replace("`", "").toLowerCase(Locale.ROOT));
        if (property == null) {
            throw new IllegalArgumentException("unknown column for " + type.getSimpleName() + ": " + column);
        }
        return property;
    }

    private Map<String, Object> params(Wrapper<T> wrapper) {
        return wrapper instanceof AbstractWrapper ? ((AbstractWrapper<?, ?, ?>) wrapper).getParamNameValuePairs() : Collections.emptyMap();
    }

    /** Builds the row test from the wrapper's where-segment: each "col = v" / "col IN (...)" must hold. */
    private Predicate<T> condition(Wrapper<T> wrapper) {
        String sql = wrapper == null ? null : wrapper.getSqlSegment();
        if (sql == null || sql.trim().isEmpty()) {
            return row -> true;
        }
        Map<String, Object> params = params(wrapper);
        List<Predicate<T>> parts = new ArrayList<>();
        StringBuffer rest = new StringBuffer();
        Matcher eq = EQ.matcher(sql);
        while (eq.find()) {
            String property = property(eq.group(1));
            Object expected = params.get(eq.group(2));
            parts.add(row -> same(read(row, property), expected));
            eq.appendReplacement(rest, " ");
        }
        eq.appendTail(rest);
        String remaining = rest.toString();
        rest = new StringBuffer();
        Matcher in = IN.matcher(remaining);
        while (in.find()) {
            String property = property(in.group(1));
            List<Object> allowed = new ArrayList<>();
            Matcher p = IN_PARAM.matcher(in.group(2));
            while (p.find()) {
                allowed.add(params.get(p.group(1)));
            }
            parts.add(row -> allowed.stream().anyMatch(v -> same(read(row, property), v)));
            in.appendReplacement(rest, " ");
        }
        in.appendTail(rest);
        if (!ONLY_AND.matcher(rest).matches()) {
            throw new UnsupportedOperationException("in-memory IAM store only understands eq/in joined by AND: " + sql);
        }
        return row -> parts.stream().allMatch(part -> part.test(row));
    }

    /** SQL-like equality: null matches nothing; values compare by their text. */
    private static boolean same(Object actual, Object expected) {
        return actual != null && expected != null && String.valueOf(actual).equals(String.valueOf(expected));
    }
}
