/*
 * Two payload-free notifications that code can post through the notification center.
 */
package com.belverex.accounts.notificationview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum NotificationSettingsActions implements NotificationCenter.Notification {
    REPAINT_VIEW,
    SETUP_DEFAULT_CHECKED
}
