/*
 * Notification carrying one closeTrigger string, stored unchanged and returned by getCloseTrigger;
 * no null or empty check is made.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;

public class SendCheckAvailabilityAnalyticAction implements NotificationCenter.Notification {

    private final String closeTrigger;

    public SendCheckAvailabilityAnalyticAction(String closeTrigger) {
        this.closeTrigger = closeTrigger;
    }

    public String getCloseTrigger() {
        return closeTrigger;
    }
}
