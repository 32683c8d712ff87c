// Stand-in for the outside com.valrirex.core library: JSON text conversion, done by Jackson.
package com.valrirex.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.valrirex.core.exception.InvalidUsageException;

import java.util.List;

public class JSON {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .findAndRegisterModules()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

    public static String stringify(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new InvalidUsageException("Cannot convert {} to JSON: {}", obj.getClass().getName(), e.getMessage());
        }
    }

    public static String toJSONString(Object obj) {
        return stringify(obj);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new InvalidUsageException("Cannot parse JSON as {}: {}", clazz.getName(), e.getOriginalMessage());
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JavaType type = MAPPER.getTypeFactory().constructCollectionType(List.class, clazz);
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new InvalidUsageException("Cannot parse JSON as a list of {}: {}", clazz.getName(), e.getOriginalMessage());
        }
    }
}
