/*
 * Builds the assistance part of the insurer form, made of its own fields plus two nested sections
 * taken from the section factory. initValues loads a revision: currencies and email come from the
 * revision, while the company name and the policy-mismatch text come from presenter messages. It
 * then fills the nested sections and triggers a resize. configureFields sends changes on the
 * editable fields to presenter handlers. Validation combines the panel's fields with both nested
 * sections.
 */
package com.belverex.csm.insurersave.sections.assistance;

import com.belverex.api.InsurerRevisionDto;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.multiselect.GenericMultiselectField;
import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.csm.insurersave.sections.assistance.internalsections.HandoverKlingonParamsSectionViewImpl;
import com.belverex.csm.insurersave.sections.assistance.internalsections.PerformanceTriggerSectionViewImpl;
import com.belverex.csm.insurersave.sections.common.SectionTypeEnum;
import com.belverex.csm.insurersave.sections.common.factory.SectionFactory;
import com.belverex.csm.insurersave.sections.common.section.AbstractSectionViewImpl;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.language.Currency;
import com.zenrarex.xvl.Indent;

import static com.belverex.language.InsurerSaveUpdateLanguages.ASSISTANCE_COMPANY_NAME;
import static com.belverex.language.InsurerSaveUpdateLanguages.ASSISTANCE_EMAIL_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.POLICY_DOES_NOT_MATCH_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_HOME_COUNTRY_FIELD;

public class AssistanceSectionViewImpl extends AbstractSectionViewImpl {
    /**
     * Built during field initialisation from the sorted, prioritised currency list, so the
     * constructor only has to add the placeholder.
     */
    private final GenericMultiselectField<Currency,Currency> excessCurrenciesField = InsurerSaveUpdateTools.createGenericMultiselectField
            (Currency.getSortedAndPrioritizedCurrencyList(), EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD);
    private final EditField assistanceNameField;
    private final EmailEditField assistanceEmailField;
    private final MemoField textForPolicyDoesNotMatchField;

    private final HandoverKlingonParamsSectionViewImpl handoverKlingonParamsSection;
    private final PerformanceTriggerSectionViewImpl performanceTriggersSection;

    public AssistanceSectionViewImpl(AssistanceSectionPresenter presenter, SectionFactory sectionFactory) {
        super(presenter);
        this.excessCurrenciesField.setPlaceholder(EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD);

        // A local that is disabled here and given neither a value nor a change handler anywhere in
        // this class.
        final CheckField showHomeCountry = new CheckField(SHOW_HOME_COUNTRY_FIELD);
        showHomeCountry.setDisabled(true);
        this.assistanceNameField = new EditField(ASSISTANCE_COMPANY_NAME);
        this.assistanceEmailField = new EmailEditField(ASSISTANCE_EMAIL_FIELD);
        // The label and the memo use the same text key; the label sits directly above the memo
        // that holds the policy-mismatch message.
        final TextField policyDoesNotMatchLabel = InsurerSaveUpdateTools.createLabelField(POLICY_DOES_NOT_MATCH_FIELD);
        this.textForPolicyDoesNotMatchField = new MemoField(POLICY_DOES_NOT_MATCH_FIELD);

        // The casts rely on the factory returning these concrete classes for these section types;
        // any other class throws ClassCastException during construction.
        this.handoverKlingonParamsSection = (HandoverKlingonParamsSectionViewImpl) sectionFactory.create(SectionTypeEnum.HANDOVER_KLINGON_PARAMS);
        this.performanceTriggersSection = (PerformanceTriggerSectionViewImpl) sectionFactory.create(SectionTypeEnum.PERFORMANCE_TRIGGER_PARAMS);

        fieldsPanel.addField(this.excessCurrenciesField);
        fieldsPanel.addField(showHomeCountry);
        fieldsPanel.addField(this.assistanceNameField);
        fieldsPanel.addField(this.assistanceEmailField);
        fieldsPanel.addField(policyDoesNotMatchLabel);
        fieldsPanel.addField(this.textForPolicyDoesNotMatchField);
        // Each nested section is added with no padding, and its slot height is set from the value
        // returned by that section's fieldsUpdate().
        fieldsPanel.addField(this.handoverKlingonParamsSection).setHeight(this.handoverKlingonParamsSection.fieldsUpdate()).setPadding(Indent.zero());
        fieldsPanel.addField(this.performanceTriggersSection).setHeight(this.performanceTriggersSection.fieldsUpdate()).setPadding(Indent.zero());
    }

    @Override
    public void initValues(InsurerRevisionDto insurerRevisionDto) {
        this.excessCurrenciesField.setSelectedValues(insurerRevisionDto.getCurrencies());
        this.assistanceNameField.setValue(this.presenter.getMessage(CompanyMessageEnum.ASSISTANCE_COMPANY_NAME));
        this.assistanceEmailField.setValue(insurerRevisionDto.getAssistanceEmail());

        this.textForPolicyDoesNotMatchField.setValue(this.presenter.getMessage(CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE));
        // The nested sections are filled before the resize request below, so the resize runs on
        // their newly loaded values.
        this.handoverKlingonParamsSection.initValues(insurerRevisionDto);
        this.performanceTriggersSection.initValues(insurerRevisionDto);
        this.getPresenter().resizeInternalSection();
    }

    @Override
    public void configureFields() {
        // Only these four fields get change handlers; the disabled check, the label and the nested
        // sections are not wired here.
        this.setOnChangeAction(this.excessCurrenciesField, this.getPresenter()::onExcessCurrenciesChange);
        this.setOnChangeAction(this.assistanceNameField, this.getPresenter()::onAssistanceCompanyNameChange);
        this.setOnChangeAction(this.assistanceEmailField, this.getPresenter()::onAssistanceCompanyEmailChange);
        this.setOnChangeAction(this.textForPolicyDoesNotMatchField, this.getPresenter()::onPolicyDoesNotMatchText);
    }

    @Override
    public boolean fieldsValid() {
        // The panel is validated first and && short-circuits, so when the panel's own fields fail,
        // the nested sections are not validated.
        return fieldsPanel.validate(true)
                && handoverKlingonParamsSection.fieldsValid()
                && performanceTriggersSection.fieldsValid();
    }

    @Override
    public boolean dataValid() {
        // Only the nested sections take part in data validation; this section's own fields add no
        // data checks.
        return handoverKlingonParamsSection.dataValid() && performanceTriggersSection.dataValid();
    }

    public void resizeInternalSection() {
        // Finds each nested section's slot in the panel and sets it to the height that
        // fieldsUpdate() now returns, then refreshes this section's own layout.
        this.fieldsPanel.findField(handoverKlingonParamsSection).setHeight(this.handoverKlingonParamsSection.fieldsUpdate());
        this.fieldsPanel.findField(performanceTriggersSection).setHeight(this.performanceTriggersSection.fieldsUpdate());
        this.fieldsUpdate();
    }

    /**
     * Narrows the inherited presenter to the assistance presenter type that the constructor
     * received.
     */
    private AssistanceSectionPresenter getPresenter() {
        return (AssistanceSectionPresenter) super.presenter;
    }
}
