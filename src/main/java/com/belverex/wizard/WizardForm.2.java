package com.belverex.wizard;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.Delimiter;
import com.belverex.language.Home;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.paymentcomponent.PaymentComponentGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class WizardForm extends Page {

    private final WizardState state = WizardState.getInstance();
    private PaymentComponentGroup paymentComponentGroup;
    private DeviceTest devicesTest;
    private Label summaryTestLabel;
    private Button summaryTestButton;
    private Label testedConnectionLabel;
    private Image testResultsImage;
    private GroupField disclaimerCompanyGroup;

    private void paymentComponent() {
        // Payment component changes redraw the whole screen.
        paymentComponentGroup = new PaymentComponentGroup(() -> XVL.screen.update());
        // The wallet button goes through the confirmation step, while a completed payment submits
        // directly. Both use REQUESTED.
        paymentComponentGroup.getPayWalletButton().setOnClick(() -> doAppointmentConfirmation(Status.REQUESTED));
        paymentComponentGroup.setOnPaymentSuccessAction(() -> submitAppointmentAction(Status.REQUESTED));
    }

    private GroupField createCurrencySeparationLine() {
        GroupField groupField = FieldsPanel.createSeparationLine();
        // This gives a 1 px line with no side margins and 8 px of space after it.
        groupField.getMeasurements()
                .setHeight(1)
                .setBothMargin(0)
                .setAfterMargin(8)
                .setPadding(Indent.horizontal(16));
        return groupField;
    }

    private Group createTestGroup() {
        Group groupField = new Group();
        devicesTest = new DeviceTest(this);
        new Label().setText(Wizard.PERFORM_TEST_CONNECTION).setFont(Fonts.MESSAGE_TITLE)
                .setFrame(0, 0, 0, 0, 55, 0, 100, 0)
                .setParent(groupField);
        summaryTestLabel = new Label().setText(Wizard.TEST);
        summaryTestButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, summaryTestLabel)
                .setFrame(56, 0, 0, 0, 100, 0, 40, 0)
                .setParent(groupField);

        testedConnectionLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
                .setFrame(62, 0, 60, 0, 100, 0, 90, 0)
                .setParent(groupField);

        testResultsImage = (Image) new Image().setFrame(56, 0, 60, 0, 61, 0, 90, 0)
                .setParent(groupField);
        return groupField;
    }

    private Group createAgreementGroup() {
        Group group = new Group();
        Button button = (Button) new Button()
                .setOnClick(() -> hyperlink("terms-of-use"))
                .setParent(group);
        Label label = (Label) new Label()
                .setText(Wizard.AGREE_TERMS_OF_USE_2.local())
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setParent(button);
        // Measure the width only after the text and font are set, since every later x position
        // depends on it.
        int labelWidth = label.calculateWidth();
        Label label1 = (Label) new Label()
                .setText(Delimiter.COMMA_SYMBOL)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setFrame(labelWidth + 28, 0, 0, 0)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(group);
        // The button starts at x=28 and spans exactly the measured label width. The comma sits at
        // labelWidth + 28, right after the button. The second button starts 2 px after the comma.
        // For example, with a width of 120 and a comma width of 4, the comma is at 148 and the
        // second button is at 154.
        button.setFrame(28, 0, labelWidth, 0);
        Button privacyButton = (Button) new Button()
                .setOnClick(() -> hyperlink("privacy"))
                .setFrame(labelWidth + 30 + label1.calculateWidth(), 0, 0, 0)
                .setParent(group);
        new Label()
                .setText(Home.POLICY)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setParent(privacyButton);
        return group;
    }

    private Group createDisclaimerButtonGroup() {
        Group group = new Group();
        Button button = (Button) new Button()
                .setOnClick(() -> hyperlink("uncovered-cases-examples"))
                .setParent(group)
                .setAccessibility(Wizard.UNCOVERED_EXAMPLES);
        // The button already carries the accessible name, so this label and the comma are hidden
        // from accessibility to avoid reading them twice.
        Label label = (Label) new Label()
                .setText(Wizard.UNCOVERED_EXAMPLES)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(button);
        int labelWidth = label.calculateWidth();
        Label label1 = (Label) new Label()
                .setText(Delimiter.COMMA_SYMBOL)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setFrame(labelWidth + 28, 0, 0, 0)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(group);
        // Keep this in step with the comma offset above; changing one without the other overlaps
        // or separates the links.
        button.setFrame(28, 0, labelWidth, 0);
        Button claimAuthorizationButton = (Button) new Button()
                .setOnClick(() -> hyperlink("claim-authorization"))
                .setFrame(labelWidth + 30 + label1.calculateWidth(), 0, 0, 0)
                .setAccessibility(Wizard.CLAIM_TERMS)
                .setParent(group);
        new Label()
                .setText(Wizard.CLAIM_TERMS)
                .setFont(Elements.ButtonStyle.Fonts.TERMS_OF_USE)
                .setAccessibility(StringUtils.INACCESSIBLE)
                .setParent(claimAuthorizationButton);
        return group;
    }

    private void setCompanyDisclaimerVisibility() {
        int companyIdFromJWT = InsuranceDetails.company().getCompanyId();
        // When editing an existing request, the disclaimer follows the company of that
        // appointment's patient, not the company from the current insurance details, so the two
        // can differ.
        int companyId = isEditRequest() ? state.getAppointment().getPatient().getCompanyId() : companyIdFromJWT;
        // The company preference decides the alpha, which shows or hides the extra disclaimer
        // links.
        disclaimerCompanyGroup.setAlpha(InsuranceDetails.companyPreference(
                companyId, CompanyPreferenceEnum.EXTRA_DISCLAIMER_OPTIONS_VISIBLE));
    }
}
