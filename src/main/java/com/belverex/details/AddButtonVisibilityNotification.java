/*
 * A notification type with no data, handed out as one lazily created shared instance; its private
 * constructor makes getInstance the only way to obtain it.
 */
package com.belverex.details;

import com.belverex.components.actions.NotificationCenter;

public class AddButtonVisibilityNotification implements NotificationCenter.Notification {

    private static AddButtonVisibilityNotification instance;

    public static AddButtonVisibilityNotification getInstance() {
        if (instance == null) {
            instance = new AddButtonVisibilityNotification();
        }
        return instance;
    }

    private AddButtonVisibilityNotification() {
    }

}
