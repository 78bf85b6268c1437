/*
 * Lays out a row with a policy dropdown button, a gap of 4% of the width, and a patient dropdown
 * button. Clicks only post the POLICY_DROPDOWN_CLICK and PATIENT_DROPDOWN_CLICK actions; selection
 * is handled elsewhere. The policy button and the gap are shown or hidden from the
 * POLICY_SELECTION rule that the presenter registers. initElements must run before
 * setupMeasurements and the setters, because those dereference the fields it creates.
 */
package com.belverex.home.homeview.patientview.policydropdownview;

import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.HomeActions;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomePatientElementsEnum;
import com.belverex.language.Home;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class PolicyDropdownViewImpl extends Group implements PolicyDropdownView {

    /**
     * The gap width is a percentage of the row, not pixels.
     */
    private static final int GAP_WIDTH_PCT = 4;

    private View gap;
    private SelectionDropdown policySelectionDropdown;
    private SelectionDropdown patientSelectionDropdown;

    private final HomeContextProvider homeContextProvider;

    @Override
    public void initElements() {
        policySelectionDropdown = (SelectionDropdown) new SelectionDropdown(HomeActions.POLICY_DROPDOWN_CLICK::post, Icons.ICON_POLICY_GREY)
                .setIdentifier("select-policy")
                .setAccessibility(Home.SELECT_POLICY);

        patientSelectionDropdown = (SelectionDropdown) new SelectionDropdown(HomeActions.PATIENT_DROPDOWN_CLICK::post, Icons.ICON_PATIENT_GREY)
                .setIdentifier("select-patient")
                .setAccessibility(Home.SELECT_PATIENT);

        gap = new View();
    }

    @Override
    public void setupMeasurements() {
        // Both dropdowns use flex measurements around the percentage-width gap.
        policySelectionDropdown.setParent(this, BaseGroup.Measurements.flex());
        gap.setParent(this, BaseGroup.Measurements.flexHeightWithWidth(GAP_WIDTH_PCT, Unit.PCT));
        patientSelectionDropdown.setParent(this, BaseGroup.Measurements.flex());
    }

    @Override
    public void setBorders(Color firstColor, Color secondColor) {
        policySelectionDropdown.setBorder(firstColor);
        patientSelectionDropdown.setBorder(secondColor);
    }

    @Override
    public void setupElementsVisibility() {
        boolean isPolicyVisible = homeContextProvider.isElement(RuleType.VISIBLE, HomePatientElementsEnum.POLICY_SELECTION);
        policySelectionDropdown.setAlpha(isPolicyVisible);
        // The gap follows the policy button's visibility, since it only exists to separate the two
        // buttons.
        gap.setAlpha(isPolicyVisible);
    }

    @Override
    public void setPatientName(String name) {
        // The label is a private field of the nested class, which the enclosing class can still
        // reach directly.
        patientSelectionDropdown.placeholderLabel.setText(name);
    }

    @Override
    public void setPolicyName(String name) {
        policySelectionDropdown.placeholderLabel.setText(name);
    }

    /**
     * A white button with 10-radius corners, left-aligned content, and these children in order: a
     * 16 by 23 icon with a 10 margin before it, a flexible label, a 4 by 6 arrow image, and a 10px
     * trailing spacer.
     */
    private static final class SelectionDropdown extends Button {

        private final Label placeholderLabel;

        private SelectionDropdown(Runnable onClick, Resource resourceIcon) {
            setOnClick(onClick);
            setBackground(XVL.Colors.WHITE);
            setRadius(10);
            setAlignment(MainAxisAlignment.LEFT_CENTER);

            new Image().setResource(resourceIcon)
                    .setParent(this, (w, h) -> BaseGroup.Measurements.fixed(16, 23).setBeforeMargin(10));

            // This label holds the text set by setPolicyName and setPatientName; it starts empty
            // until the presenter updates it.
            placeholderLabel = (Label) new Label().setFont(HomeFonts.POLICY_DROPDOWN)
                    .setParent(this, BaseGroup.Measurements.flex().setPadding(Indent.symmetric(8, 2)));

            new Image().setResource(Pictures.ELEMENT_TOP_ARROW_GREY)
                    .setParent(this, BaseGroup.Measurements.fixed(4, 6));

            // The trailing spacer keeps the arrow off the button's right edge.
            new View().setParent(this, BaseGroup.Measurements.flexHeightWithWidth(10, Unit.PX));
        }

    }

}
