// Stand-in for the outside com.valrirex.iam library: role service.
package com.valrirex.iam.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.entity.IamRole;

import java.util.List;

public interface IamRoleService {
    /** Stores the role (assigning an id when it has none); an existing id gets its non-null fields updated. */
    boolean save(IamRole role);

    /** One option per matching role: label from the first selected column, value from the second (name and id when nothing is selected). */
    List<LabelValue> getLabelValueList(Wrapper<IamRole> queryWrapper);
}
