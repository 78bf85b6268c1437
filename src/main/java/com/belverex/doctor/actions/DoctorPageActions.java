/*
 * Notification constants for the doctor page that carry no data and are sent through
 * NotificationCenter as enum values.
 */
package com.belverex.doctor.actions;

import com.belverex.components.actions.NotificationCenter;

public enum DoctorPageActions implements NotificationCenter.Notification {
    SHOW_MORE_REVIEWS,
    UPDATE_ON_EXPAND_COLLAPSE_SINGLE_LABEL_GROUP,
    
    SECTION_FOCUS_ON_SCROLL,
    APPOINTMENT_STATUS_CLICK,
    BOOK_ANOTHER_APPOINTMENT_CLICK;
}
