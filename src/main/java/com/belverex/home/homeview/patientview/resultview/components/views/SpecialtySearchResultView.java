/*
 * Shows a header row above speciality suggestions. Its text comes from setTitleLabel as plain
 * text, and the accessibility text is fixed to TRY_ONE_OF_THESE_SPECIALITIES. No click handler is
 * set.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Label;

import static com.belverex.language.Home.TRY_ONE_OF_THESE_SPECIALITIES;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;

public class SpecialtySearchResultView extends SearchResultView {

    private final Label specialitySearchLabel;

    public SpecialtySearchResultView() {
        // The margin of 30 lines the text up with the other result rows that use the same
        // before-margin.
        specialitySearchLabel = (Label) new Label()
                .setFont(HomeFonts.SPECIALITY_SEARCH)
                .setAlignment(LEADING, MIDDLE)
                .setParent(this, flex().setBeforeMargin(30));

        setAccessibility(TRY_ONE_OF_THESE_SPECIALITIES);
    }

    @Override
    public Callback getLayoutParams() {
        return (m, s) -> row(30);
    }

    @Override
    public void setTitleLabel(String title) {
        // Uses setText, unlike the HTML-setting result views, so markup in the title is not
        // applied as HTML.
        specialitySearchLabel.setText(title);
    }
}
