/*
 * Builds the doctor list header popup content as a top-aligned column: a spacer sized to the top
 * navigation bar's overrun, then the search view, then the results view, which takes the remaining
 * space. Both child views share one PageRouter and the caller's HomeContextProvider. Each is
 * registered with its own presenter for the DOCTOR_LIST search type. setBackgroundColor forwards
 * the presenter's colour to the button background.
 */
package com.belverex.doctorsview.headerview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.homeview.patientview.resultview.ResultPresenter;
import com.belverex.home.homeview.patientview.resultview.ResultViewImpl;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorPresenter;
import com.belverex.home.homeview.patientview.searchview.SearchDoctorViewImpl;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

public class DoctorListHeaderViewImpl extends Button implements DoctorListHeaderView {

    private final SearchDoctorViewImpl searchDoctorView;
    private final ResultViewImpl resultsView;

    private final SearchDoctorPresenter searchDoctorPresenter;
    private final ResultPresenter resultPresenter;

    public DoctorListHeaderViewImpl(Page page, HomeContextProvider provider) {
        this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        this.setAlignment(MainAxisAlignment.TOP_CENTER);
        PageRouter pageRouter = new PageRouter("doctors", page);
        // The provider is switched to DOCTOR_LIST before the child views and presenters are built
        // from it.
        provider.setSearchDoctorsType(SearchDoctorsTypeEnum.DOCTOR_LIST);
        searchDoctorView = new SearchDoctorViewImpl(pageRouter, provider);
        searchDoctorPresenter = new SearchDoctorPresenter(SearchDoctorsTypeEnum.DOCTOR_LIST, provider);
        BaseMvp.register(searchDoctorPresenter, searchDoctorView);

        resultsView = new ResultViewImpl(pageRouter, provider);
        resultPresenter = new ResultPresenter(SearchDoctorsTypeEnum.DOCTOR_LIST, provider, pageRouter);
        BaseMvp.register(resultPresenter, resultsView);

        // Spacer height is at least 1 px, even when overrun returns zero or less.
        new View().setParent(this, (i, j) -> BaseGroup.Measurements.flexWidthWithHeight(Math.max(TopNavigationBar.overrun(), 1), Unit.PX));
        searchDoctorView.setParent(this, searchDoctorView.getLayoutParams());
        // Added last with flex, so the results fill whatever height the spacer and search view
        // leave.
        resultsView.setParent(this, BaseGroup.Measurements.flex());
    }

    @Override
    public void setBackgroundColor(Color background) {
        setBackground(background);
    }
}
