/*
 * Notification constants for creating an appointment, clearing state and signalling that
 * appointments were updated, posted through the notification center.
 */
package com.belverex.accounts.directclinic.action;

import com.belverex.components.actions.NotificationCenter;

public enum DirectClinicActions implements NotificationCenter.Notification {
    CREATE_APPOINTMENT_ACTION,
    CLEAR_STATE,
    APPOINTMENTS_UPDATED
}
