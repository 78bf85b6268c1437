/*
 * A notification that carries a searched username and a flag saying whether that user already
 * exists. Both are set in the constructor and read through getters.
 */
package com.belverex.csm.agentsview.popup.actions;

import com.belverex.components.actions.NotificationCenter;

public class ApplySearchedUserAction implements NotificationCenter.Notification {
    private final String username;
    private final boolean isExistingUser;

    public ApplySearchedUserAction(String username, boolean isExistingUser) {
        this.username = username;
        this.isExistingUser = isExistingUser;
    }

    public String getUsername() {
        return username;
    }

    public boolean isExistingUser() {
        return isExistingUser;
    }
}
