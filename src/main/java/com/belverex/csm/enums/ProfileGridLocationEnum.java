/*
 * Reduces a LocationType to one of three grid locations.
 */
package com.belverex.csm.enums;

import com.belverex.language.LocationType;

public enum ProfileGridLocationEnum {

    VIDEO,
    HOME,
    CLINIC;

    public static ProfileGridLocationEnum getByLocationType(LocationType locationType) {
        // Null, and every location type other than a clinic or home visit, falls back to VIDEO.
        if (locationType == null) {
            return VIDEO;
        }
        switch (locationType) {
            case CLINIC_VISIT: return CLINIC;
            case HOME_VISIT: return HOME;
            default: return VIDEO;
        }
    }
}
