/*
 * Availability states from the profile list response; Doctors keeps the latest.
 */
package com.belverex.data;

public enum DoctorsAvailabilityEnum {
    NOT_AVAILABLE_BY_INSURER,
    NOT_AVAILABLE_IN_GENERAL,
    VIDEO_ONLY_IN_GENERAL,
    VIDEO_ONLY_BY_INSURER,
    ALL_AVAILABLE
}
