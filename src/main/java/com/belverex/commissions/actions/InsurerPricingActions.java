/*
 * Payload-free notifications posted by the history page's View and Cancel buttons.
 */
package com.belverex.commissions.actions;

import com.belverex.components.actions.NotificationCenter;

public enum InsurerPricingActions implements NotificationCenter.Notification {
    VIEW_REVISION, CANCEL;
}
