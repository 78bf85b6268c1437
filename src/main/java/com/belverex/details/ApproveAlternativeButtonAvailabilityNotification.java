/*
 * Notification carrying whether the approve-alternative button should be disabled; the flag is
 * fixed at construction and read through isDisableButton.
 */
package com.belverex.details;

import com.belverex.components.actions.NotificationCenter;

public class ApproveAlternativeButtonAvailabilityNotification implements NotificationCenter.Notification{

    private boolean disableButton;

    public ApproveAlternativeButtonAvailabilityNotification(boolean disableButton) {
        this.disableButton = disableButton;
    }

    public boolean isDisableButton() {
        return disableButton;
    }
}
