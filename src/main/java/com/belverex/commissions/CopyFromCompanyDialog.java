/*
 * Lets the user pick another insurance company and load its pricing for copying into the one being
 * edited. The static show builds a fresh dialog each time, with a combo of companies, a Copy
 * button that stays disabled until a company is chosen, and Cancel. Copy asks
 * InsurerPricingModelImpl for that company's pricing with the copy flag set. It also stores the
 * chosen id in the shared InsurerPricingState, where the presenter reads it while handling the
 * result.
 */
package com.belverex.commissions;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerCopy;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.XVL;

public final class CopyFromCompanyDialog extends Button {

    private CustomizablePopup copyFromPopup;
    private ButtonField copyButton;
    private ButtonField cancelButton;
    private StringComboField<String> insuranceCompaniesCombo;
    private final FieldsPanel popupFields;
    private final float contentHeight;
    private final InsurerPricingModel model;
    private final InsurerPricingState state;

    /**
     * Construction order: the popup is created first, then the combo and the buttons whose
     * handlers close it, then the field panel that holds them.
     */
    private CopyFromCompanyDialog() {
        configurePopup();
        createCompanyCombo();
        configureButtons();

        popupFields = new FieldsPanel();
        popupFields.addField(insuranceCompaniesCombo);
        popupFields.addField(FieldGroup.create(copyButton, cancelButton));
        popupFields.setSpacing(30F);
        contentHeight = popupFields.update(false, 500F);

        setRadius(15);
        model = new InsurerPricingModelImpl();
        state = InsurerPricingState.getInstance();
    }

    private void configureButtons() {
        // Copy starts disabled and only the combo's change handler enables it, so the value parsed
        // on click comes from a selection.
        copyButton = (ButtonField) new ButtonField(InsurerCopy.COPY_BUTTON_LABEL, ButtonField.ButtonStyle.BLUE)
                .setDisabled(true);
        copyButton.setOnClick(() -> {
            // The combo values are company ids as strings, so parseInt turns the selection back
            // into the id. The true flag makes the posted GetInsurerPricingAction a copy rather
            // than a reload.
            model.findInsurerPricing(Integer.parseInt(insuranceCompaniesCombo.getValue()), true);
            // The presenter reads this id back from state when it fills the update reason for the
            // copied pricing.
            state.setCompanyIdToCopy(Integer.parseInt(insuranceCompaniesCombo.getValue()));
            copyFromPopup.close();
        });

        cancelButton = (ButtonField) new ButtonField(CommonInfo.CANCEL, ButtonField.ButtonStyle.BLUE)
                .setDisabled(false);
        cancelButton.setOnClick(() -> copyFromPopup.close());
    }

    private void createCompanyCombo() {
        insuranceCompaniesCombo = new StringComboField<>();
        insuranceCompaniesCombo
                .setPlaceholder(Fields.SELECT_COMPANY)
                .setFont(AppointmentFonts.GROUP_EXTRA);
        insuranceCompaniesCombo.setOnChange(() -> {
            copyButton.setDisabled(false);
            cancelButton.setDisabled(false);
        });

        // The entry for company id 0 is added ahead of the loop with value "0", so it heads the
        // list above the companies that allow policy creation.
        InsuranceCompanyClientDto dto = InsuranceDetails.findCompanyByCompanyId(0);
        insuranceCompaniesCombo.add(getCompanyNameWithAdditions(dto), String.valueOf(0));

        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompaniesWithAllowedPolicyCreation()) {
            insuranceCompaniesCombo.add(getCompanyNameWithAdditions(company), String.valueOf(company.getCompanyId()));
        }
    }

    /**
     * Builds the combo label as the name with id from ToolsForInsurance, then a comma, then the
     * policy type. The type is local when the company has the LOCAL_POLICY preference and travel
     * otherwise.
     */
    private String getCompanyNameWithAdditions(InsuranceCompanyClientDto dto) {
        String travelPolicyType = XVL.formatter.format(Home.TRAVEL_POLICY_TYPE);
        String policyType = InsuranceDetails.companyPreference(dto, CompanyPreferenceEnum.LOCAL_POLICY)
                ? XVL.formatter.format(Home.LOCAL_POLICY_TYPE)
                : travelPolicyType;
        return ToolsForInsurance.getCompanyNameWithIdValue(dto) + ", " + policyType;
    }

    private void configurePopup() {
        copyFromPopup = CustomizablePopup.create()
                .setTitle(InsurerCommission.COPY_FROM).addCloseButton(true)
                .setSize(CustomizablePopup.Sizes.MID)
                .addContent(popupFields, contentHeight);
    }

    /**
     * Configures the popup again now that popupFields and contentHeight hold their values,
     * replacing the popup built during construction before it is shown.
     */
    private void present() {
        configurePopup();
        copyFromPopup.show();
    }

    /**
     * Each call builds a new dialog, so the combo is refilled from InsuranceDetails every time it
     * opens.
     */
    public static void show() {
        new CopyFromCompanyDialog().present();
    }
}
