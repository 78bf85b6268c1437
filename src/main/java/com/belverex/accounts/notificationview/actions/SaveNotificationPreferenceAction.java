/*
 * A notification that carries the channels the user selected for notification preferences. The
 * constructor keeps the given list reference rather than a copy, so later changes the caller makes
 * to that list show through the getter.
 */
package com.belverex.accounts.notificationview.actions;

import com.belverex.accounts.notificationview.NotificationChannelType;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class SaveNotificationPreferenceAction implements NotificationCenter.Notification {

    private final List<NotificationChannelType> selectedNotificationChannels;

    public SaveNotificationPreferenceAction(List<NotificationChannelType> selectedNotificationChannels) {
        this.selectedNotificationChannels = selectedNotificationChannels;
    }

    public List<NotificationChannelType> getSelectedNotificationChannels() {
        return selectedNotificationChannels;
    }
}
