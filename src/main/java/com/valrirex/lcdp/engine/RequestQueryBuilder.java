/*
 * Turns the current HTTP request's parameters, except pagination ones, into a QueryCondition for
 * model data queries.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Pagination;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 查询构建Builder
 *
 */
@Deprecated
public class RequestQueryBuilder {
    protected @Autowired
    HttpServletRequest request;

    /**
     * 构建模型数据的查询条件
     * @return
     */
    @Deprecated
    protected QueryCondition buildQueryCondition(){
        // Without an injected request, for example when the object was created with new, callers
        // get null instead of an empty condition.
        if(request == null){
            return null;
        }
        QueryCondition queryCondition = new QueryCondition();
        Enumeration paramNames = request.getParameterNames();
        while(paramNames.hasMoreElements()){
            String paramName = (String) paramNames.nextElement();
            // 忽略分页参数
            if (Pagination.isPaginationParam(paramName)) {
                continue;
            }
            String[] values = request.getParameterValues(paramName);
            if(V.isEmpty(values)){
                continue;
            }
            // A single value becomes one criterion unless it is empty, so ?name= adds nothing.
            // Several values under one name, as in ?type=a&type=b, become one IN criterion with
            // all the values, empty ones included.
            if(values.length == 1){
                if (V.notEmpty(values[0])){
                    queryCondition.addCriteria(paramName, values[0]);
                }
            }
            // 多个参数查询
            else{
                queryCondition.addCriteria(paramName, Comparison.IN, values);
            }
        }
        return queryCondition;
    }

}
