package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;

/**
 * 模型删除校验
 */
@Deprecated
public interface ModelDeletionCheck {

    /**
     * 是否可以删除
     * @param modelId
     * @throws BusinessException
     */
    @Deprecated
    void checkDeletion(String modelId) throws BusinessException;

}
