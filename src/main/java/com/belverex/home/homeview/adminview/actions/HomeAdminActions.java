/*
 * Enum of notifications for the admin home view, with the single constant UPDATE_VIEW.
 */
package com.belverex.home.homeview.adminview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum HomeAdminActions implements NotificationCenter.Notification {
    UPDATE_VIEW
}
