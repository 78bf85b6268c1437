/*
 * Keys for element rules on the insurer table screen; only the edit button has a rule.
 */
package com.belverex.csm.insurerview.tableview;

public enum InsurerTableElements {
    EDIT_BUTTON
}
