/*
 * Builds the insurer edit screen and carries out the presenter's calls on it. The constructor
 * places a company combo, eleven sections and a save button on one FieldsPanel under the top
 * navigation bar. Each section gets the shared panel and its own sub-presenter, taken from the
 * main presenter. User actions go to the presenter: a combo change sends the selected company id,
 * and the save button calls onSaveButtonClick. The presenter calls back through the interface to
 * reload, validate, reset or enable saving; package updates reach only the general texts and
 * klingon sections.
 */
package com.belverex.csm.insurersave;

import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.NO_PARENT_COMPANY_OPTION_VALUE;
import static com.belverex.csm.insurersave.InsurerSaveUpdateTools.SECTION_SPACING;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.insurersave.actions.InsurerUpdateMultiselectAction;
import com.belverex.csm.insurersave.sections.assistance.AssistanceSection;
import com.belverex.csm.insurersave.sections.assistancehandover.AssistanceHandoverSection;
import com.belverex.csm.insurersave.sections.disclaimers.DisclaimerSection;
import com.belverex.csm.insurersave.sections.followupklingon.FollowUpKlingonSection;
import com.belverex.csm.insurersave.sections.generalattributes.GeneralAttributesSection;
import com.belverex.csm.insurersave.sections.generaltexts.GeneralTextsSection;
import com.belverex.csm.insurersave.sections.integration.IntegrationSection;
import com.belverex.csm.insurersave.sections.klingon.KlingonSection;
import com.belverex.csm.insurersave.sections.packages.PackageSection;
import com.belverex.csm.insurersave.sections.policy.PolicySection;
import com.belverex.csm.insurersave.sections.prescription.PrescriptionRulesSection;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;

public class InsurerSaveUpdateViewImpl implements InsurerSaveUpdateView {

    private final InsurerSaveUpdatePresenter presenter;
    /**
     * Single panel holding every field and section; validation, update, reset and focus all act on
     * it.
     */
    private final FieldsPanel fieldsPanel = new FieldsPanel();

    private final ComboField companyComboField;
    private final GeneralAttributesSection generalAttributesSection;
    private final AssistanceHandoverSection assistanceHandoverSection;
    private final PackageSection packageSection;
    private final GeneralTextsSection generalTextsSection;
    private final DisclaimerSection disclaimerSection;
    private final PrescriptionRulesSection prescriptionRulesSection;
    private final KlingonSection klingonSection;
    private final IntegrationSection integrationSection;
    private final PolicySection policySection;
    private final AssistanceSection assistanceSection;
    private final FollowUpKlingonSection followUpKlingonSection;
    private final ButtonField buttonSave;

    public InsurerSaveUpdateViewImpl(
            InsurerSaveUpdateController insurerSaveUpdateController,
            InsurerSaveUpdatePresenter insurerSaveUpdatePresenter) {

        fieldsPanel.setSpacing(SECTION_SPACING);

        presenter = insurerSaveUpdatePresenter;

        TopNavigationBar.create(insurerSaveUpdateController, InsurerSaveUpdateLanguages.INSURER_SAVE_UPDATE, false, true);
        insurerSaveUpdateController.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The panel is a flexible child with a leading margin equal to the navigation bar height,
        // so in the column layout set above it starts below the bar.
        fieldsPanel.setParent(insurerSaveUpdateController, BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));

        companyComboField = new ComboField(InsurerSaveUpdateLanguages.COMPANY);
        // The selected value is read as an int; the new-company option yields
        // NO_PARENT_COMPANY_OPTION_VALUE, which is -1.
        companyComboField.setOnChange(() -> insurerSaveUpdatePresenter.onCurrentCompanyIdChange(companyComboField.getValue().intValue()));
        // Options are filled before the starting value is set, so -1 already matches the
        // new-company option.
        initCompanyCombo();
        companyComboField.setValue(NO_PARENT_COMPANY_OPTION_VALUE);
        fieldsPanel.addField(companyComboField);

        // Sections are created in this order, after the combo and before the save button is added,
        // each sharing the same panel.
        generalAttributesSection = new GeneralAttributesSection(fieldsPanel,
                insurerSaveUpdatePresenter.getGeneralAttributesSectionPresenter());
        assistanceHandoverSection = new AssistanceHandoverSection(fieldsPanel,
                insurerSaveUpdatePresenter.getAssistanceHandoverPresenter());
        packageSection = new PackageSection(fieldsPanel,
                insurerSaveUpdatePresenter.getPackageSectionPresenter());
        generalTextsSection = new GeneralTextsSection(fieldsPanel,
                insurerSaveUpdatePresenter.getGeneralTextsSectionPresenter());
        disclaimerSection = new DisclaimerSection(fieldsPanel,
                insurerSaveUpdatePresenter.getDisclaimerSectionPresenter());
        prescriptionRulesSection = new PrescriptionRulesSection(fieldsPanel,
                insurerSaveUpdatePresenter.getPrescriptionSectionPresenter());
        klingonSection = new KlingonSection(fieldsPanel,
                insurerSaveUpdatePresenter.getKlingonSectionPresenter());
        integrationSection = new IntegrationSection(fieldsPanel,
                insurerSaveUpdatePresenter.getIntegrationSectionPresenter());
        policySection = new PolicySection(fieldsPanel,
                insurerSaveUpdatePresenter.getPolicySectionPresenter());
        assistanceSection = new AssistanceSection(fieldsPanel,
                insurerSaveUpdatePresenter.getAssistanceSectionPresenter());
        followUpKlingonSection = new FollowUpKlingonSection(fieldsPanel,
                insurerSaveUpdatePresenter.getFollowUpKlingonSectionPresenter());

        buttonSave = new ButtonField(InsurerSaveUpdateLanguages.SAVE_BUTTON, ButtonField.ButtonStyle.BLUE);
        fieldsPanel.addField(buttonSave);

        buttonSave.setOnClick(insurerSaveUpdatePresenter::onSaveButtonClick);

        // The initial load leaves the combo on the new-company option, because initValues reads
        // the presenter's insurer only when isInitial is false. The save button starts disabled,
        // and the panel is updated once every field exists.
        initValues(true);
        setSaveButtonDisabledState(true);
        fieldsPanel.update();
    }

    @Override
    public void initValues(boolean isInitial) {
        if (!isInitial) {
            companyComboField.setValue(presenter.getCurrentInsurerDto().getCompanyId());
        }
        generalAttributesSection.initValues();
        assistanceHandoverSection.initValues(isInitial);
        packageSection.initValues(isInitial);
        generalTextsSection.initValues(isInitial);
        disclaimerSection.initValues(isInitial);
        prescriptionRulesSection.initValues();
        klingonSection.initValues(isInitial);
        integrationSection.initValues();
        policySection.initValues();
        assistanceSection.initValues();
        followUpKlingonSection.initValues(isInitial);
        setSaveButtonDisabledState(true);
    }

    @Override
    public boolean isFieldsValid() {
        // Checks run left to right and stop at the first failure: the klingon section, then the
        // whole panel, then the follow-up klingon section. On any failure focusOnInvalid moves the
        // focus to an invalid field.
        if (klingonSection.isValid() && fieldsPanel.validate(true) && followUpKlingonSection.isValid()) {
            return true;
        }

        fieldsPanel.focusOnInvalid();
        return false;
    }

    @Override
    public void fieldsUpdate() {
        fieldsPanel.update(false);
    }

    @Override
    public void fieldsReset(int currentCompanyId) {
        fieldsPanel.resetFields();
        // The combo is set after the reset, so it ends on the given company whatever the reset did
        // to it.
        companyComboField.setValue(currentCompanyId);
    }

    @Override
    public boolean getSaveButtonDisabledState() {
        return buttonSave.getDisabled();
    }

    @Override
    public void setSaveButtonDisabledState(boolean isDisabled) {
        buttonSave.setDisabled(isDisabled);
    }

    @Override
    public void initCompanyCombo() {
        // Clearing first lets repeated calls rebuild the list instead of adding duplicates; the
        // new-company option, value -1, always comes first.
        companyComboField.clear();
        companyComboField.add(InsurerSaveUpdateLanguages.FILTER_NEW_OPTION, NO_PARENT_COMPANY_OPTION_VALUE);
        for (InsuranceCompanyClientDto company : InsuranceDetails.allCompanies()) {
            // The label is the id, a space and the localized name, and the value is the id.
            // Example: company 42 shows as 42 followed by its name and selects value 42.
            companyComboField.add(company.getCompanyId() + " " +
                    InsuranceDetails.localizeCompany(company, CompanyMessageEnum.NAME), company.getCompanyId());
        }
    }

    @Override
    public void updateSectionWithPackages() {
        // Refreshes the package choices in the two sections that track packages.
        generalTextsSection.setPackages();
        klingonSection.setPackages();
    }

    @Override
    public void updateSectionOnUsePackageChange(boolean usePackages) {
        generalTextsSection.updateSectionOnUsePackageChange(usePackages);
        klingonSection.updateSectionOnUsePackageChange(usePackages);
        // Runs after both sections have changed, so the presenter updates the fields once for the
        // new layout.
        presenter.fieldsUpdate();
    }

    @Override
    public void updatePackageIds(InsurerUpdateMultiselectAction data) {
        // Only the general texts and klingon labels are handled; an action from any other section
        // changes nothing here.
        switch (data.getSection()) {
            case GENERAL_TEXTS_LABEL:
                generalTextsSection.updatePackageIds(data.getPackageRowId());
                break;
            case KLINGON_PARAMETERS_LABEL:
                klingonSection.updatePackageIds(data.getPackageRowId());
                break;
        }
    }

    @Override
    public void setTranslatedStringToSection(CompanyMessageEnum companyMessageEnum, String translatedString) {
        // Translated strings go only to the general texts section.
        generalTextsSection.setTranslatedStringToSection(companyMessageEnum, translatedString);
    }

}
