/*
 * Notification carrying the UserType that a sound is played for; the value is fixed at
 * construction and read through getUserType.
 */
package com.belverex.support.chatview.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.UserType;

public class PlaySoundAction implements NotificationCenter.Notification {

    private final UserType userType;

    public PlaySoundAction(UserType userType) {
        this.userType = userType;
    }

    public UserType getUserType() {
        return userType;
    }
}
