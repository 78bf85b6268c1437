/*
 * Parameterless notifications for the prescription screens. PrescriptionViewImpl posts
 * COUNTRY_GROUP_REFRESH and INITIALIZE_PRESCRIPTION_DATA from its tab handlers.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;

public enum PrescriptionActions implements NotificationCenter.Notification {
    PRESCRIPTION_COUNTRY_RULES_RESET,
    PRESCRIPTION_COUNTRY_RULES_SAVE,
    COUNTRY_GROUP_REFRESH,
    INITIALIZE_PRESCRIPTION_DATA
}
