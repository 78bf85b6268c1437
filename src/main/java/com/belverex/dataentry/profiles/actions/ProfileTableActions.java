/*
 * Fixed set of profile table commands, each constant usable directly as a notification.
 */
package com.belverex.dataentry.profiles.actions;

import com.belverex.components.actions.NotificationCenter;

public enum ProfileTableActions implements NotificationCenter.Notification {

    VIEW,
    BACK_TO_CASE,
    ADD,
    SAVE_PUBLISH,
    PULL_PROFILE,
    CHAT,
    GET_PROFILES

}
