package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.UserType;

/**
 * Asks the cases page to reload the event messages of one user of the selected case.
 */
public class LoadEventMessageAction implements NotificationCenter.Notification {

    private final int userId;
    private final UserType userType;

    public LoadEventMessageAction(int userId, UserType userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public int getUserId() {
        return userId;
    }

    public UserType getUserType() {
        return userType;
    }
}
