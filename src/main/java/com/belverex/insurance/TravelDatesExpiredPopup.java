/*
 * Tells the user their travel dates have expired and offers two choices: new dates under the
 * current coverage, or another coverage. The constructor stacks an icon, two centred headings and
 * two radio options, and builds a Continue button. show places the content and that button in a
 * static modal window. Continue closes the window, then opens TravelDatesAddWithListPopup if the
 * current coverage is checked, or otherwise navigates to the policy prefill page. Cancel clears
 * state and returns to the doctors page unless already there.
 */
package com.belverex.insurance;

import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.csm.enums.Fonts;
import com.belverex.language.Account;
import com.belverex.language.PatientCoverage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class TravelDatesExpiredPopup extends PopupContent {

    private static final int WINDOW_WIDTH = 300;
    private static final int GAP = 20;

    private final Button continueButton;

    /**
     * Static so the Continue and cancel lambdas can dismiss it; each call to show replaces it.
     */
    private static ModalWindow modalWindow;

    private TravelDatesExpiredPopup(Page page, InsurancePolicyDto policyDto, Runnable runnable) {
        Image expiredIcon = new Image().setResource(StatusImages.PREHOME_ALERT);
        Label headerLabel = (Label) new Label().setText(PatientCoverage.NEW_TRAVEL_DATES_HEADER_TEXT)
                                       .setFont(AbstractTravelDatesPopup.TravelDatesFonts.DATE_TITLE)
                                       .setAlignment(BaseStyle.Horizontally.CENTER);
        Label headerLabelSub = (Label) new Label().setText(PatientCoverage.NEW_TRAVEL_DATES_SUB_HEADER_TEXT)
                                          .setFont(Elements.ButtonStyle.Fonts.GREY_ON_WHITE)
                                          .setAlignment(BaseStyle.Horizontally.CENTER);

        // The first option reads as the policy's corporate name followed by the coverage text.
        Radio currentCoverage = createRadioButton(XVL.formatter.format("{0} {1}",
                                                                   policyDto.getCorporateName(), PatientCoverage.COVERAGE));
        Radio anotherCoverage = createRadioButton(XVL.formatter.format(PatientCoverage.ANOTHER_COVERAGE));

        EntryFields entryFields = new EntryFields(page);
        entryFields.addView(currentCoverage).height(60);
        entryFields.addView(anotherCoverage).height(30);

        continueButton = Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText(Account.CONTINUE))
                .setOnClick(() -> {
                    Popup.dismiss(modalWindow);
                    // Anything other than the current-coverage option, including no selection,
                    // leads to the policy prefill page.
                    if (currentCoverage.isChecked()) {
                        TravelDatesAddWithListPopup.show(page, policyDto, runnable);
                    } else {
                        page.hyperlink("policy", "prefill");
                    }
                });

        // Empty view used as a 10-unit top spacer.
        addChild(new View(), 10);
        addChild(expiredIcon, 40);
        // Heading heights are measured at the full window width, plus a small gap below each.
        addChild(headerLabel, headerLabel.calculateHeight(WINDOW_WIDTH) + 10);
        addChild(headerLabelSub, headerLabelSub.calculateHeight(WINDOW_WIDTH) + 5);
        addChild(entryFields, entryFields.update() + GAP);
    }

    /**
     * Builds a radio row from a styled radio indicator and a leading-aligned description label
     * placed to its right.
     */
    private Radio createRadioButton(String description) {
        Radio radioButton = new Radio();
        Elements.styledCheckbox(Elements.CheckStyle.RADIO)
                .setParent(radioButton)
                .setFrame(40, 0, 16, 0);
        new Label().setText(description)
                .setFont(Fonts.MESSAGE_TITLE)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(60, 0, 0, 0)
                .setParent(radioButton);
        return radioButton;
    }


    public static void show(Page page, InsurancePolicyDto policyDto, Runnable onUpdate) {
        modalWindow = new ModalWindow(WINDOW_WIDTH);
        TravelDatesExpiredPopup popup = new TravelDatesExpiredPopup(page, policyDto, onUpdate);
        modalWindow.addElement(popup, popup.getHeight());
        modalWindow.addButton(popup.continueButton, 100);
        modalWindow.setCancelHandler(() -> {
            DirectClinicActions.CLEAR_STATE.post();
            Popup.dismiss(modalWindow);
            // Navigates to "doctors" only when the current prefix does not already contain it, so
            // cancelling on that page just closes the window.
            if (!page.getPageURLPrefix().contains("doctors")) {
                page.hyperlink("doctors");
            }
        });
        modalWindow.show();
    }
}
