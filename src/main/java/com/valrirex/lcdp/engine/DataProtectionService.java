package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.LabelValue;

import java.util.List;
import java.util.Map;

/**
 * 模型配置提供者
 */
@Deprecated
public interface DataProtectionService {
    /**
     * 根据模型ID查找模型配置
     * @param modelId
     * @return
     */
    Map<String, List<DataProtectionConfig>> getModelConfigsByModelId(String modelId);

    /**
     * 保存模型配置
     * @param modelId
     * @param modelConfigs
     * @return
     */
    boolean saveModelConfigs(String modelId, List<DataProtectionConfig> modelConfigs);

    /**
     * 获取所有模型的LabelValue
     * @return
     */
    Map<String, List<LabelValue>> getAllLabelValues();

    /**
     * 获取字段ID列表
     * @param modelId
     * @return
     */
    List<String> getFieldIds(String modelId);
}
