/*
 * Notifications with no payload for the patient home view; each constant is posted directly, as
 * HomeUtils does with UPDATE_SEARCH_GROUP and UPDATE_RESULT_VIEW.
 */
package com.belverex.home.homeview.patientview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum HomeActions implements NotificationCenter.Notification {
    POLICY_DROPDOWN_CLICK,
    PATIENT_DROPDOWN_CLICK,
    UPDATE_POLICY_DROPDOWN,
    UPDATE_SEARCH_GROUP,
    UPDATE_BLANK,
    UPDATE_VIEW,
    UPDATE_COUNT_OF_DOCTORS,
    UPDATE_RESULT_VIEW,
    CLICK_LOCATION_AROUND_YOU,
    CLICK_NO_DOCTORS_BY_SEARCHED_KEYWORD,
    CLEAR_EDITORS
}
