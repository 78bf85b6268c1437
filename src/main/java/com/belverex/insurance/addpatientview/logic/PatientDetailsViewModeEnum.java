/*
 * Defines four fixed constants that distinguish the contexts in which a patient is selected.
 */
package com.belverex.insurance.addpatientview.logic;

public enum PatientDetailsViewModeEnum {
    HOME_PAGE_SELECT_PATIENT,
    WIZARD_SELECT_PATIENT,
    SHORT_REQUEST_SELECT_PATIENT,
    ACCOUNT_MANAGEMENT_SELECT_PATIENT;
}
