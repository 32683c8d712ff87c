// Stand-in for the outside com.valrirex.iam library: IAM dictionary constants.
package com.valrirex.iam.config;

public class Cons {
    /** Resource display types: a catalogue groups menus, a menu is a page, a permission is an action under a menu. */
    public enum DICTCODE_PERMISSION_TYPE {
        CATALOGUE, MENU, PERMISSION
    }
}
