/*
 * Event keys that implement NotificationCenter.Notification, so each constant, such as LOGGED_IN
 * or PERSON_CHANGED, can be used wherever that type is expected.
 */
package com.belverex.data;

import com.belverex.components.actions.NotificationCenter;

public enum Notifications implements NotificationCenter.Notification {

    USER_CHANGED,
    DATA_ENTRY_CHANGED,
    OAUTH_FAILED,
    OAUTH_SUCCESS,
    PERSON_CHANGED,
    TASK_GRID_ROW_SELECTED,
    CLEAR_APPOINTMENTS,
    LOGGED_OUT,
    LOGGED_IN,
    CREATE_EVENT,
    USER_LOCATION_CHANGED,
    CLEAR_PROFILE_VIEW,
    MOVED_TO_RELATED_CASE
}
