/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.belverex.menus;

public interface HomeMarker {
}
