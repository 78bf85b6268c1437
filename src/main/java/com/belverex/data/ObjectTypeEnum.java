package com.belverex.data;

/**
 * Each type has one factory method in URLParameters, so add the two together.
 */
public enum ObjectTypeEnum {

    APPOINTMENT_REVISION_ID,
    APPOINTMENT_EXTRA_CHARGE_ID,
    EVENT_ID
}
