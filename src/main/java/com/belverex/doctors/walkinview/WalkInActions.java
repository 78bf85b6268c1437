/*
 * Notifications the walk-in presenter handles when the doctor or location choice changes.
 */
package com.belverex.doctors.walkinview;

import com.belverex.components.actions.NotificationCenter;

public enum WalkInActions implements NotificationCenter.Notification {
    DOCTOR_CHANGED,
    LOCATION_CHANGED
}
