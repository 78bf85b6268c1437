/*
 * Parameterless notification constants for the assistance screens; each constant is itself a
 * NotificationCenter.Notification and can serve directly as a key, with no payload class.
 */
package com.belverex.assistance.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AssistanceActions implements NotificationCenter.Notification {
    RESIZE_VIEW,
    CHECK_EXISTING_POLICY_CHANGED,
    VALIDATE_BEFORE_SAVE,
    SAVE_POLICY,
    SET_AVAILABILITY_BUTTON_VISIBILITY,
    SHOW_COMPANY_LOGO,
    CONFIGURE_TITLE_TEXT,
    CLEAR_APPOINTMENT_HISTORY,
    LOAD_ADDITIONAL_DATA_FOR_HISTORY,
    UPDATE_APPOINTMENT_HISTORY_TAB_TEXT,
    DRAW_EMPTY_APPOINTMENT_HISTORY,
    REDIRECT,
}
