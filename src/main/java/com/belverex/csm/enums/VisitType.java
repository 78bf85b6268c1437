/*
 * Collapses location types and appointment types into three visit kinds, so visits from either
 * source can be compared directly.
 */
package com.belverex.csm.enums;

import com.belverex.language.AppointmentType;
import com.belverex.language.LocationType;

public enum VisitType {

    CLINIC, HOME, VIDEO;

    /**
     * Compares by identity; any other location type, null included, yields null.
     */
    public static VisitType getByLocationType(LocationType type) {
        if (type == LocationType.CLINIC_VISIT) {
            return CLINIC;
        }
        if (type == LocationType.HOME_VISIT) {
            return HOME;
        }
        if (type == LocationType.VIDEO_VISIT) {
            return VIDEO;
        }
        return null;
    }
    
    /**
     * Regular and urgent variants map to the same kind, so URGENT_HOME gives HOME; unmatched types
     * and null return null.
     */
    public static VisitType getByAppointmentType(AppointmentType type) {
        if (type == AppointmentType.REGULAR_CLINIC || type == AppointmentType.URGENT_CLINIC) {
            return CLINIC;
        }
        if (type == AppointmentType.REGULAR_HOME || type == AppointmentType.URGENT_HOME) {
            return HOME;
        }
        if (type == AppointmentType.VIDEO_VISIT) {
            return VIDEO;
        }
        return null;
    }
}
