/*
 * Shows one sub-speciality as a 30-high, left-aligned row, and posts a SubSpecialityClickAction
 * for it when clicked. The visible name comes later from setTitleLabel as HTML.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.SubSpecialityClickAction;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.belverex.language.SubSpeciality;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Label;

import static com.zenrarex.xvl.BaseGroup.Measurements.flexWidthWithHeight;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Indent.right;
import static com.zenrarex.xvl.MainAxisAlignment.LEFT_CENTER;
import static com.zenrarex.xvl.Unit.PX;

public class SubSpecialtyResultView extends SearchResultView {

    private final Label subSpecialityName;

    public SubSpecialtyResultView(SubSpeciality speciality) {
        // The identifier joins the sub-speciality's name with its parent speciality's ordinal. One
        // name under different parents still gets distinct identifiers, but reordering that enum
        // changes them.
        setIdentifier("subSpeciality_" + speciality.name() + speciality.getSpeciality().ordinal());
        setAlignment(LEFT_CENTER);

        // The label is sized through flexWidthWithHeight with 24 px, with a 30 before-margin and
        // 10 of right padding.
        subSpecialityName = (Label) new Label()
                .setFont(HomeFonts.RESULT)
                .setAlignment(LEADING, MIDDLE)
                .setParent(this, flexWidthWithHeight(24, PX)
                                        .setBeforeMargin(30)
                                        .setPadding(right(10)));

        setOnClick(() -> new SubSpecialityClickAction(speciality).post());
    }

    @Override
    public void setTitleLabel(String title) {
        // The title is set as HTML, so markup such as highlighted text is passed to the label.
        subSpecialityName.setHTML(title);
    }

    @Override
    public Callback getLayoutParams() {
        return (m, s) -> row(30);
    }
}
