/*
 * Enum of three email source choices: NONE, AUX and USERNAME.
 */
package com.belverex.language;

public enum EmailSourceEnum {
    NONE,
    AUX,
    USERNAME
}
