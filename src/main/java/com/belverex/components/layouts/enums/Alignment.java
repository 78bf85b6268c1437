/*
 * Three alignments, each holding a fraction: 0 for BEGIN, 0.5 for MIDDLE, 1 for END.
 */
package com.belverex.components.layouts.enums;

public enum Alignment {
    BEGIN(0.0F),
    END(1.0F),
    MIDDLE(0.5F);

    private final float delta;

    Alignment(float delta) {
        this.delta = delta;
    }

    public float delta() {
        return delta;
    }
}
