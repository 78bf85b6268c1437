/*
 * Shows a modal popup listing a policy's travel dates with a collapsible form for adding or fixing
 * a date range. The static show method installs a 320-wide modal window, builds the popup and adds
 * its scroll panel at the height last computed into bodyHeight. setupElements rebuilds the scroll
 * panel and recomputes bodyHeight, and the open and close dropdown overrides call it before
 * re-adding the panel to the same modal window.
 */
package com.belverex.insurance;

import com.belverex.api.InsurancePolicyDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.language.CommonInfo;
import com.belverex.language.PatientCoverage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class TravelDatesListWithAddPopup extends AbstractTravelDatesPopup {

    private static final int MAX_WINDOW_HEIGHT = 500;
    /**
     * Running total of the scroll panel's content height, rebuilt by each setupElements call and
     * read when the panel is added to the modal window.
     */
    private int bodyHeight;

    private TravelDatesListWithAddPopup(Page parentPage, InsurancePolicyDto policy) {
        super(parentPage, policy, () -> {}, CommonInfo.ADD_NEW, false);
        // The entry fields start with alpha off and only get it back when setupElements runs
        // expanded.
        getDatesEntryFields().setAlpha(false);
    }

    public static void show(Page parentPage, InsurancePolicyDto policy) {
        setModalWindow(new ModalWindow(320));
        TravelDatesListWithAddPopup ui = new TravelDatesListWithAddPopup(parentPage, policy);
        getModalWindow().setTitleLabel((Label) new Label()
                .setText(PatientCoverage.TRAVEL_DATES)
                .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBackground(XVL.Colors.WHITE));

        getModalWindow().addElement(ui.getScrollPanel(), ui.bodyHeight);
        getModalWindow().show();
    }

    @Override
    protected void setupElements(boolean isDropdownExpanded) {

        // Centers the dropdown label plus 10 in the 320-wide window, e.g. a label 100 wide gives
        // (320 - 110) / 2 = 105.
        float dropdownIndentH = (((320 - (getDropDownLabel().calculateWidth() + 10))) / 2f);

        getScrollPanel().clearScroll();

        int coverageLabelHeight = getCoverageLabel().calculateHeight(getCoverageLabel().calculateWidth());
        getScrollPanel().addElement(getCoverageLabel(), coverageLabelHeight, Indent.symmetric(25, 0));
        // Each element adds its own height plus spacing, e.g. coverage 40 and travel dates 60
        // collapsed give 40+50 + 60+50 + 45 = 245.
        bodyHeight = coverageLabelHeight + 50;

        int travelDatesLayoutHeight = (int) getTravelDatesLayout().getHeight();
        // With no travel dates yet, the list and its spacing are left out of both the panel and
        // the height.
        if (travelDatesLayoutHeight > 0) {
            getScrollPanel().addElement(getTravelDatesLayout(), travelDatesLayoutHeight, Indent.symmetric(25, 20));
            bodyHeight += travelDatesLayoutHeight + 50;
        }
        getScrollPanel().addElement(getDropDownCheck(), 20, Indent.fromLTRB(dropdownIndentH, 25, 20, 0));
        bodyHeight += 45;

        if (isDropdownExpanded) {
            int entryHeight = getDatesEntryFields().update();
            getScrollPanel().addElement(getDatesEntryFields(), entryHeight, Indent.symmetric(10, 10));
            bodyHeight += entryHeight + 20;

            getScrollPanel().addElement(getAddDatesButton(), 30, Indent.symmetric(10, 50));
            bodyHeight += 50;
            getDatesEntryFields().setAlpha(true);
        }
    }

    @Override
    protected void openDropdown() {
        // Edit mode keeps the dates being edited, otherwise both dates are cleared so the form
        // opens empty.
        getAddDatesButtonLabel().setText(isEditMode() ? PatientCoverage.FIX_DATES : PatientCoverage.ADD_DATES);
        if (!isEditMode()) {
            getStartDate().setValue(null);
            getEndDate().setValue(null);
        }
        getDropDownArrowImage().setResource(Icons.ICON_V_UPSIDE_DOWN);
        setupElements(true);
        // Only the expanded height is capped at MAX_WINDOW_HEIGHT, so a long form scrolls inside a
        // 500-high window.
        getModalWindow().addElement(getScrollPanel(), Math.min(bodyHeight, MAX_WINDOW_HEIGHT));
    }

    @Override
    protected void closeDropdown() {
        // Leaving edit mode here means the next open starts a fresh add instead of reusing the
        // edited range.
        setEditMode(false);
        setEditedTravelDates(null);
        getDropDownArrowImage().setResource(Icons.ICON_V);
        setupElements(false);
        getModalWindow().addElement(getScrollPanel(), bodyHeight);
    }

    @Override
    protected boolean isTravelDatesEditable() {
        return true;
    }
}
