/*
 * Shows a modal popup that lets the user pick a claim type. The medical expense button is always
 * shown and opens the in-app claim flow for the given appointment through
 * InsuranceClaim.hyperlink. Luggage and flight buttons are added only when the current insurance
 * company record has a URL for them, and they hand that URL to PolicyUtils.processAnotherClaim.
 * Callers go through the static present method, since the constructor is private and does all the
 * work, including registering the popup.
 */
package com.belverex.insurance.claim;

import com.belverex.api.InsuranceCompanyDto;
import com.belverex.components.Icons;
import com.belverex.data.InsuranceDetails;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.insurance.PolicyUtils;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

public class ClaimTypePopup extends Button {
    private static final int BUFFER = 15;
    private static final int BUTTON_SIZE = 60;
    private static final int SPACE_BETWEEN_BUTTONS = 10;
    private static final int LABEL_HEIGHT = 55;
    private static final int TITLE_HEIGHT = 20;

    /**
     * The popup is registered with Popup.present before its children are built. Its eight-value
     * frame pairs a percent with an offset for each edge, giving a box 260 wide and 190 tall
     * centered on the screen.
     */
    private ClaimTypePopup(Page parentPage, int appointmentId, int extyraId, int flag, SectionName destinationPage) {
        Popup.present(this);
        this.setBackground(XVL.Colors.WHITE)
                .setFrame(50, -130, 50, -95, 50, 130, 50, 95)
                .setRadius(5);

        new Label().setText(Claims.CLAIM_TYPE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(InsuranceFonts.TITLE)
                .setFrame(BUFFER, BUFFER, -BUFFER, TITLE_HEIGHT)
                .setParent(this);

        InsuranceCompanyDto company = InsuranceDetails.company();

        // Buttons sit in fixed slots at x = 2*BUFFER + slot*(BUTTON_SIZE + SPACE_BETWEEN_BUTTONS),
        // so the slots fall at 30, 100 and 170. Each is 60 wide, matching the icon size.
        Button medicalExpense = (Button) new Button()
                .setOnClick(() -> InsuranceClaim.hyperlink(parentPage, appointmentId, extyraId, flag, destinationPage))
                .setFrame(BUFFER * 2, 50, BUTTON_SIZE, 130)
                .setParent(this);

        this.setImage(medicalExpense, Category.GENERAL);
        this.setLabel(medicalExpense, Claims.MEDICAL_EXPENSE);

        // The lambda reads the URL again from the captured company object when clicked, rather
        // than using the value tested here.
        if (company.getClaimsDelayedLuggageURL() != null) {
            Button delayedLuggage = (Button) new Button()
                    .setOnClick(() -> PolicyUtils.processAnotherClaim(parentPage, company.getClaimsDelayedLuggageURL()))
                    .setFrame(BUFFER * 2 + BUTTON_SIZE + SPACE_BETWEEN_BUTTONS, 50, BUTTON_SIZE, 130)
                    .setParent(this);

            this.setImage(delayedLuggage, Icons.CLAIM_BAGGAGE);
            this.setLabel(delayedLuggage, Claims.LUGGAGE);
        }

        // This button always takes the third slot at x = 170, even when the luggage button was not
        // added.
        if (company.getClaimsDelayedFlightURL() != null) {
            Button delayedFlight = (Button) new Button()
                    .setOnClick(() -> PolicyUtils.processAnotherClaim(parentPage, company.getClaimsDelayedFlightURL()))
                    .setFrame(BUFFER * 2 + BUTTON_SIZE * 2 + SPACE_BETWEEN_BUTTONS * 2, 50, BUTTON_SIZE, 130)
                    .setParent(this);

            this.setImage(delayedFlight, Icons.CLAIM_FLIGHT);
            this.setLabel(delayedFlight, Claims.DELAYED_FLIGHT);
        }
    }

    /**
     * The icon fills a 60 by 60 square at the button's top-left, the same width as BUTTON_SIZE.
     */
    private void setImage(Button button, Resource resource) {
        new Image().setResource(resource)
                .setFrame(0, 0, 60, 60)
                .setParent(button);
    }

    /**
     * The caption spans the button's full width, from LABEL_HEIGHT (55) above its bottom edge down
     * to that edge, so it sits under the 60-pixel icon in the 130-high button.
     */
    private void setLabel(Button button, Language.Dictionary text) {
        new Label().setText(text)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.TOP)
                .setFont(InsuranceFonts.BLACK_STANDARD_REGULAR)
                .setFrame(0, 0, 100, -LABEL_HEIGHT, 100, 0, 100, 0)
                .setParent(button);
    }

    /**
     * Constructing the popup is enough to show it. The getParent call's result is discarded.
     */
    public static void present(Page parentPage, int appointmentId, int extyraId, int flag, SectionName destinationPage) {
        new ClaimTypePopup(parentPage, appointmentId, extyraId, flag, destinationPage).getParent();
    }
}
