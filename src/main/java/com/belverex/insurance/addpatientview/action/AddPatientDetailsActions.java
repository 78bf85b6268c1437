/*
 * Three notification constants that can be posted through NotificationCenter for the add-patient
 * details screen.
 */
package com.belverex.insurance.addpatientview.action;

import com.belverex.components.actions.NotificationCenter;

public enum AddPatientDetailsActions implements NotificationCenter.Notification {
    PATIENT_SELECTION_CLICK,
    CREATE_OR_UPDATE_PATIENT,
    CONFIGURE_AFTER_SELECTION_FROM_PATIENT_LIST
}
