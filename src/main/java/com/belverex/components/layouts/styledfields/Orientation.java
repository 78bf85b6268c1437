/*
 * Main-axis direction for a group's children. New groups default to vertical.
 */
package com.belverex.components.layouts.styledfields;

public enum Orientation {
    VERTICAL, HORIZONTAL
}
