// Stand-in for the outside com.valrirex.core library: marks a Spring Converter that BeanUtils adds to its conversion service.
package com.valrirex.core.converter.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CollectThisConvertor {
}
