/*
 * Pairs each arrow direction used by the galleries' move buttons with the icon drawn on that
 * button.
 */
package com.belverex.components.elements.galleries;

import com.belverex.components.Icons;

enum ButtonDirection {

    LEFT(Icons.TOP_BACK_BLACK), RIGHT(Icons.TOP_NEXT_BLACK);

    private final Icons icon;

    ButtonDirection(Icons icon) {
        this.icon = icon;
    }

    public Icons getIcon() {
        return icon;
    }
}
