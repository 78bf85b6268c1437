/*
 * Three notifications that carry no data, so each enum constant is passed to NotificationCenter
 * directly without a wrapping object.
 */
package com.belverex.assistance.availabilityview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum AvailabilityActions implements NotificationCenter.Notification {
    CONFIGURE_VIEW_BY_INSURANCE_COMPANY,
    CONFIGURE_POPUP,
    CLOSE_POPUP;
}
