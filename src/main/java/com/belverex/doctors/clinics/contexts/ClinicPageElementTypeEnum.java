/*
 * Keys for clinic page sections and elements, used to look up visibility rules and section header
 * handlers.
 */
package com.belverex.doctors.clinics.contexts;

public enum ClinicPageElementTypeEnum {

    GALLERY_PORTRAIT_SECTION,
    BOOK_INFO_SECTION,
    GALLERY_LANDSCAPE_SECTION,
    WORKING_HOURS_SECTION,
    LOCATION_SECTION,
    CLINIC_INFO_PHOTO,
    CLINIC_INFO_ADDRESS,
    DISTANCE_FROM_YOU,
    PHONE_NUMBERS,
    GETTING_THERE;
}
