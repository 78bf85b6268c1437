/*
 * Notification carrying a doctor name and a profile id, which receivers use to preview the cases
 * related to that profile; both values are fixed at construction and returned as given.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ShowPreviewProfileRelatedCasesDialogAction implements NotificationCenter.Notification {

    private final String doctorName;
    private final int profileId;

    public ShowPreviewProfileRelatedCasesDialogAction(String doctorName, int profileId) {
        this.doctorName = doctorName;
        this.profileId = profileId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getProfileId() {
        return profileId;
    }
}
