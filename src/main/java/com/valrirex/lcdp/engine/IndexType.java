/*
 * Lists the three kinds of table index: primary key, unique, and plain.
 */
package com.valrirex.lcdp.engine;

/**
 * 索引类型
 */
@Deprecated
public enum IndexType {
    PRIMARY,
    UNIQUE,
    INDEX;
}
