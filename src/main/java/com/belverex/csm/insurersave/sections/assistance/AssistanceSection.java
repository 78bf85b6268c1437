/*
 * Builds the assistance part of the insurer save/update form on a shared FieldsPanel and keeps it
 * in step with AssistanceSectionPresenter. The constructor creates the fields, attaches their
 * handlers in configureFields, then adds everything to the panel in display order, split by two
 * big-title labels into a general assistance block and a next-visit/override block. initValues
 * later fills the fields from the presenter's current insurer DTO and stored company preferences.
 * User edits flow back through the handlers, which pass raw check values, or enum constants
 * rebuilt from combo ordinals, to the presenter.
 */
package com.belverex.csm.insurersave.sections.assistance;

import com.belverex.api.InsurerDto;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.ContactLostPatient;
import com.belverex.language.Currency;
import com.belverex.language.ShowAllowNextVisitButtons;
import com.belverex.language.ShowExcess;

import java.util.Arrays;

import static com.belverex.appointment.AppointmentFonts.BIG_TITLE;
import static com.belverex.data.CompanyPreferenceEnum.ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_EXCESS_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_NEXT_VISIT_BUTTON;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_POLICY_END_DATE_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.HIDE_POLICY_START_DATE_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_COUNTRIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_EXCESS_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_PACKAGES_ON_ASSISTANCE_PAGE;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_SPECIALTIES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION;
import static com.belverex.data.CompanyPreferenceEnum.SKIP_COMPANY_RESTRICTION_FOR_OVERRIDE;
import static com.belverex.data.CompanyPreferenceEnum.TOUCHED_BY_ASSISTANCE;
import static com.belverex.language.InsurerSaveUpdateLanguages.ARE_PACKAGES_SHOWN;
import static com.belverex.language.InsurerSaveUpdateLanguages.ASSISTANCE_NEXT_VISIT_SECTION_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.ASSISTANCE_SECTION_LABEL;
import static com.belverex.language.InsurerSaveUpdateLanguages.CONTACT_LOST_CUSTOMERS;
import static com.belverex.language.InsurerSaveUpdateLanguages.EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.EXCESS_SHOWN_ON_ASSISTANCE_PAGE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.IS_DISPLAY;
import static com.belverex.language.InsurerSaveUpdateLanguages.IS_EXCESS_SHOWN_ON_OVERRIDE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_ADD_BENEFICIARY_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_ALLOW_NEXT_VISIT_BUTTON_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_COUNTRIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_HOME_COUNTRY_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_NUMBER_OF_VISITS;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_PATIENT_SECTION;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_POLICY_DATES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_SPECIALTIES_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.SHOW_VISIT_TYPES;
import static com.belverex.language.InsurerSaveUpdateLanguages.SKIP_COMPANY_RESTRICTION_FIELD;
import static com.belverex.language.InsurerSaveUpdateLanguages.TOUCH_BY_ASSISTANCE_FIELD;
import static com.belverex.utils.EnumUtils.fromOrdinal;
import static com.belverex.utils.EnumUtils.toOrdinal;

/**
 * Only fields that later code reads or writes are kept here; the two title labels and the
 * home-country check live only in the constructor because nothing touches them after they are
 * added to the panel.
 */
public class AssistanceSection {

    private final CheckField isDisplayAvailableField;
    private final CheckField arePackagesShownField;
    private final CheckField isExcessCurrencyShownField;
    private final CheckField isAddBeneficiaryShownField;
    private final CheckField arePolicyDatesShown;
    private final CheckField isTouchedByAssistanceField;
    private final CheckField isExcessShownOnOverrideField;
    private final CheckField isPatientSectionShownField;
    private final CheckField isNumberOfVisitsShownField;
    private final CheckField isCompanyRestrictionSkipped;
    private final CheckField areCountriesShownOnOverrideField;
    private final CheckField areSpecialtiesShownOnOverrideField;
    private final CheckField areVisitTypesShownOnOverrideField;
    /**
     * Combo items use enum ordinals as their values, so getValue returns an ordinal that the
     * handlers turn back into the enum with fromOrdinal.
     */
    private final ComboField contactLostCustomersField;
    /**
     * Items are currency ordinals; the selected ordinals become the insurer's currency list
     * through the presenter.
     */
    private final MultiSelectField excessCurrenciesField;
    /**
     * Offers only ShowExcess.ALWAYS and ShowExcess.NEVER, so no other constant of that enum can be
     * chosen here.
     */
    private final ComboField isExcessShownOnAssistancePageField;
    private final ComboField isAllowNextVisitShownField;

    /**
     * Receives every edit and supplies the insurer DTO and preference values that initValues
     * reads.
     */
    private final AssistanceSectionPresenter presenter;

    public AssistanceSection(final FieldsPanel fieldsPanel, final AssistanceSectionPresenter presenter) {
        this.presenter = presenter;

        // Big-title heading for the first block; it needs no field because it is only added to the
        // panel once.
        final TextField assistanceSectionLabel = (TextField) new TextField(ASSISTANCE_SECTION_LABEL).setFont(BIG_TITLE);
        isDisplayAvailableField = new CheckField(IS_DISPLAY);
        contactLostCustomersField = new ComboField(CONTACT_LOST_CUSTOMERS);
        // Each ContactLostPatient constant becomes an item in declaration order, labelled by its
        // name and valued by its ordinal.
        Arrays.stream(ContactLostPatient.values()).forEach(field -> contactLostCustomersField.add(field.getName(), toOrdinal(field)));
        arePackagesShownField = new CheckField(ARE_PACKAGES_SHOWN);
        isExcessShownOnAssistancePageField = new ComboField(EXCESS_SHOWN_ON_ASSISTANCE_PAGE_FIELD);
        Arrays.asList(ShowExcess.ALWAYS, ShowExcess.NEVER)
                .forEach(field -> isExcessShownOnAssistancePageField.add(field.getName(), toOrdinal(field)));
        isExcessCurrencyShownField = new CheckField(SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD);
        excessCurrenciesField = new MultiSelectField();
        // Display order comes from the sorted, prioritised list, but values are ordinals, and
        // getCurrenciesByIds resolves them against Currency.values(), so the stored list follows
        // declaration order rather than this display order.
        Currency.getSortedAndPrioritizedCurrencyList().forEach(field -> excessCurrenciesField.add(field.name(), toOrdinal(field)));
        // The multi-select is built without a label, so the placeholder is its only prompt text.
        excessCurrenciesField.setPlaceholder(EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE_FIELD);
        isAddBeneficiaryShownField = new CheckField(SHOW_ADD_BENEFICIARY_FIELD);
        arePolicyDatesShown = new CheckField(SHOW_POLICY_DATES_FIELD);
        // Shown disabled, with no handler and no value set by initValues, so this section never
        // changes it.
        final CheckField isHomeCountryField = new CheckField(SHOW_HOME_COUNTRY_FIELD);
        isHomeCountryField.setDisabled(true);
        isTouchedByAssistanceField = new CheckField(TOUCH_BY_ASSISTANCE_FIELD);
        final TextField assistanceNextVisitSectionLabel = (TextField) new TextField(ASSISTANCE_NEXT_VISIT_SECTION_LABEL)
                .setFont(BIG_TITLE);
        isAllowNextVisitShownField = new ComboField(SHOW_ALLOW_NEXT_VISIT_BUTTON_FIELD);
        // Every ShowAllowNextVisitButtons constant is offered, unlike the two-item excess combo.
        Arrays.stream(ShowAllowNextVisitButtons.values())
                .forEach(field -> isAllowNextVisitShownField.add(field.getName(), toOrdinal(field)));
        isExcessShownOnOverrideField = new CheckField(IS_EXCESS_SHOWN_ON_OVERRIDE_FIELD);
        isPatientSectionShownField = new CheckField(SHOW_PATIENT_SECTION);
        isNumberOfVisitsShownField = new CheckField(SHOW_NUMBER_OF_VISITS);
        isCompanyRestrictionSkipped = new CheckField(SKIP_COMPANY_RESTRICTION_FIELD);
        areCountriesShownOnOverrideField = new CheckField(SHOW_COUNTRIES_FIELD);
        areSpecialtiesShownOnOverrideField = new CheckField(SHOW_SPECIALTIES_FIELD);
        areVisitTypesShownOnOverrideField = new CheckField(SHOW_VISIT_TYPES);

        // The handler lambdas call methods on the fields assigned above, so moving this call above
        // those assignments would make setOnClick and setOnChange run on null fields.
        configureFields();

        // The order of the addField calls is the order in which the fields appear on the panel.
        fieldsPanel.addField(assistanceSectionLabel);
        fieldsPanel.addField(isDisplayAvailableField);
        fieldsPanel.addField(contactLostCustomersField);
        fieldsPanel.addField(arePackagesShownField);
        fieldsPanel.addField(isExcessShownOnAssistancePageField);
        fieldsPanel.addField(isExcessCurrencyShownField);
        fieldsPanel.addField(excessCurrenciesField);
        fieldsPanel.addField(isAddBeneficiaryShownField);
        fieldsPanel.addField(arePolicyDatesShown);
        // The separation line after the home-country check closes the first block; the last
        // override check gets the same treatment.
        fieldsPanel.addField(isHomeCountryField).setAfterSeparationLine(true);
        fieldsPanel.addField(assistanceNextVisitSectionLabel);
        fieldsPanel.addField(isTouchedByAssistanceField);
        fieldsPanel.addField(isAllowNextVisitShownField);
        fieldsPanel.addField(isExcessShownOnOverrideField);
        fieldsPanel.addField(isPatientSectionShownField);
        fieldsPanel.addField(isNumberOfVisitsShownField);
        fieldsPanel.addField(isCompanyRestrictionSkipped);
        fieldsPanel.addField(areCountriesShownOnOverrideField);
        fieldsPanel.addField(areSpecialtiesShownOnOverrideField);
        fieldsPanel.addField(areVisitTypesShownOnOverrideField).setAfterSeparationLine(true);
    }

    /**
     * Check fields react on click, while the combos and the multi-select react on change; each
     * lambda reads the field's value only when it fires, so it forwards the value after the edit.
     */
    private void configureFields() {
        isDisplayAvailableField.setOnClick(() -> presenter.onIsDisplayChange(isDisplayAvailableField.getValue()));
        // The combo holds an ordinal, which is mapped back to a ContactLostPatient before the
        // presenter stores it on the DTO.
        contactLostCustomersField.setOnChange(() -> presenter.onContactLostCustomersChange(
                fromOrdinal(ContactLostPatient.class, contactLostCustomersField.getValue())));
        arePackagesShownField.setOnClick(() -> presenter.onArePackagesShownChange(arePackagesShownField.getValue()));
        isExcessCurrencyShownField.setOnClick(() -> presenter.onShowExcessCurrencyChange(isExcessCurrencyShownField.getValue()));
        isAddBeneficiaryShownField.setOnClick(() -> presenter.onShowAddBeneficiaryChange(isAddBeneficiaryShownField.getValue()));
        arePolicyDatesShown.setOnClick(() -> presenter.onShowPolicyDatesChange(arePolicyDatesShown.getValue()));
        isTouchedByAssistanceField.setOnClick(() -> presenter.onTouchByAssistanceChange(isTouchedByAssistanceField.getValue()));
        isExcessShownOnOverrideField.setOnClick(() -> presenter.onShowExcessOnOverrideSectionChange(isExcessShownOnOverrideField.getValue()));
        isPatientSectionShownField.setOnClick(() -> presenter.onShowPatientSectionChange(isPatientSectionShownField.getValue()));
        isNumberOfVisitsShownField.setOnClick(() -> presenter.onShowNumberOfVisitsChange(isNumberOfVisitsShownField.getValue()));
        // Sends the whole list of selected ordinals, not only the item that changed, so the
        // presenter replaces the insurer's currencies as a whole.
        excessCurrenciesField.setOnChange(() -> presenter.onExcessCurrenciesChange(excessCurrenciesField.getSelectedValues()));
        // A null result from fromOrdinal reaches the presenter, which ignores it.
        isExcessShownOnAssistancePageField.setOnChange(() -> presenter.onExcessShownOnAssistancePageChange(
                fromOrdinal(ShowExcess.class, isExcessShownOnAssistancePageField.getValue())));
        isAllowNextVisitShownField.setOnChange(
                () -> presenter.onShowAllowNextVisitShownChange(fromOrdinal(ShowAllowNextVisitButtons.class,
                        isAllowNextVisitShownField.getValue())));
        areCountriesShownOnOverrideField.setOnClick(() -> presenter.onShowCountriesChange(areCountriesShownOnOverrideField.getValue()));
        areSpecialtiesShownOnOverrideField.setOnClick(() -> presenter.onShowSpecialtiesChange(areSpecialtiesShownOnOverrideField.getValue()));
        areVisitTypesShownOnOverrideField.setOnClick(() -> presenter.onShowVisitTypesChange(areVisitTypesShownOnOverrideField.getValue()));
        isCompanyRestrictionSkipped
                .setOnClick(() -> presenter.onSkipCompanyRestrictionChange(isCompanyRestrictionSkipped.getValue()));
    }

    /**
     * Reads the insurer DTO once, so the presenter must already hold a current insurer. The
     * contact-lost mode and the currencies come from DTO properties; every other field comes from
     * a company preference.
     */
    public void initValues() {

        final InsurerDto currentInsurerDto = presenter.getCurrentInsurerDto();

        isDisplayAvailableField.setValue(presenter.getPreferenceExisted(
                HIDE_DOCTORS_AVAILABILITY_ON_ASSISTANCE_PAGE, false));

        // Converts the DTO's enum to the ordinal that the combo items carry.
        contactLostCustomersField.setValue(toOrdinal(currentInsurerDto.getContactLostCustomers()));

        arePackagesShownField.setValue(presenter.getPreferenceExisted(SHOW_PACKAGES_ON_ASSISTANCE_PAGE, true));

        isExcessShownOnAssistancePageField.setValue(
                presenter.getPreferenceExisted(HIDE_EXCESS_ON_ASSISTANCE_PAGE, false)
                        ? toOrdinal(ShowExcess.ALWAYS) : toOrdinal(ShowExcess.NEVER));

        isExcessCurrencyShownField.setValue(presenter.getPreferenceExisted(
                SHOW_EXCESS_CURRENCIES_ON_ASSISTANCE_PAGE, true));

        // Converts the DTO's currency list to ordinals to match the multi-select's item values.
        excessCurrenciesField.setSelectedValues(toOrdinal(currentInsurerDto.getCurrencies()));

        isAddBeneficiaryShownField.setValue(presenter.getPreferenceExisted(HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE, false));

        // One check stands for two preferences. It loads as checked only when both the start-date
        // and the end-date preference read true, and the presenter writes both together.
        arePolicyDatesShown.setValue(presenter.getPreferenceExisted(HIDE_POLICY_START_DATE_ON_ASSISTANCE_PAGE, false)
                && presenter.getPreferenceExisted(HIDE_POLICY_END_DATE_ON_ASSISTANCE_PAGE, false));

        isTouchedByAssistanceField.setValue(presenter.getPreferenceExisted(TOUCHED_BY_ASSISTANCE, true));

        // ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON is checked first, so it wins if both preferences
        // read true; only when neither does the combo fall back to ONLY_IF_CONSUMED. The presenter
        // writes the pair on each choice, so a change made through this page never leaves both
        // set.
        if (presenter.getPreferenceExisted(ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON, true)){
            isAllowNextVisitShownField.setValue(toOrdinal(ShowAllowNextVisitButtons.ALWAYS));
        }else if (presenter.getPreferenceExisted(HIDE_NEXT_VISIT_BUTTON, true)){
            isAllowNextVisitShownField.setValue(toOrdinal(ShowAllowNextVisitButtons.NEVER));
        }else {
            isAllowNextVisitShownField.setValue(toOrdinal(ShowAllowNextVisitButtons.ONLY_IF_CONSUMED));
        }

        initOverrideSubsection();
    }

    /**
     * Each of the seven override checks loads from exactly one preference, with no inversion or
     * combination, unlike some of the checks above.
     */
    private void initOverrideSubsection() {
        isExcessShownOnOverrideField.setValue(presenter.getPreferenceExisted(SHOW_EXCESS_ON_OVERRIDE_SECTION, true));
        isPatientSectionShownField.setValue(presenter.getPreferenceExisted(SHOW_PATIENTS_SELECTION_ON_OVERRIDE_SECTION, true));
        isNumberOfVisitsShownField.setValue(presenter.getPreferenceExisted(SHOW_VISITS_LIMIT_ON_OVERRIDE_SECTION, true));
        areCountriesShownOnOverrideField.setValue(presenter.getPreferenceExisted(SHOW_COUNTRIES_ON_OVERRIDE_SECTION, true));
        areSpecialtiesShownOnOverrideField.setValue(presenter.getPreferenceExisted(SHOW_SPECIALTIES_ON_OVERRIDE_SECTION, true));
        areVisitTypesShownOnOverrideField.setValue(presenter.getPreferenceExisted(SHOW_VISIT_TYPES_ON_OVERRIDE_SECTION, true));
        isCompanyRestrictionSkipped.setValue(presenter.getPreferenceExisted(SKIP_COMPANY_RESTRICTION_FOR_OVERRIDE, true));
    }
}
