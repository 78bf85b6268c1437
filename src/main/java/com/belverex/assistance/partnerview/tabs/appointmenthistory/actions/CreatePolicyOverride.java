/*
 * Immutable notification carrying the values entered for a new policy override: excess amount and
 * currency, country, location and specialty selections, visit count, date range and patient. Every
 * field is final and set once by the constructor, and the getters only return them.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.actions;

import com.belverex.components.actions.NotificationCenter;
import com.zenrarex.xvl.LocalDate;

public class CreatePolicyOverride implements NotificationCenter.Notification {
    private final double excessFieldValue;
    /**
     * Combo selections here and in the next three fields are carried as int values, not as enum or
     * entity objects.
     */
    private final int excessCurrencyComboFieldValue;
    private final int countryComboFieldValue;
    private final int locationComboFieldValue;
    private final int specialtyComboFieldValue;
    private final int numberOfVisits;
    private final LocalDate startDate;
    private final LocalDate endDate;
    /**
     * The only boxed field, so unlike the int values it can be null.
     */
    private final Integer patientId;


    /**
     * Arguments are positional, and five consecutive int parameters share a type, so callers must
     * keep the declared order.
     */
    public CreatePolicyOverride(double excessFieldValue, int excessCurrencyComboFieldValue, int countryComboFieldValue, int locationComboFieldValue, int specialtyComboFieldValue, int numberOfVisits, LocalDate startDate, LocalDate endDate, Integer patientId) {
        this.excessFieldValue = excessFieldValue;
        this.excessCurrencyComboFieldValue = excessCurrencyComboFieldValue;
        this.countryComboFieldValue = countryComboFieldValue;
        this.locationComboFieldValue = locationComboFieldValue;
        this.specialtyComboFieldValue = specialtyComboFieldValue;
        this.numberOfVisits = numberOfVisits;
        this.startDate = startDate;
        this.endDate = endDate;
        this.patientId = patientId;
    }

    public double getExcessFieldValue() {
        return excessFieldValue;
    }

    public int getExcessCurrencyComboFieldValue() {
        return excessCurrencyComboFieldValue;
    }

    public int getCountryComboFieldValue() {
        return countryComboFieldValue;
    }

    public int getLocationComboFieldValue() {
        return locationComboFieldValue;
    }

    public int getSpecialtyComboFieldValue() {
        return specialtyComboFieldValue;
    }

    public int getNumberOfVisits() {
        return numberOfVisits;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public Integer getPatientId() {
        return patientId;
    }

}
