/*
 * A runtime-retained marker for types and methods, meta-annotated with Spring's Component, so
 * annotated classes are treated as Spring components named by value.
 */
package com.valrirex.lcdp.engine;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 引擎组件标记注解
 */
@Deprecated
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface EngineComponent {
    // This has no default, so every use must supply the name that is forwarded to Component's
    // value.
    @AliasFor(annotation = Component.class)
    String value();
}
