package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.LabelValue;

import java.util.List;
import java.util.Map;

/**
 * 模型配置提供者
 */
@Deprecated
public interface ModelConfigProvider {
    /**
     * 根据模块查找模型配置
     * @param moduleName
     * @return
     */
    Map<String, List<ModelConfig3>> getModelConfigsByModule(String moduleName);

    /**
     * 保存模型配置
     * @param moduleName
     * @param modelConfigs
     * @return
     */
    boolean saveModelConfigs(String moduleName, List<ModelConfig3> modelConfigs);

    /**
     * 获取所有模型的LabelValue
     * @return
     */
    Map<String, List<LabelValue>> getAllLabelValues();

    /**
     * 获取模型ID列表
     * @param module
     * @return
     */
    List<String> getModelIds(String module);
}
