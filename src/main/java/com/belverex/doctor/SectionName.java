/*
 * Names the page sections; toString gives lowercase names, which parse matches against the "page"
 * parameter.
 */
package com.belverex.doctor;

public enum SectionName {
    TODAY, TOMORROW, DAYAFTER, ABOUT, CLINICS, REVIEWS, LOCATION, DETAILS, CLAIMS, CHARGES, DOCUMENT, HISTORY, DOCTOR, APPOINTMENT, PAYMENT, CREDIT, SUMMARY,
    EVENT, PATIENT, EXPENSES, ACCOUNT, CLOSE_ALL, FILTERS;
    
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
    
    /**
     * Matching ignores case, so "Reviews" gives REVIEWS, while a null or unknown name returns
     * defaultValue.
     */
    public static SectionName parse(String name, SectionName defaultValue) {
        for (SectionName section : values()) {
            if (section.toString().equalsIgnoreCase(name)) {
                return section;
            }
        }
        return defaultValue;
    }
    
}
