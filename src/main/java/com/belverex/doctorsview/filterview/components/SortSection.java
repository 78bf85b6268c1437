/*
 * Sort-by block of the doctors filter that acts as a radio group built from checkboxes. update
 * discards all children and check maps, then creates one checkbox per entry of the sort values map
 * on the common state. Clicking a box checks only that one, stores it as the selected sort, logs
 * an analytics event and posts UPDATE_COUNTS. Cost sorts are disabled for insured users whose
 * covered fees are both zero.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.api.HoursDto;
import com.belverex.components.Elements;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.core.FilterState;
import com.belverex.language.DoctorsListInfo;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class SortSection extends FilterSection {
    private final FilterState<SortEnum> sortFilterState;

    /**
     * Checks from the current update, keyed by sort, that the click handler uses to uncheck the
     * others. It is cleared on each rebuild.
     */
    private final Map<SortEnum, Check> currentSorts;

    public SortSection() {
        super(false);
        title.setText(DoctorsListInfo.SORT_BY)
                .setFont(Elements.ButtonStyle.Fonts.GREY_ON_WHITE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);

        sortFilterState = filter.getState().getSortState();
        currentSorts = new EnumMap<>(SortEnum.class);
    }

    @Override
    public void update() {
        // All three are cleared, so stale checks from a previous rebuild are neither shown nor
        // included in the single-selection sweep.
        contentGroup.getChildren().clear();
        currentSorts.clear();
        sortFilterState.getCheckMap().clear();

        for (Map.Entry<SortEnum, DoctorsListInfo> entry : filter.getState().getCommonFilterState().getSort().getSortValues().entrySet()) {
            sortFilterState.getCheckMap().put(entry.getKey(), createSortCheckBox(entry.getKey(), entry.getValue()));
        }
    }

    private Check createSortCheckBox(SortEnum field, Language.Dictionary dictionary) {
        Check check = createNewCheckbox(dictionary);
        currentSorts.put(field, check);

        check.setOnClick(() -> {
            // Walks every check and checks only the clicked field, so the selected sort is stored
            // and logged once, for that field.
            for (Map.Entry<SortEnum, Check> entry : currentSorts.entrySet()) {
                entry.getValue().setChecked(entry.getKey().equals(field));
                if (entry.getValue().isChecked()) {
                    filter.getState().getCommonFilterState().getSort().setSelectedSort(field);
                    sendAnalytics(field);
                }
            }
            DoctorsFilterActions.UPDATE_COUNTS.post();
        });

        // Fee and customer-cost sorts are disabled when the user is insured and the covered hours
        // entry for the booked specialty has both fees equal to 0.0. A null entry leaves them
        // enabled.
        if (field == SortEnum.FEE || field == SortEnum.CUSTOMER_COST) {
            final HoursDto hoursDto = InsuranceDetails.getHourDtoBySelectedSpecialtyAndInsurerStatuses(ToolsForDoctor.getBookDoctorSpeciality(), Collections.singletonList(ChunkStatusEnum.COVERED));
            check.setDisabled(InsuranceDetails.insured() && hoursDto != null
                    && hoursDto.getFeeOffHours() == 0.0
                    && hoursDto.getFeeWorkingHours() == 0.0);
        }

        // Calls equals on the stored selected sort, so a sort must already be selected before
        // update runs.
        check.setChecked(filter.getState().getCommonFilterState().getSort().getSelectedSort().equals(field));
        check.setParent(contentGroup, BaseGroup.Measurements.column());

        return check;
    }

    private Check createNewCheckbox(Language.Dictionary language) {
        Check checkBox = new Check();
        Elements.styledBlueCheckbox(language)
                .setFrame(5, 5, 0, 0)
                .setParent(checkBox);
        return checkBox;
    }

    /**
     * Only distance, cost and experience sorts log an event, with event names that differ by video
     * realm; other sorts log nothing.
     */
    private void sendAnalytics(SortEnum sortEnum) {
        boolean isVideoRealm = filter.getState().isVideoRealm();
        if (sortEnum == SortEnum.DISTANCE) {
            XVL.device.analyticsFirebaseEvent(isVideoRealm ? "SORT_VIDEO_DISTANCE"
                    : "SORT_NON_VIDEO_DISTANCE");
        }
        if (sortEnum == SortEnum.CUSTOMER_COST || sortEnum == SortEnum.FEE) {
            XVL.device.analyticsFirebaseEvent(isVideoRealm ? "SORT_VIDEO_COST"
                    : "SORT_NON_VIDEO_COST");
        }
        if (sortEnum == SortEnum.EXPERIENCE) {
            XVL.device.analyticsFirebaseEvent(isVideoRealm ? "SORT_VIDEO_EXPERIENCE"
                    : "SORT_NON_VIDEO_EXPERIENCE");
        }
    }
}
