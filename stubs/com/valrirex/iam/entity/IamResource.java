// Stand-in for the outside com.valrirex.iam library: a menu/permission resource row; its route settings live as JSON in meta.
package com.valrirex.iam.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valrirex.iam.entity.route.RouteMeta;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("iam_resource")
public class IamResource {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @TableId
    private String id;
    private String tenantId;
    private String parentId;
    private String appModule;
    private String displayType;
    private String displayName;
    private String routePath;
    private String resourceCode;
    private String permissionCode;
    /** Route settings as JSON; getRouteMeta/setRouteMeta read and write this same text. */
    private String meta;

    /** Parsed from meta on each call; null when meta is empty. */
    public RouteMeta getRouteMeta() {
        if (meta == null || meta.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(meta, RouteMeta.class);
        } catch (Exception e) {
            throw new IllegalStateException("meta is not RouteMeta JSON: " + meta, e);
        }
    }

    public IamResource setRouteMeta(RouteMeta routeMeta) {
        try {
            this.meta = routeMeta == null ? null : MAPPER.writeValueAsString(routeMeta);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
