/*
 * Bottom bar of the doctors filter, with a reset button and a results button whose label reports
 * how many doctors match. Reset clears the persisted filter state and posts UPDATE_COUNTS. The
 * results button logs the selection and closes the filter, then after a scheduled delay posts the
 * list refresh and saves the filter state to local storage. A null page means the filter is shown
 * as a popup, which changes how it closes and adds a cache activation notification.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.doctorsview.filterview.actions.ActivateFilterCacheAction;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public class FooterSection extends Group {

    private final FilterDoctors filter;
    private final ButtonField viewResultButton;

    public FooterSection(Page page) {
        FieldsPanel fieldsPanel = new FieldsPanel();
        fieldsPanel.setParent(this);

        filter = FilterDoctors.getInstance();

        ButtonField resetFilters = (ButtonField) new ButtonField(DoctorsListInfo.RESET_FILTERS, ButtonField.ButtonStyle.WHITE)
                .setOnClick(() -> {
                    reset();
                    MixpanelEvents.isSendEvent = true;
                })
                .setIdentifier("reset-filters")
                .setRadius(8)
                .setParent(this);

        viewResultButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> {
                    MixpanelEvents.filterSelection(MixpanelAnalytics.Utils.collectFilterSelectionValues(filter.getState()));
                    submit(page);
                    MixpanelEvents.isSendEvent = true;
                })
                .setIdentifier("show-results")
                .setRadius(8)
                .setParent(this);

        fieldsPanel.addField(resetFilters, viewResultButton);
    }

    /**
     * In the video realm the label is a fixed view-results text. Otherwise it shows the count of
     * doctors that match the current filter, or the no-results text at zero. Example: 4 matches
     * with video visit selected shows 5.
     */
    public void updateViewResultButton() {
        if (filter.getState().isVideoRealm()) {
            viewResultButton.setPlaceholder(AppointmentInfo.VIEW_RESULTS);
        } else {
            int resultsCount = filter.filterAvailableDoctors(null).size();
            if (resultsCount > 0) {
                if (filter.getState().getLocationFilterState().getSelectedSet().contains(LocationType.VIDEO_VISIT))
                    resultsCount++; // a selected video visit counts as one more result
                viewResultButton.setPlaceholder(XVL.formatter.format(DoctorsListInfo.RESULTS, resultsCount));
            } else viewResultButton.setPlaceholder(AppointmentInfo.NO_RESULTS);
        }
        viewResultButton.setIdentifier("show-results");
    }

    private void submit(Page page) {
        // A null page means the filter is in a popup: it dismisses all popups and schedules the
        // closing work after a delay of 5. With a page it sends the analytics report, asks the
        // doctors list to skip its next update and goes back, with no delay.
        boolean isPopupView = page == null;
        if (!isPopupView) {
            filter.getFilterUtils().sendAnalyticsReport();
            DoctorsListState.getInstance().shouldSkipDoctorListUpdate(true);
            if (page != null) page.back();
        } else Popup.dismissAll(true);

        XVL.device.schedule(isPopupView ? 5 : 0, () -> onFilterClosing(isPopupView));
    }

    /**
     * Runs after the filter has closed. The popup path first activates the filter dialog cache,
     * then both paths post the hyperlink refresh and persist the state.
     */
    private void onFilterClosing(boolean isPopupView) {
        if (isPopupView) {
            new ActivateFilterCacheAction(FilterCacheType.FILTER_DIALOG).post();
        }
        DoctorsListActions.HYPERLINK_WITH_DEFAULT_PARAMETERS.post();
        filter.getFilterUtils().saveFiltersStateToLocalStorage();
    }

    /**
     * Clears persisted state, marks the reset button as clicked on the common state, and posts
     * UPDATE_COUNTS so sections refresh their labels.
     */
    private void reset() {
        filter.getFilterUtils().resetPersistedState();
        filter.getState().getCommonFilterState().setResetButtonClicked(true);
        DoctorsFilterActions.UPDATE_COUNTS.post();
    }
}
