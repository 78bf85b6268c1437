/*
 * Two values saying whether an entry is required or not.
 */
package com.belverex.data;

public enum RequiresEntryEnum {
    NOT_REQUIRED,
    REQUIRED
}
