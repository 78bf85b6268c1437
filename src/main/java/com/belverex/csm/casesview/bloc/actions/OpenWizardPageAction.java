/*
 * Notification carrying a profile id and a speciality Category for receivers that open a wizard
 * page; both values are fixed at construction.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Category;

public class OpenWizardPageAction implements NotificationCenter.Notification {
    private final int profileId;
    /**
     * Holds null if the caller passes null, because nothing here checks it.
     */
    private final Category speciality;

    public OpenWizardPageAction(int profileId, Category speciality) {
        this.profileId = profileId;
        this.speciality = speciality;
    }

    public int getProfileId() {
        return profileId;
    }

    public Category getSpeciality() {
        return speciality;
    }
}
