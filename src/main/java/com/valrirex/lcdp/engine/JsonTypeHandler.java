/*
 * MyBatis type handler that stores any object in a VARCHAR column as JSON text and reads it back
 * as the class given to the constructor. Writes go through toJson into a string parameter. Each of
 * the three read paths (column name, column index, callable statement index) fetches the column as
 * a string, returns null when it is empty, and otherwise hands it to parseJson. BaseTypeHandler
 * itself deals with null parameters, so only non-null values reach setNonNullParameter.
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
 * 复杂对象JSON持久化Handler
 */
@MappedTypes(Object.class)
@MappedJdbcTypes(JdbcType.VARCHAR)
@Deprecated
public class JsonTypeHandler extends BaseTypeHandler<Object> {
    private static final Logger log = LoggerFactory.getLogger(JsonTypeHandler.class);

    /**
     * Class that every stored JSON string is parsed into; it is fixed per handler instance, so one
     * handler maps exactly one Java type.
     */
    private final Class<?> targetType;
    public JsonTypeHandler(Class<?> type) {
        this.targetType = type;
    }

    @Deprecated
    protected Object parseJson(String json) {
        return JSON.parseObject(json, targetType);
    }

    protected String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    @MemberMarker
    @Override
    @Deprecated
    public void setNonNullParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {
        ps.setString(i, toJson(parameter));
    }

    @MemberMarker
    @Override
    public Object getNullableResult(ResultSet rs, String columnName) throws SQLException {
        String json = rs.getString(columnName);
        // A SQL NULL column comes back from getString as null, and when V.isEmpty reports the text
        // empty the method returns null without calling parseJson.
        return V.isEmpty(json) ? null : parseJson(json);
    }

    @MemberMarker
    @Deprecated
    @Override
    public Object getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        String json = rs.getString(columnIndex);
        return V.isEmpty(json) ? null : parseJson(json);
    }

    @MemberMarker
    @Deprecated
    @Override
    public Object getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        String json = cs.getString(columnIndex);
        return V.isEmpty(json) ? null : parseJson(json);
    }

}
