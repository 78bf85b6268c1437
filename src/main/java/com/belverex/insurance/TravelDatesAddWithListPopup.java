/*
 * Shows the add-travel-dates popup with a collapsible list of stored dates, built on
 * AbstractTravelDatesPopup and its shared modal window. show creates the window and the popup,
 * sets a centred title and a cancel handler, and then displays the scroll panel. setupElements
 * rebuilds the panel in order: coverage label, date fields, add button, dropdown check, and the
 * dates list when the dropdown is open. openDropdown and closeDropdown flip the arrow icon,
 * rebuild the panel and re-add it to the window at a matching height. Listed dates are read-only.
 */
package com.belverex.insurance;

import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.language.PatientCoverage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public final class TravelDatesAddWithListPopup extends AbstractTravelDatesPopup {

    private static final int WINDOW_HEIGHT = 300;

    private TravelDatesAddWithListPopup(Page page,
                                        InsurancePolicyDto policy,
                                        Runnable runnable) {
        super(page, policy, runnable, PatientCoverage.STORED_DATES, true);
    }

    public static void show(Page page, InsurancePolicyDto policy, Runnable onUpdate) {
        // The window is stored before the popup is built; the dropdown handlers later reach it
        // through getModalWindow.
        setModalWindow(new ModalWindow(320));
        TravelDatesAddWithListPopup popup = new TravelDatesAddWithListPopup(page, policy, onUpdate);
        getModalWindow()
                .setTitleLabel((Label) new Label()
                        .setText(PatientCoverage.ADD_TRAVEL_DATES_TOP_BAR_TITLE)
                        .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD)
                        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                        .setBackground(XVL.Colors.WHITE));
        getModalWindow().addElement(popup.getScrollPanel(), WINDOW_HEIGHT);
        // Cancel clears the direct-clinic state, closes the window and goes to "doctors", unless
        // the current page prefix already contains "doctors" or "policies".
        getModalWindow().setCancelHandler(() -> {
            DirectClinicActions.CLEAR_STATE.post();
            Popup.dismiss(getModalWindow());
            if (!page.getPageURLPrefix().contains("doctors") && !page.getPageURLPrefix().contains("policies")) {
                page.hyperlink("doctors");
            }
        });
        getModalWindow().show();
    }

    @Override
    protected void setupElements(boolean opened) {
        // Centres the dropdown check in the 320-wide window: for a label 100 wide, (320 - 110) / 2
        // gives a left indent of 105.
        float dropDownCheckToTheLeft = (320 - (getDropDownLabel().calculateWidth() + 10)) / 2.0f;
        getScrollPanel().clearScroll();
        getScrollPanel().addElement(getCoverageLabel(),
                getCoverageLabel().calculateHeight(getCoverageLabel().calculateWidth()),
                Indent.symmetric(25.0f, 0.0f));
        getScrollPanel()
                .addElement(getDatesEntryFields(), getDatesEntryFields().update(), Indent.symmetric(10.0f, 10.0f));
        getScrollPanel().addElement(getAddDatesButton(), 30, Indent.symmetric(25.0f, 50.0f));
        getScrollPanel().addElement(getDropDownCheck(), 20, Indent.fromLTRB(dropDownCheckToTheLeft, 25.0f, 20.0f, 0.0f));
        if (opened) {
            getScrollPanel()
                    .addElement(getTravelDatesLayout(), (int) getTravelDatesLayout().getHeight(),
                            Indent.symmetric(25.0f, 20.0f));
        }
    }

    @Override
    protected void openDropdown() {
        getDropDownArrowImage().setResource(Icons.ICON_V_UPSIDE_DOWN);
        setupElements(true);
        // The panel height is WINDOW_HEIGHT plus the list height, with the list height capped at
        // WINDOW_HEIGHT. A 120-tall list gives 420, and a 450-tall list gives 600.
        getModalWindow().addElement(getScrollPanel(), (int) ((getTravelDatesLayout().getHeight() > WINDOW_HEIGHT ?
                WINDOW_HEIGHT : getTravelDatesLayout().getHeight()) + WINDOW_HEIGHT));
    }

    @Override
    protected void closeDropdown() {
        getDropDownArrowImage().setResource(Icons.ICON_V);
        setupElements(false);
        getModalWindow().addElement(getScrollPanel(), WINDOW_HEIGHT);
    }

    @Override
    protected boolean isTravelDatesEditable() {
        return false;
    }
}
