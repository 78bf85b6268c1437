/*
 * Notifications with no payload that the filter components post. Sections post UPDATE_COUNTS after
 * each selection change.
 */
package com.belverex.doctorsview.filterview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum DoctorsFilterActions implements NotificationCenter.Notification {
    UPDATE_VIEW_RESULT_BUTTON,
    UPDATE_FILTER_VIEW,
    UPDATE_COUNTS,
    CLEAR_STATE
}
