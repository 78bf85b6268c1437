/*
 * Notification carrying the profile id for which a custom chat is opened.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class OpenCustomChatAction implements NotificationCenter.Notification {

    private final int profileId;

    public OpenCustomChatAction(int profileId) {
        this.profileId = profileId;
    }

    public int getProfileId() {
        return profileId;
    }
}
