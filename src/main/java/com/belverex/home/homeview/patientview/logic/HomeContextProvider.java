/*
 * Mutable context for the patient home view: it keeps the Page it was built for, the current
 * HomeStateEnum exposed through TypeProvider, and which doctor search flow is active. State starts
 * at STARTUP with the HOME search type and changes only through the setters.
 */
package com.belverex.home.homeview.patientview.logic;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.TypeProvider;
import com.zenrarex.xvl.Page;

public class HomeContextProvider extends ContextProvider<HomePatientElementsEnum> implements
        TypeProvider<HomeStateEnum> {

    private final Page page;
    /**
     * Read and written through the TypeProvider methods; HomeUtils.doctorListKeywordTypedAction
     * sets it to KEYWORD before posting its notifications.
     */
    private HomeStateEnum type;
    /**
     * Kept apart from the state so the search flow can change independently of it.
     */
    private SearchDoctorsTypeEnum searchDoctorsTypeEnum;

    public HomeContextProvider(Page page) {
        this.page = page;
        this.type = HomeStateEnum.STARTUP;
        this.searchDoctorsTypeEnum = SearchDoctorsTypeEnum.HOME;
    }

    @Override
    public HomeStateEnum getType() {
        return type;
    }

    @Override
    public void setType(HomeStateEnum type) {
        this.type = type;
    }

    public SearchDoctorsTypeEnum getSearchDoctorsType() {
        return searchDoctorsTypeEnum;
    }

    public void setSearchDoctorsType(SearchDoctorsTypeEnum searchDoctorsTypeEnum) {
        this.searchDoctorsTypeEnum = searchDoctorsTypeEnum;
    }

    public Page getPage() {
        return page;
    }
}
