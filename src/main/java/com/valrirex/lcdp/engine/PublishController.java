/*
 * Exposes pub, which does not read its SqlScript argument and always returns a success JsonResult.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.JsonResult;

/**
 * 发布处理
 *
 */
@Deprecated
public class PublishController {

    @Deprecated
    @MemberMarker
    public JsonResult<String> pub(SqlScript publishDTO){
        return JsonResult.OK();
    }

}
