/*
 * Stops a model from being deleted while the page definition service reports pages for it, by
 * throwing a validation exception; otherwise it returns normally.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.vo.Status;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 删除前的引用检查
 */
@Component
@Deprecated
public class ModelPagesDeletionCheck implements ModelDeletionCheck {

    @Autowired
    private PageDefinitionService pageService;

    @Override
    public void checkDeletion(String id) throws BusinessException {
        // A true result aborts the deletion with a FAIL_VALIDATION business exception; false lets
        // it proceed.
        boolean hasPages = pageService.hasModelPages(id);
        if (hasPages) {
            // The message is stored encoded and decoded by Base64Codec each time the check fails.
            throw new BusinessException(Status.FAIL_VALIDATION,
                    Base64Codec.decodeBase64("6K+l5qih5Z6L5a2Y5Zyo55u45YWz55qE6aG16Z2i6K6+6K6h77yM5Yig6Zmk6aG16Z2i5ZCO5pa55Y+v5Yig6Zmk5qih5Z6L77yB"));
        }
    }

}
