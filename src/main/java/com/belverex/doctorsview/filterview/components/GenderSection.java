/*
 * Gender block of the doctors filter, with one checkbox per option in
 * GenderFilterState.GENDER_OPT. Checkboxes and labels live in maps on the shared gender state, so
 * a section built later reuses the ones already there. A click rewrites the selected set from
 * every checkbox and posts UPDATE_COUNTS. update re-attaches and re-checks the boxes, while
 * updateCounts only refreshes the label counts.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.filters.core.FilterState;
import com.belverex.filters.doctorsfilter.FilterDoctorsUtils;
import com.belverex.filters.doctorsfilter.state.GenderFilterState;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Gender;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class GenderSection extends FilterSection {

    private final FilterState<Gender> genderFilterState;

    public GenderSection() {
        super(false);
        genderFilterState = filter.getState().getGenderFilterState();
        title.setText(Fields.GENDER);

        for (Gender genderElement : GenderFilterState.GENDER_OPT) {
            createCheckbox(genderElement);
        }
    }

    @Override
    public void update() {
        updateGenderChecks(false);
    }

    @Override
    public void updateCounts() {
        updateGenderChecks(true);
    }

    private void updateGenderChecks(boolean updateCountsOnly) {
        for (Gender genderElement : GenderFilterState.GENDER_OPT) {
            if (!updateCountsOnly) updateCheckbox(genderElement);
            setLabelText(genderElement);
        }
    }

    /**
     * Creates a checkbox and label only when the state map has none for this gender; otherwise the
     * stored pair is kept as is.
     */
    private void createCheckbox(Gender gender) {
        if (genderFilterState.getCheckMap().get(gender) == null) {
            Label label = FilterDoctorsUtils.createLabel(gender);
            Check checkBox = FilterDoctorsUtils.createNewCheckbox(gender, label);
            checkBox.setOnClick(checkHandler());

            genderFilterState.getCheckMap().put(gender, checkBox);
            genderFilterState.getLabelMap().put(gender, label);
        }
    }

    /**
     * Outside the video realm the label shows the option with the number of doctors who match that
     * gender; in the video realm it shows the plain name.
     */
    private void setLabelText(Gender gender) {
        Label label = genderFilterState.getLabelMap().get(gender);
        if (filter.getState().isVideoRealm()) {
            label.setText(gender);
        } else {
            int docsWithGender = filter.filterProfilesByGender(gender).size();
            label.setHTML(DoctorsListInfo.LANGUAGE_FILTER_CHOICE, gender, docsWithGender, XVL.Colors.AD_BLUE);
        }
    }

    /**
     * Expects createCheckbox to have filled the map for this gender. Moves the shared check into
     * this section's content group and syncs it with the selected set.
     */
    private void updateCheckbox(Gender gender) {
        Check check = genderFilterState.getCheckMap().get(gender);
        check.setParent(contentGroup, BaseGroup.Measurements.column());
        check.setChecked(genderFilterState.getSelectedSet().contains(gender));
    }

    private Runnable checkHandler() {
        return () -> {
            setGendersToState();
            XVL.device.analyticsFirebaseEvent(filter.getState().isVideoRealm()
                    ? "FILTER_VIDEO_GENDER"
                    : "FILTER_NON_VIDEO_GENDER");
            DoctorsFilterActions.UPDATE_COUNTS.post();
        };
    }

    /**
     * Rebuilds the selection from scratch from each checkbox's checked flag, so after a click the
     * set matches the boxes.
     */
    private void setGendersToState() {
        genderFilterState.getSelectedSet().clear();
        for (Gender genderElement : GenderFilterState.GENDER_OPT) {
            if (genderFilterState.getCheckMap().get(genderElement).isChecked())
                genderFilterState.getSelectedSet().add(genderElement);
        }
    }
}
