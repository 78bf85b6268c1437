/*
 * Plain constants for initiators, including late cancellation and no-show, with no codes or
 * labels.
 */
package com.belverex.csm.enums;

public enum Initiators {
    CUSTOMER_SUPPORT,
    CS_AS_PATIENT,
    PATIENT,
    CS_AS_DOCTOR,
    DOCTOR,
    LATER_CANCELLATION,
    NO_SHOW
}
