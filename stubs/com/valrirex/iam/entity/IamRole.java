// Stand-in for the outside com.valrirex.iam library: a role row (id and display name).
package com.valrirex.iam.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("iam_role")
public class IamRole {
    @TableId
    private String id;
    private String name;
}
