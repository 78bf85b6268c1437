/*
 * Keys for form elements whose disabled state comes from provider rules.
 */
package com.belverex.csm.interpreterview;

public enum InterpreterElements {
    SAVE_BUTTON,
    EMAIL_PREFERENCE
}
