/*
 * Notification for a clicked pair of countries. The constructor takes the patient country first
 * and the doctor country second. getSubscriberCountry returns the patient argument and
 * getProfileCountry returns the doctor argument.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.language.Countries;

public class PrescriptionCountryGroupPairClickAction implements NotificationCenter.Notification {
    private final Countries patient;
    private final Countries doctor;

    public PrescriptionCountryGroupPairClickAction(Countries patient, Countries doctor) {
        this.doctor = doctor;
        this.patient = patient;
    }

    public Countries getProfileCountry() {
        return doctor;
    }

    public Countries getSubscriberCountry() {
        return patient;
    }
}
