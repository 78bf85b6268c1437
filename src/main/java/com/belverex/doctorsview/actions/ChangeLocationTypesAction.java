/*
 * Immutable notification that carries a single flag, set at construction, telling subscribers
 * whether the location-type change concerns the video realm.
 */
package com.belverex.doctorsview.actions;

import com.belverex.components.actions.NotificationCenter;

public class ChangeLocationTypesAction implements NotificationCenter.Notification {

    private final boolean isVideoRealm;

    public ChangeLocationTypesAction(boolean isVideoRealm) {
        this.isVideoRealm = isVideoRealm;
    }

    public boolean isVideoRealm() {
        return isVideoRealm;
    }
}
