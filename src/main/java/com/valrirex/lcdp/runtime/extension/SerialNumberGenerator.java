/*
 * Contract for pluggable serial number generators, each producing a serial string from a map of
 * caller-supplied options.
 */
package com.valrirex.lcdp.runtime.extension;

import com.valrirex.core.vo.LabelValue;

import java.util.Map;

/**
 * 流水号生成器
 */
public interface SerialNumberGenerator {

    LabelValue definition();

    /**
     * 生成流水号
     */
    String generate(Map<String, Object> options);
}
