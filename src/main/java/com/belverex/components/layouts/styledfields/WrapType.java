/*
 * Sizing modes a field group reports. New containers start with WRAP_CONTENT.
 */
package com.belverex.components.layouts.styledfields;

public enum WrapType {
    WRAP_HEIGHT, WRAP_WIDTH, WRAP_CONTENT, NONE
}
