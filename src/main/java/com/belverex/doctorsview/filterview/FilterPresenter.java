/*
 * Presenter behind both the filter page and the filter popup. The constructor flag says which one
 * it serves, and isActive compares that flag with the shared pagePresenterActive state, so only
 * the instance matching the current mode reports itself active. It handles three filter
 * notifications: a full view redraw, a reset of the filter state, and a count refresh.
 */
package com.belverex.doctorsview.filterview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.doctorsview.filterview.sort.SortDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctors;

public class FilterPresenter implements BaseMvp.Presenter<FilterView> {

    private FilterView view;
    private final boolean isPagePresenter;

    public FilterPresenter(boolean isPagePresenter) {
        this.isPagePresenter = isPagePresenter;
    }

    private void updateFilterView() {
        // Consistency between location and the default sort is checked before the redraw, so the
        // view renders the checked state.
        SortDoctors.getInstance().checkConsistencyBetweenLocationAndDefaultSort();
        view.update();
    }

    private void updateCounts() {
        view.updateCounts();
    }

    private void clearFilterState() {
        FilterDoctors.getInstance().getFilterUtils().resetFilter();
    }

    @Override
    public boolean isActive() {
        return FilterDoctors.getInstance().getState().getCommonFilterState().isPagePresenterActive() == isPagePresenter;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(DoctorsFilterActions.UPDATE_FILTER_VIEW, this::updateFilterView);
        registerActionHandler(DoctorsFilterActions.CLEAR_STATE, this::clearFilterState);
        registerActionHandler(DoctorsFilterActions.UPDATE_COUNTS, () -> {
            // Count refreshes are ignored in the video realm.
            if (!FilterDoctors.getInstance().getState().isVideoRealm()) {
                updateCounts();
            }
        });
    }

    @Override
    public void setView(FilterView view) {
        // The handlers dereference view, so setView must run before any of the filter
        // notifications arrive.
        this.view = view;
    }
}
