/*
 * Which doctor search flow is active; HomeContextProvider defaults to HOME.
 */
package com.belverex.home.homeview.patientview.logic;

public enum SearchDoctorsTypeEnum {
    HOME, DOCTOR_LIST;
}
