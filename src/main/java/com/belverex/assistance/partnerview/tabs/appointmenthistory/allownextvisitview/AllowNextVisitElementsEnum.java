/*
 * Keys naming the nine fields of the allow-next-visit form, used as the context provider's element
 * type.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

public enum AllowNextVisitElementsEnum {

    COUNTRY_COMBO_FIELD,
    SPECIALTY_COMBO_FIELD,
    LOCATION_COMBO_FIELD,
    NUMBER_OF_VISITS_FIELD,
    EXCESS_FIELD,
    EXCESS_CURRENCY_COMBO_FIELD,
    START_DATE_FIELD,
    END_DATE_FIELD,
    PATIENTS_COMBO_FIELD
}
