/*
 * Shows one matching keyword as a row with its text label. One or two warning labels may follow,
 * for a speciality that is not available or not covered. A click posts a KeywordClickAction with
 * both flags. The keyword text itself arrives later through setTitleLabel as HTML.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.KeywordClickAction;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.belverex.language.Keyword;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import static com.belverex.language.Home.NOT_AVAILABLE_SPECIALITY;
import static com.belverex.language.Home.NOT_COVERED_SPECIALITY;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Unit.PX;

public class KeywordResultView extends SearchResultView {

    private final Label label;

    public KeywordResultView(Keyword keyword, boolean isNotAvailable, boolean isNotCovered) {
        setSpacing(10);

        label = (Label) new Label()
                .setAlignment(LEADING, MIDDLE)
                .setFont(HomeFonts.RESULT);

        // The width is measured from the label's text on each layout pass, so the label shrinks to
        // its text and the warnings take the flexible space after it.
        label.setParent(this, (m, s) -> flexHeightWithWidth(label.calculateWidth(), PX)
                .setBeforeMargin(30));

        // Both flags may be true, giving two warning labels in the order not-available, then
        // not-covered.
        if (isNotAvailable) {
            createStyledLabel(keyword, NOT_AVAILABLE_SPECIALITY);
        }

        if (isNotCovered) {
            createStyledLabel(keyword, NOT_COVERED_SPECIALITY);
        }

        // The action takes isNotCovered before isNotAvailable, the reverse of the constructor's
        // order.
        setOnClick(() -> new KeywordClickAction(keyword, isNotCovered, isNotAvailable).post());
    }

    @Override
    public void setTitleLabel(String title) {
        label.setHTML(title);
    }

    @Override
    public Callback getLayoutParams() {
        return (m, s) -> row(30);
    }

    private void createStyledLabel(Keyword keyword, Language.Dictionary text) {
        new Label()
                .setText(text)
                .setAlignment(LEADING, MIDDLE)
                .setFont(HomeFonts.WARNING_RESULT)
                .setIdentifier(XVL.formatter.format(keyword) + Math.random())
                .setParent(this, flex());
    }
}
