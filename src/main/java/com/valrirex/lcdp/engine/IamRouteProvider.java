package com.valrirex.lcdp.engine;

import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.route.RouteMeta;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public interface IamRouteProvider {

    /**
     * 获取默认权限码
     * @return
     */
    @Deprecated
    default List<String> getDefaultCodes(){
        return Collections.singletonList(EngineConstants2.MODEL_CENTER_APP);
    }


    /**
     * 获取状态选项
     * @return
     */
    @Deprecated
    List<LabelValue> getStatusOptions();

    /**
     * 获取资源类型选项
     * @return
     */
    @Deprecated
    List<LabelValue> getTypeOptions();

    /**
     * 获取首页路由
     * @return
     */
    @Deprecated
    String getHomePath();

    /**
     * 根据CODE查找资源DTO
     * @param code
     * @return
     */
    public IamResourceDTO findResource(String code);

    /**
     * 批量查找资源，并转为<Code,LabelValue>形式
     * @param codes
     * @return
     */
    Map<String,LabelValue> findResourceMap(List<String> codes);

    /**
     * 是否具备路由权限
     * @param path
     * @param lcdpRouteMeta
     * @return
     */
    @Deprecated
    boolean hasRouteAccess(String path, RouteMeta lcdpRouteMeta);

    /**
     * 获取应用或者资源CODE
     * @param subPrefixCode
     * @return
     */
    List<String> listResourceCodes(String subPrefixCode);

    @Deprecated
    String toRouteName(IamResourceDTO dto);
}
