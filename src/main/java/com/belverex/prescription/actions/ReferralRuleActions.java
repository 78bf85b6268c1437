/*
 * Parameterless notifications for the referral rules screen: reset, save, delete and successful
 * save.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;

public enum ReferralRuleActions implements NotificationCenter.Notification {
    RESET,
    SAVE,
    DELETE,
    SUCCESSFUL_SAVED
}
