/*
 * Scrolling language block of the doctors filter. update clears the scroll panel and adds one
 * checkbox per visible language, reusing checkboxes stored in the shared language state and
 * creating missing ones, then moves checked boxes to the top. Clicks add or remove the language
 * from the selected set and post UPDATE_COUNTS, while updateCounts only rewrites the count labels.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctorsview.filterview.actions.DoctorsFilterActions;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.SpokenLanguage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LanguageSection extends FilterSection {
    private static final int CHECK_HEIGHT = 30;
    private static final int INDENT_LEFT_RIGHT = 6;

    public LanguageSection() {
        super(true);
        title.setText(Fields.LANGUAGE);
        contentScroll.setElementSize(CHECK_HEIGHT);
        contentScroll.setPadding(Indent.symmetric(3, INDENT_LEFT_RIGHT));
    }

    @Override
    public void update() {
        contentScroll.clearScroll();

        for (SpokenLanguage language : getCurrentVisibleLanguages()) {
            Check languageCheck;
            if (filter.getState().getLanguageFilterState().getCheckMap().containsKey(language)) {
                languageCheck = filter.getState().getLanguageFilterState().getCheckMap().get(language);
            } else {
                languageCheck = createCheckbox(language);
                filter.getState().getLanguageFilterState().getCheckMap().put(language, languageCheck);
            }
            // Effectively final copy, so the click lambda can read this check's state.
            Check clickedCheck = languageCheck;
            // The handler is reassigned on each update, replacing any handler set before.
            languageCheck.setOnClick(() -> {
                if (clickedCheck.isChecked()) {
                    filter.getState().getLanguageFilterState().getSelectedSet().add(language);
                    XVL.device.analyticsFirebaseEvent(filter.getState().isVideoRealm() ? "FILTER_VIDEO_LANGUAGE" : "FILTER_NON_VIDEO_LANGUAGE");
                } else filter.getState().getLanguageFilterState().getSelectedSet().remove(language);
                DoctorsFilterActions.UPDATE_COUNTS.post();
            });
            languageCheck.setChecked(filter.getState().getLanguageFilterState().getSelectedSet().contains(language));
            contentScroll.addElement(languageCheck);
            setCountDoctorForCheck(language);
        }

        // The comparator only separates checked from unchecked. List.sort is stable, so the
        // language order from getCurrentVisibleLanguages is kept within each group.
        contentScroll.getChildren().sort(checksComparator());
    }

    @Override
    public void updateCounts() {
        for (SpokenLanguage language : getCurrentVisibleLanguages()) {
            setCountDoctorForCheck(language);
        }
    }

    /**
     * Labels come from the state map that createCheckbox fills, and a language without one is
     * skipped. Outside the video realm the count is the number of doctors who match that single
     * language.
     */
    private void setCountDoctorForCheck(SpokenLanguage language) {
        Label countDoctors = filter.getState().getLanguageFilterState().getLabelMap().get(language);
        if (countDoctors == null) return;

        if (!filter.getState().isVideoRealm()) {
            int countDoctorByLangs = filter.filterProfileByLanguages(Collections.singletonList(language), true).size();
            countDoctors.setHTML(DoctorsListInfo.LANGUAGE_FILTER_CHOICE, language, countDoctorByLangs, XVL.Colors.AD_BLUE);
        } else countDoctors.setText(language);
    }

    /**
     * Removing and then re-adding the selected set makes selected languages appear even when the
     * base list lacks them, each only once. Example: list [A, B] with selection {B, C} becomes [A,
     * B, C] before sorting.
     */
    private List<SpokenLanguage> getCurrentVisibleLanguages() {
        List<SpokenLanguage> languages = ToolsForDoctor.getListSpokenLanguages();
        languages.removeAll(filter.getState().getLanguageFilterState().getSelectedSet());
        languages.addAll(filter.getState().getLanguageFilterState().getSelectedSet());
        return SpokenLanguage.getSortedAndPrioritizedLanguageList(languages);
    }

    /**
     * Builds a 14 by 14 checkbox image with a text label placed at 30 to its right, and records
     * the label in the shared label map used for counts.
     */
    private Check createCheckbox(SpokenLanguage language) {
        Check checkBox = new Check();
        Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setIdentifier("blue_checkbox_" + language.english())
                .setFrame(5, 6, 14, 14)
                .setParent(checkBox);
        Label label = (Label) new Label().setText(language.english()).setFont(AppointmentFonts.STANDARD_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE).setParent(checkBox)
                .setFrame(30, 0, 150, 0);
        filter.getState().getLanguageFilterState().getLabelMap().put(language, label);

        return checkBox;
    }

    /**
     * Orders checked checks before unchecked ones; two checks in the same state compare as 0.
     */
    private Comparator<View> checksComparator() {
        return (firstCheck, secondCheck) -> {
            if (((Check) firstCheck).isChecked() == ((Check) secondCheck).isChecked()) return 0;
            return ((Check) firstCheck).isChecked() ? -1 : 1;
        };
    }
}
