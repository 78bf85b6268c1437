/*
 * Lists three visibility states, HIDDEN, VISIBLE and GROUP, with no fields or behavior.
 */
package com.belverex.appointment;

public enum VisibilityStatus {
    HIDDEN,
    VISIBLE,
    GROUP
}
