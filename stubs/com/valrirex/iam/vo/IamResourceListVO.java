// Stand-in for the outside com.valrirex.iam library: the list view of a resource row.
package com.valrirex.iam.vo;

import com.valrirex.iam.entity.IamResource;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IamResourceListVO extends IamResource {
}
