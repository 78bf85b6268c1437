/*
 * Font presets for filter menu items, in count and label sizes with a normal and a selected color.
 * Each preset is configured through setFont in the enum constructor.
 */
package com.belverex.csm.financeview.menus;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum FilterFont implements Font {
    /**
     * The unselected constants share one fixed color, and the selected constants switch to
     * AD_BLUE.
     */
    COUNT(20, Weight.MEDIUM, new Color.Fixed(0, 31167, 31167, 0, 0)),

    LABEL(10, Weight.REGULAR, new Color.Fixed(0, 31167, 31167, 0, 0)),

    COUNT_SELECTED(20, Weight.MEDIUM, XVL.Colors.AD_BLUE),

    LABEL_SELECTED(10, Weight.REGULAR, XVL.Colors.AD_BLUE);

    FilterFont(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.TEXT_DEFAULT);
    }

    FilterFont(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
