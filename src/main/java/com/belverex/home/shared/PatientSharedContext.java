/*
 * Keeps one shared holder, created on first call to getInstance, through which patient screens
 * pass the chosen doctor-search type. The value starts null until some caller sets it, and every
 * caller of getInstance sees the same value.
 */
package com.belverex.home.shared;

import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;

public class PatientSharedContext {

    private static PatientSharedContext INSTANCE;

    private SearchDoctorsTypeEnum searchDoctorsTypeEnum;

    private PatientSharedContext() {
    }

    public SearchDoctorsTypeEnum getSearchDoctorsType() {
        return searchDoctorsTypeEnum;
    }

    public void setSearchDoctorsType(SearchDoctorsTypeEnum searchDoctorsTypeEnum) {
        this.searchDoctorsTypeEnum = searchDoctorsTypeEnum;
    }

    public static PatientSharedContext getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new PatientSharedContext();
        }
        return INSTANCE;
    }
}
