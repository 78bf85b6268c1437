/*
 * Full-page host for the doctors filter. It lays out as a column, adds a top navigation bar, and
 * builds a FilterViewImpl bound to a page-mode FilterPresenter through BaseMvp.register. Every
 * update call posts UPDATE_FILTER_VIEW, so the presenter redraws the view. The back button adjusts
 * shared filter and list flags before leaving the page.
 */
package com.belverex.doctorsview.filterview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.DoctorsListInfo;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class FilterController extends Page {
    public final static String PREFIX_URL = "filters";
    private final FilterPresenter filterPresenter;

    public FilterController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        initTopNavigationBar();

        FilterViewImpl filterViewImpl = new FilterViewImpl(this);
        // Passing true marks this as the page presenter. FilterPresenter.isActive compares it with
        // the shared pagePresenterActive flag, which FilterPopup turns off while its popup is
        // open.
        filterPresenter = new FilterPresenter(true);
        BaseMvp.register(filterPresenter, filterViewImpl);
    }

    private void initTopNavigationBar() {
        TopNavigationBar.create(this, DoctorsListInfo.FILTER, false)
                .setBackButtonAction(backButtonAction());
    }

    @Override
    public boolean update(Map<String, String> params) {
        DoctorsFilterActions.UPDATE_FILTER_VIEW.post();
        return true;
    }

    @Override
    public void initialize() {
        // Do nothing
    }

    private Runnable backButtonAction() {
        return () -> {
            // This resets the omit-restoring-cache flag to false, undoing the true that
            // FilterPopup's dismiss handler sets. It also raises DoctorsListState's skip-update
            // flag. Both happen before back() runs, and the default-parameter hyperlink
            // notification is posted after it.
            FilterDoctors.getInstance().getFilterUtils().omitRestoringCacheWhenResetButtonIsClicked(false);
            DoctorsListState.getInstance().shouldSkipDoctorListUpdate(true);
            back();
            DoctorsListActions.HYPERLINK_WITH_DEFAULT_PARAMETERS.post();
        };
    }
}
