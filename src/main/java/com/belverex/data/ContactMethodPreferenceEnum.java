/*
 * Three-state setting for a contact method: on, off, or disabled.
 */
package com.belverex.data;

public enum ContactMethodPreferenceEnum {
    TURNED_ON,
    TURNED_OFF,
    DISABLED
}
