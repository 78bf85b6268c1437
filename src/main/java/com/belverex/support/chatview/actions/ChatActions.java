/*
 * Chat notifications that need no data, kept as enum constants so each can be posted through
 * NotificationCenter and matched by identity; cases that carry data use the notification classes
 * alongside it.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum ChatActions implements NotificationCenter.Notification {
    CLEAR,
    LOAD_NEW_MESSAGES,
    REPAINT_MESSAGES,
    CLEAR_MESSENGER_GROUP,
    COLLAPSE_SUPPORT_OPTIONS,
    DRAW_MORE_MESSAGES,
    SHOW_PREVIOUS_MESSAGES,
    PLAY_SOUND,
    RELOAD_USER_CHAT,
    SHOW_CONTACT_INFO_DIALOG,
    SHOW_PROFILE_CONTACT_INFO_DIALOG,
    UPDATE_TIME_PASSED,
    SHOW_DIRECT_COMMUNICATION_DIALOG,
    REDIRECT_FROM_APPOINTMENT_TO_CHAT,
    FORBID_LOAD_NEW_MASSAGES,
    LOAD_MESSAGES_BY_FILTER,
    LOAD_CONTACT_INFO
}
