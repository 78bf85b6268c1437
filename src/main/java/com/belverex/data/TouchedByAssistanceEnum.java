/*
 * Creation kinds: ASSISTED, UNASSISTED and LINK creation, and a separate ALL value.
 */
package com.belverex.data;

public enum TouchedByAssistanceEnum {

    ASSISTED_CREATION,
    UNASSISTED_CREATION,
    LINK_CREATION,
    ALL
}
