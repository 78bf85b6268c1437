/*
 * Payload-free doctors-list notifications. FilterController posts
 * HYPERLINK_WITH_DEFAULT_PARAMETERS after navigating back.
 */
package com.belverex.doctorsview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum DoctorsListActions implements NotificationCenter.Notification {
    REPAINT_DOCTORS_LIST,
    HYPERLINK_WITH_DEFAULT_PARAMETERS,
    UPDATE_HEADER
}
