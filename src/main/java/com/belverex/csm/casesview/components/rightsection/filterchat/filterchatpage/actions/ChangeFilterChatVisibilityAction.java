/*
 * Notification with one boolean telling listeners whether the filter chat should be visible; the
 * preview's filter button posts it with true.
 */
package com.belverex.csm.casesview.components.rightsection.filterchat.filterchatpage.actions;

import com.belverex.components.actions.NotificationCenter;

public class ChangeFilterChatVisibilityAction implements NotificationCenter.Notification {

    private final boolean isFilterChatVisible;

    public ChangeFilterChatVisibilityAction(boolean isFilterChatVisible) {
        this.isFilterChatVisible = isFilterChatVisible;
    }

    public boolean isFilterChatVisible() {
        return isFilterChatVisible;
    }
}
