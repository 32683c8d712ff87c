package com.valrirex.lcdp.engine;

import com.valrirex.core.util.V;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 菜单图层对象
 */
@Getter
@Setter
@Deprecated
public class MenuItem implements Serializable {
    private static final long serialVersionUID = 1100001101010011000L;
    private List<String> layers;
    private String menuId;
    private String menuParentId;
    private String menuName;

    public boolean hasRequiredMenuFields() {
        return V.notEmpty(menuParentId) && V.notEmpty(menuName);
    }

    public boolean isNavigable() {
        return V.notEmpty(menuParentId) && V.notEmpty(menuName);
    }
}
