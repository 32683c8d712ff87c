/*
 * Serializable holder of a menu's id, parent id and name; it has only getters and void setters,
 * with no checks on the values.
 */
package com.valrirex.lcdp.engine;

import java.io.Serializable;

@Deprecated
public class ModelMenuInfo implements Serializable {
    private static final long serialVersionUID = 1010001111110010110L;

    /**
     * 菜单id
     */
    private String menuId;

    /**
     * 菜单父id
     */
    private String menuParentId;

    /**
     * 菜单名称
     */
    private String menuName;

    public String getMenuId() {
        return this.menuId;
    }

    public String getMenuParentId() {
        return this.menuParentId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    /**
     * Unlike the entity setters in this package, these return void, so calls cannot be chained.
     */
    public void setMenuId(final String menuId) {
        this.menuId = menuId;
    }

    public void setMenuParentId(final String menuParentId) {
        this.menuParentId = menuParentId;
    }

    public void setMenuName(final String menuName) {
        this.menuName = menuName;
    }
}
