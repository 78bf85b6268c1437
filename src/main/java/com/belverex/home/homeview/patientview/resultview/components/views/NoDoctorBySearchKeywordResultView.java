/*
 * Shows a single centred, non-dynamic message that no doctors match the keyword. A click on it
 * posts CLICK_NO_DOCTORS_BY_SEARCHED_KEYWORD. setTitleLabel does nothing, so the message stays the
 * same.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Label;

import static com.belverex.language.Home.NO_DOCTORS_BY_KEYWORD;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Indent.right;
import static com.zenrarex.xvl.XVL.Colors.AD_BLUE;

public class NoDoctorBySearchKeywordResultView extends SearchResultView {

    public NoDoctorBySearchKeywordResultView() {
        // The text gets AD_BLUE through setHTML, plus 10 of right padding and a 30 before-margin
        // inside the row.
        new Label()
            .setHTML(NO_DOCTORS_BY_KEYWORD, AD_BLUE)
            .setFont(HomeFonts.NO_DOCTORS)
            .setAlignment(CENTER, MIDDLE)
            .setParent(this, flex()
                .setPadding(right(10))
                .setBeforeMargin(30));

        setOnClick(() -> HomeActions.CLICK_NO_DOCTORS_BY_SEARCHED_KEYWORD.post());
    }

    @Override
    public Callback getLayoutParams() {
        // The row is 80 high with a 50 before-margin, unlike the 30-high rows of the other result
        // views.
        return (m, s) -> row(80).setBeforeMargin(50);
    }

    @Override
    public void setTitleLabel(String title){

    }
}
