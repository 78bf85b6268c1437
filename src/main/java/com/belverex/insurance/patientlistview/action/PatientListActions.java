package com.belverex.insurance.patientlistview.action;

import com.belverex.components.actions.NotificationCenter;

/**
 * Notifications posted by the patient list view; none carries parameters.
 */
public enum PatientListActions implements NotificationCenter.Notification {

    /** Someone else button clicked event.
     * <p>
     * Params: none
     */
    SOMEONE_ELSE_CLICK,

    /** Place holder clicked event
     * <p>
     * Params: none
     */
    PLACEHOLDER_CLICK,

}
