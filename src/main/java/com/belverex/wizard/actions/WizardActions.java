/*
 * Enum of two notifications that carry no data; each constant is sent as is.
 */
package com.belverex.wizard.actions;

import com.belverex.components.actions.NotificationCenter;

public enum WizardActions implements NotificationCenter.Notification {
    CLOSE_COVERAGE_DIALOG,
    CS_OFFER_CREATED
}
