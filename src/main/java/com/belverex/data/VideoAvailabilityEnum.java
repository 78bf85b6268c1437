/*
 * Levels of video availability, the highest allowing prescriptions.
 */
package com.belverex.data;

public enum VideoAvailabilityEnum {

    NOT_AVAILABLE, AVAILABLE, CAN_PRESCRIBE;

}
