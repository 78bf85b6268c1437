/*
 * Immutable notification with two flags fixed at construction: whether the video realm is meant,
 * and whether the click came from the doctor list.
 */
package com.belverex.doctorsview.actions;

import com.belverex.components.actions.NotificationCenter;

public class RealmsClickAction implements NotificationCenter.Notification {

    private final boolean isVideoRealm;
    private final boolean fromDoctorList;

    public RealmsClickAction(boolean isVideoRealm, boolean fromDoctorList) {
        this.isVideoRealm = isVideoRealm;
        this.fromDoctorList = fromDoctorList;
    }

    public boolean isVideoRealm() {
        return isVideoRealm;
    }

    public boolean isFromDoctorList() {
        return fromDoctorList;
    }
}
