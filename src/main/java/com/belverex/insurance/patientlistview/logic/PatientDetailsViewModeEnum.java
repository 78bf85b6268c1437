/*
 * Lists the flows from which a patient can be selected, one constant each.
 */
package com.belverex.insurance.patientlistview.logic;

public enum PatientDetailsViewModeEnum {
    HOME_PAGE_SELECT_PATIENT,
    WIZARD_SELECT_PATIENT,
    SHORT_REQUEST_SELECT_PATIENT,
    ACCOUNT_MANAGEMENT_SELECT_PATIENT,
    DIRECT_CLINIC_SELECT_PATIENT
}
