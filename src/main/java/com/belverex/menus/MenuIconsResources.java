/*
 * Defines the menu icon resources, each bound to an image file built as "icon_" plus its name plus
 * ".png".
 */
package com.belverex.menus;

import com.zenrarex.xvl.Resource;

public enum MenuIconsResources implements Resource {
    ICON_HOME       ("home"),
    ICON_CURRENCY   ("currency"),
    ICON_LANGUAGE   ("language"),
    ICON_UNITS      ("units");

    MenuIconsResources(String iconName) {
        setResource("icon_" + iconName + ".png", false);
    }
}
