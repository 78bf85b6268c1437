/*
 * Presenter for the doctor list header popup. Once loaded, it handles
 * DoctorsListActions.UPDATE_HEADER by posting the home actions that refresh the doctor count,
 * result view and search group, then recolouring the view. setView must run before UPDATE_HEADER
 * is posted, because update uses the view.
 */
package com.belverex.doctorsview.headerview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.XVL;

public class DoctorListHeaderPresenter implements BaseMvp.Presenter<DoctorListHeaderView> {

    private DoctorListHeaderView view;

    private void update() {
        HomeActions.UPDATE_COUNT_OF_DOCTORS.post();
        HomeActions.UPDATE_RESULT_VIEW.post();
        HomeActions.UPDATE_SEARCH_GROUP.post();
        view.setBackgroundColor(getViewBackground());
    }

    private Color getViewBackground() {
        // A non-zero user background colour is used as a fixed colour; zero falls back to AD_BLUE.
        if (UserDetails.backgroundColor() != 0) {
            return new Color.Fixed(UserDetails.backgroundColor());
        }
        return XVL.Colors.AD_BLUE;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(DoctorsListActions.UPDATE_HEADER, this::update);
    }

    @Override
    public void setView(DoctorListHeaderView view) {
        this.view = view;
    }
}
