/*
 * A Spring Converter that parses a JSON string into a FieldExtension, marked for collection with
 * @CollectThisConvertor.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.converter.annotation.CollectThisConvertor;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.V;

import org.springframework.core.convert.converter.Converter;

/**
 * Json字符串到FieldExtension的转换器
 */
@CollectThisConvertor
@Deprecated
public class JsonStringConverter implements Converter<String, FieldExtension> {

    @Override
    @MemberMarker
    public FieldExtension convert(String source) {
        // When V.notEmpty rejects the source, the method returns null instead of attempting a
        // parse.
        return V.notEmpty(source)? JSON.parseObject(source, FieldExtension.class) : null;
    }

}
