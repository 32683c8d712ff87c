/*
 * Maps a VARCHAR column to JSON text for MyBatis. On write, any parameter is serialized with
 * toJsonValue. On read, the column text is parsed by parseJsonValue as an array of targetType.
 * Subclasses can override those two methods to change the format while keeping the JDBC plumbing.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.JSON;
import com.valrirex.core.util.V;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 不指定泛型的JSON类型处理器
 *
 */
@MappedTypes(Object.class)
@MappedJdbcTypes(JdbcType.VARCHAR)
@Deprecated
public class JsonListTypeHandler extends BaseTypeHandler<Object> {
    private static final Logger log = LoggerFactory.getLogger(JsonListTypeHandler.class);

    /**
     * Element class used when parsing the array. It is given to the constructor because the
     * handler is registered for Object and cannot infer it.
     */
    private final Class<?> targetType;

    public JsonListTypeHandler(Class<?> targetType) {
        this.targetType = targetType;
    }

    /**
     * 解析json值（按数组解析）
     * @param json
     * @return
     */
    @Deprecated
    protected Object parseJsonValue(String json){
        // Always parses the text as an array, e.g. "[1,2]" with Integer.class gives a list of two
        // elements.
        return JSON.parseArray(json, targetType);
    }

    /**
     * 转换json字符
     * @param value
     * @return
     */
    protected String toJsonValue(Object value){
        return JSON.toJSONString(value);
    }

    @Deprecated
    @MemberMarker
    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {
		ps.setString(i, toJsonValue(parameter));
    }

    @MemberMarker
    @Override
    public Object getNullableResult(ResultSet rs, String columnName) throws SQLException {
        String json = rs.getString(columnName);
        // Null or empty column text gives null rather than an empty list; the two read overloads
        // below apply the same rule.
        return V.isEmpty(json)? null : parseJsonValue(json);
    }

    @MemberMarker
    @Override
    public Object getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        String json = rs.getString(columnIndex);
        return V.isEmpty(json)? null : parseJsonValue(json);
    }

    @Deprecated
    @MemberMarker
    @Override
    public Object getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        String json = cs.getString(columnIndex);
        return V.isEmpty(json)? null : parseJsonValue(json);
    }

}
