package com.belverex.csm.interpreterview.tableview;

/**
 * Keys under which the presenter registers disabled rules for buttons.
 */
public enum InterpreterTableElements {
    CREATE_BUTTON,
    EDIT_BUTTON
}
