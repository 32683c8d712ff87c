// Stand-in for the outside com.valrirex.iam library: the route settings a menu resource keeps as JSON in its meta column.
package com.valrirex.iam.entity.route;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RouteMeta {
    private String icon;
    private String componentPath;
    private Boolean hidden;
    private Boolean keepAlive;
    private String module;
    private String model;
}
