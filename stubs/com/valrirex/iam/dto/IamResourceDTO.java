// Stand-in for the outside com.valrirex.iam library: a resource plus the permission entries saved beneath it.
package com.valrirex.iam.dto;

import com.valrirex.iam.entity.IamResource;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IamResourceDTO extends IamResource {
    /** Child permission entries; stored as resources whose parentId is this resource's id. */
    private List<IamResource> permissionList;
}
