/*
 * Decides whether a model may be deleted by asking ModelRepository for two kinds of references and
 * throwing a validation BusinessException if either exists. Relations are checked first, and
 * referencing model labels are looked up only when there are no relations.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 自定义模型校验是否可删除
 */
@Component
@Deprecated
public class ModelDeletionValidator implements ModelDeletionCheck {

    @Autowired
    private ModelRepository modelRepository;

    @Override
    public void checkDeletion(String modelId) throws BusinessException {
        List<ModelRelationEntity> relations = modelRepository.listRelations(modelId);
        // An empty relation list goes on to the label check. A non-empty one skips that check and
        // fails with the relation message at the end of the method.
        if(V.isEmpty(relations)){
            // 检查是否有字段
            List<String> fieldNames = modelRepository.listReferencingModelLabels(modelId);
            if(V.notEmpty(fieldNames)){
                // The labels are joined into one string, which is passed as the argument for the
                // message placeholder.
                throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("6K+l5qih5Z6L6KKrIHt9IOWFs+iBlO+8jOino+mZpOWFs+iBlOWQjuaWueWPr+WIoOmZpO+8gQ=="), S.join(fieldNames));
            }
            return;
        }
        throw new BusinessException(Status.FAIL_VALIDATION, Base64Codec.decodeBase64("6K+l5qih5Z6L5a2Y5ZyoTi1O5YWz6IGU5YWz57O777yM6Kej6Zmk5YWz6IGU5ZCO5pa55Y+v5Yig6Zmk77yB"));
    }

}
