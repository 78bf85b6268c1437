/*
 * Types for the doctor page's sections and elements. They are used as section identities and as
 * keys for visibility rules and header handlers.
 */
package com.belverex.doctor.contexts;

public enum DoctorPageElementTypeEnum {

    TABS_PINNED,

    INFO_SECTION,
    TABS_SECTION,
    DETAILS_SECTION,
    ABOUT_SECTION,
    CLINICS_SECTION,
    REVIEWS_SECTION,

    EXPERIENCE,
    LANGUAGES,
    PRESCRIPTION,

    UNIVERSITY,
    ABOUT,
    LICENSE,

    SHOW_MORE_REVIEWS,
    APPOINTMENT_STATUS,
}
