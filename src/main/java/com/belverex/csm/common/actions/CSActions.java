/*
 * Notifications without a payload that request refreshes of doctor-payment and finance data.
 */
package com.belverex.csm.common.actions;

import com.belverex.components.actions.NotificationCenter;

public enum CSActions implements NotificationCenter.Notification {
    UPDATE_DATA_DOCTOR_PAYMENT,
    LOAD_DATA_FOR_FOLLOW_UP_PAYMENT_FINANCE,
    UPDATE_DATA_FOR_FINANCE
}
