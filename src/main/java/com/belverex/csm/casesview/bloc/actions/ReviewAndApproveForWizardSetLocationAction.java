/*
 * Notification carrying the id of the location chosen in the review-and-approve wizard step.
 */
package com.belverex.csm.casesview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;

public class ReviewAndApproveForWizardSetLocationAction implements NotificationCenter.Notification {
    private final int locationId;

    public ReviewAndApproveForWizardSetLocationAction(int locationId) {
        this.locationId = locationId;
    }

    public int getLocationId() {
        return locationId;
    }
}
