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
        return Collections.singletonList(ModelCenterConstants.MODEL_CENTER_APP);
    }


    /**
     * 获取角色选项
     * @return
     */
    @Deprecated
    List<LabelValue> getRoleOptions();

    /**
     * 获取菜单目录选项
     * @return
     */
    @Deprecated
    List<LabelValue> getMenuCatalogues();

    /**
     * 获取当前租户ID
     * @return
     */
    @Deprecated
    String getCurrentTenantId();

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
     * 更新资源的路由元数据
     * @param id
     * @param routeMeta
     * @return
     */
    @Deprecated
    boolean updateRouteMeta(String id, RouteMeta routeMeta);

    /**
     * 获取应用或者资源CODE
     * @param parentId
     * @return
     */
    List<String> listResourceCodes(String parentId);

    @Deprecated
    String saveMenuResource(IamResourceDTO dto);
}
