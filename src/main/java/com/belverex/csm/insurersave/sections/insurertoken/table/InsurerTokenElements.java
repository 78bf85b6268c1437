/*
 * Names the token screen's expire, regenerate and save buttons.
 */
package com.belverex.csm.insurersave.sections.insurertoken.table;

public enum InsurerTokenElements {
    EXPIRE_BUTTON, REGENERATE_BUTTON, SAVE_BUTTON
}
