/*
 * Constants that act as payload-free NotificationCenter notifications for the account management
 * screens.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.components.actions.NotificationCenter;

public enum AccountManagementActions implements NotificationCenter.Notification {

    CLOSE_POPUP,
    CLEAN_UP_DATA,
    UPDATE_VIEW_STATE,

}
