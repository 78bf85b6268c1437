/*
 * Names the settings icons; each constant registers the file "icon_" + its name + ".png", for
 * example icon_units.png.
 */
package com.belverex.menus;

import com.zenrarex.xvl.Resource;

public enum SettingIconsResources implements Resource {
    ICON_CURRENCY("currency"),
    ICON_LANGUAGE("language"),
    ICON_UNITS("units");

    SettingIconsResources(String image) {
        setResource("icon_" + image + ".png", false);
    }
}
