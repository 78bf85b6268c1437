/*
 * Three plain constants for kinds of appointment preference, with no ids or labels attached.
 */
package com.belverex.csm.enums;

public enum AppointmentPreferenceTypeEnum {

    LANGUAGE, PRESCRIPTION, EMPTY
}
