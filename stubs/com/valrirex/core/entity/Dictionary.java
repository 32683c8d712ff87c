// Stand-in for the outside com.valrirex.core library: a dictionary entry; a type header (no parentId) or one of its items.
package com.valrirex.core.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class Dictionary extends BaseEntity<String> {
    private static final long serialVersionUID = 1L;

    private String parentId;
    /** Dictionary type code, e.g. GENDER; items carry their header's type. */
    private String type;
    private String itemName;
    private String itemValue;
    private String description;
    private Integer sortId;
}
