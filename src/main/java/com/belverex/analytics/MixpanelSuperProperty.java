/*
 * Maps each super-property constant to the key string it reports to the device-side Mixpanel
 * bridge. set wraps that key and the given value into JSON through Utils.getPropertiesAsJson and
 * hands it to XVL.device, but skips the call entirely when Utils.isAdmin() is true. increment
 * passes only the key to the device's increment call and has no admin check.
 */
package com.belverex.analytics;

import com.zenrarex.xvl.XVL;

public enum MixpanelSuperProperty implements MixpanelAnalytics {

    CAMERA("permissions_camera"),
    MICROPHONE("permissions_microphone"),
    LOCATION("permissions_location"),
    PUSH("permissions_push"),
    COUNTRY_OF_TREATMENT("country_of_treatment"),
    OPEN_REQUESTS("open_requests"),
    REJECTED_REQUEST_BY_PATIENT("rejected_request_by_patient"),
    REJECTED_REQUEST_BY_DOCTOR("rejected_request_by_doctor"),
    REJECTED_REQUEST_BY_CS("rejected_request_by_cs"),
    NUMBER_OF_APPROVED_BUT_NOT_ATTENDED_APPOINTMENTS("number_of_appointments_(9)_but_not_attended"),
    APPOINTMENT_TOOK_PLACE("appointments_took_place"),
    FINANCE_ISSUES("finance_issues"),
    COVERAGE("coverage"),
    PATIENTS_UNDER_CURRENT_COVERAGE("#patients_under_current_coverage"),
    PATIENT_NUMBER("patient_id"),
    PATIENT_GENDER("patient_gender"),
    PATIENT_AGE("patient_age"),
    APPOINTMENT_COST("appointment_cost"),
    PAYMENT_STATUS("payment_status"),
    IS_WEB_VIEW("is_web_view"),
    PERMISSION_ATTEMPT("permission_attempt"),
    FAILED_ATTEMPTS_COVERAGE_ADDITION("failed_attempts_coverage_addition"),
    PASSWORD_RECOVERY_ATTEMPT("password_recovery_attempt");

    /**
     * Key sent to XVL.device, which differs from the constant's name(): PATIENT_NUMBER sends
     * patient_id.
     */
    private final String name;

    MixpanelSuperProperty(String name) {
        this.name = name;
    }

    public void set(Object value) {
        // An admin session records nothing, so the value is dropped rather than queued.
        if (!Utils.isAdmin()) {
            XVL.device.analyticsMixpanelSuperProperty(Utils.getPropertiesAsJson(name, value));
        }
    }

    /**
     * Unlike set, this call reaches the device even when Utils.isAdmin() is true.
     */
    public void increment() {
        XVL.device.analyticsMixpanelIncrementSuperProperty(name);
    }

}
