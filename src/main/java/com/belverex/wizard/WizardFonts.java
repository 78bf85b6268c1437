/*
 * Font styles for the wizard screens, each with a size and weight; colour defaults to dark blue
 * when none is given, TIME_RADIO_LABEL has a checked and unchecked colour pair.
 */
package com.belverex.wizard;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum WizardFonts implements Font {
    TIME_RADIO_LABEL(14, Weight.REGULAR, new Color.Checked(XVL.Colors.DARK_BLUE, XVL.Colors.BUTTON_LIGHT_BLUE_TEXT)),
    MORE_LOCATIONS_LABEL(16, Weight.BOLD),
    CLINIC_NAME(14, Weight.HEAVY),
    GROUP_TITLE(12, Weight.HEAVY),
    HOLIDAY_LABEL(12, Weight.HEAVY, new Color.Fixed(0xB3261E));

    WizardFonts(int size, Weight weight) {
        setFont(size, weight, XVL.Colors.DARK_BLUE);
    }

    WizardFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }

}
