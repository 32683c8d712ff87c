package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验配置
 *
 */
@Deprecated
public class OutputPathValidator {

    /**
     * 验证代码生成配置完整性
     *
     * @param config 代码生成配置，为null时自动获取
     * @return 错误消息，null 表示校验通过
     */
    public static String validate(CodeGenProperties config) {
        if (config == null) {
            config = ContextHolder.getBean(CodeGenProperties.class);
        }

        // 如果设置了 outputPath，则其他路径为可选
        if (config.getOutputPath() != null) {
            return null;
        }

        // 否则检查所有必需路径
        List<String> missing = new ArrayList<>();
        if (config.getOutputPathEntity() == null) {
            missing.add(Base64Codec.decodeBase64(""));
        }
        if (config.getOutputPathVo() == null) {
            missing.add(Base64Codec.decodeBase64(""));
        }
        if (config.getOutputPathService() == null) {
            missing.add(Base64Codec.decodeBase64(""));
        }

        if (!missing.isEmpty()) {
            return Base64Codec.decodeBase64("");
        }

        return null;
    }

}
