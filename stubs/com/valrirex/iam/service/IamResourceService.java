// Stand-in for the outside com.valrirex.iam library: menu/permission resource service.
package com.valrirex.iam.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.IamResource;

import java.util.List;

public interface IamResourceService {
    /**
     * Saves the resource (a missing id is generated and set on the dto), then, when a permission list is given,
     * saves each entry as a child of it (ids set on the entries) and drops earlier permission children not in the list.
     */
    boolean createOrUpdateMenuResources(IamResourceDTO resource);

    /** Catalogue resources as options: label is the display name, value the id. */
    List<LabelValue> getMenuCatalogues();

    /** First matching resource as the given view type, carrying only the selected columns; null when none matches. */
    <VO extends IamResource> VO getViewObject(Wrapper<IamResource> queryWrapper, Class<VO> voClass);

    /** Matching resources (a modifiable list), carrying only the selected columns. */
    List<IamResource> getEntityList(Wrapper<IamResource> queryWrapper);

    /** Applies the update wrapper's set list to the matching resources; true if any matched. */
    boolean updateEntity(Wrapper<IamResource> updateWrapper);
}
