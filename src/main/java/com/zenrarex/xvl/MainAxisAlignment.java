/*
 * Fixed set of nine placements, each pairing a horizontal with a vertical Alignment. BEGIN stands
 * for left or top and END for right or bottom, as BOTTOM_LEFT pairs BEGIN with END. Callers read
 * the pair through xPos and yPos.
 */
package com.zenrarex.xvl;

import com.belverex.components.layouts.enums.Alignment;

public enum MainAxisAlignment {
    BOTTOM_LEFT(Alignment.BEGIN, Alignment.END),
    BOTTOM_CENTER(Alignment.MIDDLE, Alignment.END),
    BOTTOM_RIGHT(Alignment.END, Alignment.END),
    LEFT_CENTER(Alignment.BEGIN, Alignment.MIDDLE),
    TOP_LEFT(Alignment.BEGIN, Alignment.BEGIN),
    TOP_CENTER(Alignment.MIDDLE, Alignment.BEGIN),
    TOP_RIGHT(Alignment.END, Alignment.BEGIN),
    RIGHT_CENTER(Alignment.END, Alignment.MIDDLE),
    CENTER(Alignment.MIDDLE, Alignment.MIDDLE);

    private final Alignment xPos;
    private final Alignment yPos;

    MainAxisAlignment(Alignment xPos, Alignment yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }

    public Alignment xPos() {
        return xPos;
    }

    public Alignment yPos() {
        return yPos;
    }
}
