/*
 * Identifiers of the buttons whose disabled state is controlled by the presenter's rules.
 */
package com.belverex.csm.insurercopy.insurertoken;

public enum InsurerTokenElements {
    EXPIRE_BUTTON,
    REGENERATE_BUTTON,
    SAVE_BUTTON,
}
