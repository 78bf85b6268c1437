/*
 * Notification carrying a profile id and, optionally, a location revision id; the two constructors
 * differ only in whether the revision id is set.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class SelectDoctorAndLocationAction implements NotificationCenter.Notification {

    private final int profileId;
    private int locationRevisionId;

    public SelectDoctorAndLocationAction(int profileId, int locationRevisionId) {
        this.profileId = profileId;
        this.locationRevisionId = locationRevisionId;
    }

    /**
     * Leaves locationRevisionId at its default of 0, so getLocationRevisionId returns 0 for
     * actions built here.
     */
    public SelectDoctorAndLocationAction(int profileId) {
        this.profileId = profileId;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getLocationRevisionId() {
        return locationRevisionId;
    }
}
