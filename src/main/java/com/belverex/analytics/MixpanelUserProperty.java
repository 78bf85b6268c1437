/*
 * Maps user-property constants to their key strings, two of them $-prefixed. set sends the key and
 * value as JSON to XVL.device.analyticsMixpanelProperty unless Utils.isAdmin() is true. Unlike the
 * super-property enum, it offers no increment.
 */
package com.belverex.analytics;

import com.zenrarex.xvl.XVL;

public enum MixpanelUserProperty implements MixpanelAnalytics {

    EMAIL_RESERVED_PROPERTY("$email"),
    COVERAGE("coverage"),
    PATIENT_UNDER_THIS_USER("#patients_under_this_user"),
    PATIENT_AGES("patient_ages"),
    APP_LOCALE("app_locale"),
    ACTUAL_COUNTRY("actual_country"),
    SEARCHED_COUNTRY("searched_country"),
    PERMISSION_REQUEST_TYPE("permission_request_type"),
    SOURCE("source"),
    AFFILIATE("affiliate"),
    USER_ID_RESERVED_PROPERTY("$user_id");

    /**
     * Key placed in the JSON; EMAIL_RESERVED_PROPERTY sends $email.
     */
    private final String name;

    MixpanelUserProperty(String name) {
        this.name = name;
    }

    public void set(Object value) {
        if (!Utils.isAdmin()) {
            XVL.device.analyticsMixpanelProperty(Utils.getPropertiesAsJson(name, value));
        }
    }

}
