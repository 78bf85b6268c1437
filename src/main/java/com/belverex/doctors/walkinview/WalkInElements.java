/*
 * Keys for the screen elements whose visibility and values the presenter's rules drive.
 */
package com.belverex.doctors.walkinview;

public enum WalkInElements {
    TITLE,
    INSURER_CARDS_GROUP,
    DOCTOR_COMBO,
    LOCATION_COMBO,
    QR_CODE_GROUP
}
