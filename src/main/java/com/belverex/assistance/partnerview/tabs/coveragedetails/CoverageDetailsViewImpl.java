/*
 * Builds the coverage-details tab of the partner assistance view as one FieldsPanel: policy dates,
 * package, excess fee and currency, then one bordered section per beneficiary, then contact
 * details and a submit button. The presenter and other callers push values in through loadData and
 * the setters, and read them back through fillPolicy, fillPolicyPeople and updatePolicyPeople.
 * Most field changes post AssistanceActions events such as CHECK_EXISTING_POLICY_CHANGED and
 * RESIZE_VIEW. Email, phone, language and contact methods are also copied into the
 * AssistanceSharedContext singleton, which in turn decides read-only and new-policy behaviour.
 * Fields are created once in the constructor, and updateTabView empties the panel and re-adds
 * everything, so added or removed beneficiaries appear only after it runs again.
 */
package com.belverex.assistance.partnerview.tabs.coveragedetails;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.PersonDto;
import com.belverex.assistance.actions.AssistanceActions;
import com.belverex.assistance.actions.ChangeAccessExistingPolicyLinkBtnAction;
import com.belverex.assistance.availabilityview.AvailabilityDialog;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.ConfigureCoverageFieldsAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.assistance.shared.AssistanceUtil;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.data.ContactLostPatient;
import com.belverex.language.Account;
import com.belverex.language.Assistance;
import com.belverex.language.CaseInfo;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.Languages;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PolicyStatus;
import com.belverex.language.SupportButtons;
import com.belverex.language.Tasks;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class CoverageDetailsViewImpl extends Group implements CoverageDetailsView {
    /**
     * Width given to the date-of-birth field inside every beneficiary section.
     */
    public static final int BIRTHDAY_FIELD_WIDTH = 180;
    /**
     * Width applied to the check-availability and add-patient buttons when they are added to the
     * panel.
     */
    public static final int BUTTON_WIDTH = 190;
    /**
     * Used by fillPolicy to look up the insurer package for the selected package type.
     */
    private final CoverageDetailsPresenter                               coverageDetailsPresenter;
    /**
     * Answers per-element rules (visible, disabled, mandatory) keyed by
     * CoverageDetailsElementsEnum; these rules are re-read on every configure pass, not cached
     * here.
     */
    private final CoverageDetailsContextProvider                         contextProvider;
    /**
     * The single panel that every field, title, section and separator is added to; updateTabView
     * empties and refills it.
     */
    private final FieldsPanel                                            mainFields;
    /**
     * Ordered beneficiary sections; a section's position plus one is its identifier suffix and
     * title number. The constructor and cleanFields both put mainBeneficiary first, and it has no
     * delete button, so it stays at the head of the list.
     */
    private final List<BeneficiarySection>                               beneficiarySectionsList;
    /**
     * Non-editable first section; it receives the first person of a loaded policy and the values
     * from setFirstName and setLastName.
     */
    private final BeneficiarySection                                     mainBeneficiary;
    private final ButtonField                                            addBeneficiaryButton;
    private ComboField                                                   packageTypeField;
    private GenericComboField<Currency, Currency>                        currenciesCombo;
    private final ButtonField                                            submitButton;
    private ButtonField                                                  checkAvailabilityButton;
    private GenericComboField<Languages, Languages>                      contactLanguageField;
    private DateEditField                                                policyStartDateField;
    private DateEditField                                                policyEndDateField;
    private DoubleEditField                                              excessFeeField;
    private EmailEditField                                               emailEditorField;
    private PhoneEditField                                               phoneField;
    /**
     * Check boxes for the channels the phone number may be used for; their selection reaches the
     * shared context only when setPhoneContactMethod is called.
     */
    private ContactMethodsField                                          contactMethodsField;

    public CoverageDetailsViewImpl(CoverageDetailsContextProvider contextProvider,
            CoverageDetailsPresenter coverageDetailsPresenter) {
        this.coverageDetailsPresenter = coverageDetailsPresenter;
        this.contextProvider = contextProvider;
        this.mainFields = new FieldsPanel();
        // The panel is attached to this group once; later rebuilds only change its contents.
        mainFields.setParent(this);

        beneficiarySectionsList = new ArrayList<>();
        mainBeneficiary = new BeneficiarySection(false);
        // Registered first so the main section gets number 1.
        addBeneficiaryToList(mainBeneficiary);

        // The email and phone fields this handler touches are created later by initContactDetails;
        // the returned runnable looks them up through this only when it runs.
        mainFields.setOnChange(contactDetailsMandatoryHandler());
        initPolicyFields();
        // Each click appends a new editable section (with delete button) numbered after the
        // current count. The section enters mainFields only at the next updateTabView, so
        // RESIZE_VIEW is posted, followed by ChangeAccessExistingPolicyLinkBtnAction(true).
        addBeneficiaryButton = (ButtonField) new ButtonField(Home.ADD_PATIENT,
                ButtonField.ButtonStyle.LIGHT_BLUE).setOnClick(() -> {
                    addBeneficiaryToList(new BeneficiarySection(true));
                    AssistanceActions.RESIZE_VIEW.post();
                    new ChangeAccessExistingPolicyLinkBtnAction(true).post();
                });
        initContactDetails();
        // The label is chosen later by updateTabView; a click only posts VALIDATE_BEFORE_SAVE, and
        // the handlers of that action do the validation and saving.
        submitButton = new ButtonField(ButtonField.ButtonStyle.BLUE);
        submitButton.setOnClick(AssistanceActions.VALIDATE_BEFORE_SAVE::post);
    }

    @Override
    public int updateTabView() {
        // Rebuilds in a fixed order: policy block, patients, contact details, submit.
        // setupContactDetailsVisibility runs first so mandatory flags and check states are settled
        // before the fields are re-added. The returned height comes from updatePolicyFields.
        mainFields.removeAll();
        setupContactDetailsVisibility();
        configurePolicyFields();
        configureBeneficiariesFields();
        configureContactDetails();
        submitButton.setPlaceholder(configureSubmitButtonText());
        mainFields.addField(submitButton).setAfterMargin(12);
        return updatePolicyFields();
    }

    private void configurePolicyFields() {
        // Start and end dates share one row, as do excess fee and currency; a separator closes the
        // block.
        mainFields.addField(FieldGroup.create(policyStartDateField, policyEndDateField));
        mainFields.addField(packageTypeField);
        mainFields.addField(FieldGroup.create(excessFeeField, currenciesCombo));
        mainFields.addField(checkAvailabilityButton).setWidth(BUTTON_WIDTH).setAfterMargin(24);
        mainFields.addSeparationLine();
    }

    /**
     * Each section recomputes its visibility and mandatory rules and its height before being
     * added, so the panel row gets the section's current height.
     */
    private void configureBeneficiariesFields() {
        mainFields.addTitle(CaseInfo.PATIENT_DETAILS);
        for (BeneficiarySection beneficiarySection : beneficiarySectionsList) {
            beneficiarySection.configureFields();
            mainFields.addField(beneficiarySection.innerFields)
                    .setHeight(beneficiarySection.height())
                    .setPadding(Indent.horizontal(16));
            // A read-only shared context disables each section after it is added.
            beneficiarySection.setDisabled(AssistanceSharedContext.getInstance().isReadOnly());
        }
        mainFields.addField(addBeneficiaryButton).setWidth(BUTTON_WIDTH).setAfterMargin(24);
        mainFields.addSeparationLine();
    }

    /**
     * Email on its own row, phone and its contact-method checks side by side, then the language
     * combo.
     */
    private void configureContactDetails() {
        mainFields.addTitle(Assistance.CONTACT_DETAILS);
        mainFields.addField(emailEditorField);
        mainFields.addField(FieldGroup.create(phoneField, contactMethodsField));
        mainFields.addField(contactLanguageField);
        mainFields.addSeparationLine();
    }

    @Override
    public void setupContactDetailsVisibility() {
        // Reapplies the email, phone and contact-method mandatory flags before visibility is
        // decided.
        contactDetailsMandatoryHandler().run();
        AssistanceSharedContext context = AssistanceSharedContext.getInstance();
        // The check group is shown only for new policies, and disabled when
        // isContactMethodsDisabled says so.
        contactMethodsField.setAlpha(context.isNewPolicy())
                .setDisabled(isContactMethodsDisabled());
        // Restores check marks from the method names stored in the shared context; the names must
        // match the MessengerEnum keys in the check map.
        context.getPhoneContactMethodsList().stream()
                .map(contactMethodsField::getCheck)
                .forEach(checkField -> checkField.checked(true));

        // With no phone number, errors, checks and the stored method list are all cleared, so no
        // method is kept without a number. Example: new policy, phone empty: the field is visible
        // but disabled, unchecked, and the context list is emptied.
        if (StringUtils.isEmpty(getPhone())) {
            contactMethodsField.clearError();
            contactMethodsField.resetChecks();
            context.getPhoneContactMethodsList().clear();
        }
    }

    /**
     * Disabled for existing policies, or whenever the phone number is empty.
     */
    private boolean isContactMethodsDisabled() {
        return !AssistanceSharedContext.getInstance().isNewPolicy() || StringUtils.isEmpty(getPhone());
    }

    /**
     * Read-only takes priority over new-policy: read-only gives SHOW_LINK, a new policy gives
     * CREATE, anything else gives UPDATE.
     */
    private Language.Dictionary configureSubmitButtonText() {
        AssistanceSharedContext context = AssistanceSharedContext.getInstance();
        if (context.isReadOnly()) {
            return Assistance.SHOW_LINK;
        }
        if (context.isNewPolicy()) {
            return Tasks.CREATE;
        }
        return Account.UPDATE;
    }

    private void initPolicyFields() {
        policyStartDateField = new DateEditField(InsuranceIdFieldsEnum.POLICY_START_DATE.field());
        // Both dates are required and mandatory and share validatePolicyDatesRange as validator; a
        // change refreshes the not-started or expired message and posts a policy-changed event.
        policyStartDateField.setRequired(true).setMandatory().validate(this::validatePolicyDatesRange)
                .setOnChange(() -> {
                    setupPolicyStartDateError();
                    AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
                });

        policyEndDateField = new DateEditField(InsuranceIdFieldsEnum.POLICY_END_DATE.field());
        policyEndDateField.setRequired(true).setMandatory().validate(this::validatePolicyDatesRange)
                .setOnChange(() -> {
                    setupPolicyEndDateError();
                    AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
                });

        excessFeeField = new DoubleEditField(Fields.EXCESS_FEE_EDIT);
        excessFeeField.setOnChange(AssistanceActions.CHECK_EXISTING_POLICY_CHANGED::post);

        // The click posts REDIRECT before opening AvailabilityDialog; the identifier gives the
        // button a fixed lookup name.
        checkAvailabilityButton = new ButtonField(Assistance.CHECK_AVAILABILITY,
                ButtonField.ButtonStyle.LIGHT_BLUE);
        checkAvailabilityButton
                .setOnClick(() -> {
                    AssistanceActions.REDIRECT.post();
                    AvailabilityDialog.show();
                })
                .setIdentifier("check-availability-coverage-details");

        // Options are filled later through addCurrencyListToCombo or setCurrencyComboValue.
        currenciesCombo = new GenericComboField<>();
        currenciesCombo.setOnChange(AssistanceActions.CHECK_EXISTING_POLICY_CHANGED::post);
        currenciesCombo.setPlaceholder(Fields.SELECT_CURRENCY);

        packageTypeField = new ComboField(Fields.PACKAGE_TYPE);
        // A package change posts the policy-changed event, then ConfigureCoverageFieldsAction with
        // true and the selected package value, then a resize request.
        packageTypeField.setOnChange(() -> {
            AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
            new ConfigureCoverageFieldsAction(true, packageTypeField.getValue()).post();
            AssistanceActions.RESIZE_VIEW.post();
        });
    }

    private void initContactDetails() {
        emailEditorField = new EmailEditField(InsuranceIdFieldsEnum.EMAIL_ADDRESS.field());
        // Stores the email in the shared context and re-evaluates the mandatory flags, because
        // entering either email or phone lifts the requirement from both.
        emailEditorField.setOnChange(() -> {
            AssistanceSharedContext.getInstance().setEmail(emailEditorField.getValue());
            AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
            contactDetailsMandatoryHandler().run();
        });

        phoneField = new PhoneEditField();
        // Stores the number, lays the panel out again, then reruns setupContactDetailsVisibility
        // so the contact-method checks are enabled or cleared depending on whether a number is
        // present.
        phoneField.setOnChange(() -> {
            AssistanceSharedContext.getInstance().setPhoneNumber(getPhone());
            AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
            updatePolicyFields();
            setupContactDetailsVisibility();
        });

        // Options come from setContactLanguageField; each selection is copied into the shared
        // context.
        contactLanguageField = new GenericComboField<>();
        contactLanguageField.setMandatory();
        contactLanguageField.setPlaceholder(CommonInfo.SELECT_LANGUAGE);
        contactLanguageField.setOnChange(() -> AssistanceSharedContext.getInstance()
                .setContactLanguage(contactLanguageField.getValue()));

        contactMethodsField = new ContactMethodsField();
    }

    @Override
    public void loadData(InsurancePolicyWithPeopleDto insurancePolicy) {
        // Copies the policy into the fields and the shared context; existing extra beneficiary
        // sections are not removed here, since only cleanFields resets the list.
        policyStartDateField.setValue(insurancePolicy.getStartDate());
        policyEndDateField.setValue(insurancePolicy.getEndDate());
        // Only a positive fee is shown, so 0 or the -1 written by fillPolicy for a missing fee
        // leaves the field as it was.
        if (insurancePolicy.getExcessFee() > 0) {
            excessFeeField.setDouble(insurancePolicy.getExcessFee());
        }
        packageTypeField.setValue(insurancePolicy.getPackageType());
        currenciesCombo.setValue(insurancePolicy.getExcessCurrency());
        contactLanguageField.setValue(insurancePolicy.getLanguage());
        emailEditorField.setValue(insurancePolicy.getEmail());
        AssistanceSharedContext context = AssistanceSharedContext.getInstance();
        context.setEmail(insurancePolicy.getEmail());
        // Without a phone, CONFIGURE_PHONE_NUMBER is posted instead of setting the field; the
        // context still receives the phone value, null included.
        if (insurancePolicy.getPhone() != null) {
            phoneField.setValue(insurancePolicy.getPhone());
        } else {
            CoverageDetailsActions.CONFIGURE_PHONE_NUMBER.post();
        }
        context.setPhoneNumber(insurancePolicy.getPhone());
        // Set after the phone is loaded because the rule depends on getPhone: mandatory only for a
        // new policy with a non-empty number.
        phoneField.setMandatory(isPhoneContactMethodMandatory());

        // The first person always fills mainBeneficiary, cancelled or not; later people become
        // editable sections unless CANCELLED. Example: [A, B cancelled, C] gives sections A and C
        // numbered 1 and 2.
        List<PersonDto> people = insurancePolicy.getPeople();
        if (CollectionUtils.isNotEmpty(people)) {
            for (int i = 0; i < people.size(); i++) {
                if (i == 0) {
                    mainBeneficiary.loadBeneficiaryInformation(people.get(0));
                    // Only the main section is laid out here; added sections get their layout when
                    // updateTabView calls configureFields.
                    mainBeneficiary.innerFields.update();
                } else {
                    // add beneficiary
                    PersonDto person = people.get(i);
                    if (person.getStatus() != PolicyStatus.CANCELLED) {
                        BeneficiarySection beneficiarySection = new BeneficiarySection(true);
                        beneficiarySection.loadBeneficiaryInformation(person);
                        addBeneficiaryToList(beneficiarySection);
                    }
                }
            }
        }
    }

    @Override
    public boolean validateFields() {
        // Returns true only when the main panel and every beneficiary section validate.
        boolean invalid = false;
        if (!mainFields.validate()) {
            // Panel errors are shown first, and focus moves to the invalid field once showing them
            // completes.
            mainFields.showError().then(mainFields::focusOnInvalid);
            invalid = true;
        }
        // Sections are checked in list order, and the loop stops at the first invalid one, so only
        // that section shows its errors.
        for (BeneficiarySection beneficiarySection : beneficiarySectionsList) {
            if (!beneficiarySection.validate()) {
                beneficiarySection.innerFields.showError();
                invalid = true;
                break;
            }
        }
        return !invalid;
    }

    @Override
    public void disableContactDetailFields(boolean disable) {
        // Locks or unlocks only phone and email; the contact-method checks follow their own
        // disabled rule.
        phoneField.setDisabled(disable);
        emailEditorField.setDisabled(disable);
    }

    @Override
    public void setPhoneContactMethod() {
        // Stores the checked method names as one comma-joined string.
        AssistanceSharedContext.getInstance()
                .setPhoneContactMethods(contactMethodsField.getSelectedContactMethods());
    }

    public String getPhone() {
        return phoneField.getValue();
    }

    public String getEmail() {
        return emailEditorField.getValue();
    }

    @Override
    public List<PersonDto> updatePolicyPeople(List<PersonDto> people) {
        // Works on a shallow copy, so PersonDto objects matched below are the same ones held by
        // the caller's list and are updated in place.
        List<PersonDto> updatedPeopleList = new ArrayList<>(people);
        for (BeneficiarySection beneficiarySection : beneficiarySectionsList) {
            // For an existing policy, a section loaded from a person (nonzero id) updates every
            // person with that id; a section with id 0, or any section of a new policy, appends a
            // new PersonDto. Example: existing policy, people [id 5], sections id 5 and id 0 gives
            // [5 updated, new person].
            if (!AssistanceSharedContext.getInstance().isNewPolicy()
                    && beneficiarySection.getBeneficiaryId() != 0) {
                updatedPeopleList.stream().filter(person ->
                                person.getPersonId() == beneficiarySection.getBeneficiaryId())
                        .forEach(beneficiarySection::setupPersonWithSelectedParams);
            } else {
                updatedPeopleList.add(beneficiarySection.setupPersonWithSelectedParams(new PersonDto()));
            }
        }
        return updatedPeopleList;
    }

    @Override
    public List<PersonDto> fillPolicyPeople() {
        // Builds one new PersonDto per section, carrying the section's id (0 for a section never
        // loaded), whether the policy is new or not.
        List<PersonDto> people = new ArrayList<>();
        for (BeneficiarySection beneficiarySection : beneficiarySectionsList) {
            PersonDto person = new PersonDto();
            person.setPersonId(beneficiarySection.getBeneficiaryId());
            people.add(beneficiarySection.setupPersonWithSelectedParams(person));
        }
        return people;
    }

    @Override
    public void cleanFields() {
        // Resets the policy fields, the panel fields, phone, language and checks, and brings the
        // beneficiaries back to the single cleared main section.
        policyStartDateField.setValue(null);
        policyEndDateField.setValue(null);
        excessFeeField.setValue(null);
        currenciesCombo.clear();
        packageTypeField.clear();
        mainFields.clearFields();
        // Clearing and re-adding drops every extra section and restarts numbering at 1 with an id
        // of 0.
        beneficiarySectionsList.clear();
        mainBeneficiary.clearFieldsBeneficiarySection();
        addBeneficiaryToList(mainBeneficiary);
        phoneField.setValue(null);
        contactLanguageField.setValue(null);
        contactMethodsField.resetChecks();
    }

    @Override
    public void setPolicyStartDate(LocalDate policyStartDate) {
        policyStartDateField.setValue(policyStartDate);
    }

    @Override
    public void setPolicyEndDate(LocalDate policyEndDate) {
        policyEndDateField.setValue(policyEndDate);
    }

    @Override
    public void setExcessFee(Double excessFee) {
        excessFeeField.setDouble(excessFee);
    }

    @Override
    public void clearCurrenciesCombo() {
        currenciesCombo.clear();
    }

    @Override
    public void addCurrencyListToCombo(List<Currency> currencies) {
        // The same currency objects serve as shown texts and as values.
        currenciesCombo.setTextsAndValues(currencies, currencies);
    }

    @Override
    public void setCurrencyComboValue(Currency currency) {
        // A currency not already among the options is added first, so setValue can select it.
        if (!currenciesCombo.getValues().contains(currency)) {
            currenciesCombo.add(currency, currency);
        }
        currenciesCombo.setValue(currency);
    }

    @Override
    public void setContactLanguageField(List<Languages> languagesList) {
        // A null or empty list leaves the options as they are; otherwise each language is
        // appended, and existing options are not removed here.
        if (!CollectionUtils.isNotEmpty(languagesList)) {
            return;
        }
        for (Languages language : languagesList) {
            contactLanguageField.add(language, language);
        }
    }

    @Override
    public void clearPackageType() {
        packageTypeField.clear();
    }

    @Override
    public int updatePolicyFields() {
        // Lays out the panel through update(false) and returns the resulting height cast to int.
        return (int) mainFields.update(false);
    }

    @Override
    public void addPackageType(String text, int value) {
        // Text is the shown label and value is what getValue and setPackageTypeValue work with.
        packageTypeField.add(text, value);
    }

    @Override
    public void setMandatoryPackageType(boolean mandatoryPackageType) {
        packageTypeField.setMandatory(mandatoryPackageType);
    }

    @Override
    public void setPackageTypeValue(int packageType) {
        packageTypeField.setValue(packageType);
    }

    @Override
    public void setFirstName(String firstName) {
        // Name setters reach only the first section.
        mainBeneficiary.setFirstName(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        mainBeneficiary.setLastName(lastName);
    }

    @Override
    public void setEmail(String email) {
        emailEditorField.setValue(email);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneField.setValue(phoneNumber);
    }

    @Override
    public void configureElementsVisibility() {
        // Four fields get both a visibility and a disabled rule; the buttons, package and language
        // combos get visibility only. The panel is laid out again at the end so hidden fields no
        // longer take space.
        policyStartDateField
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                        CoverageDetailsElementsEnum.POLICY_START_DATE_FIELD))
                .setDisabled(contextProvider.isElement(RuleType.DISABLED,
                        CoverageDetailsElementsEnum.POLICY_START_DATE_FIELD));
        policyEndDateField
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                        CoverageDetailsElementsEnum.POLICY_END_DATE_FIELD))
                .setDisabled(contextProvider.isElement(RuleType.DISABLED,
                        CoverageDetailsElementsEnum.POLICY_END_DATE_FIELD));
        currenciesCombo
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, CoverageDetailsElementsEnum.CURRENCIES_COMBO))
                .setDisabled(contextProvider.isElement(RuleType.DISABLED,
                        CoverageDetailsElementsEnum.CURRENCIES_COMBO));
        excessFeeField
                .setAlpha(contextProvider.isElement(RuleType.VISIBLE, CoverageDetailsElementsEnum.EXCESS_FEE_FIELD))
                .setDisabled(contextProvider.isElement(RuleType.DISABLED,
                        CoverageDetailsElementsEnum.EXCESS_FEE_FIELD));
        addBeneficiaryButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                CoverageDetailsElementsEnum.ADD_BENEFICIARY_BUTTON));
        packageTypeField.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                CoverageDetailsElementsEnum.PACKAGE_TYPE_FIELD));
        checkAvailabilityButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                CoverageDetailsElementsEnum.CHECK_AVAILABILITY_BUTTON));
        contactLanguageField.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
                CoverageDetailsElementsEnum.CONTACT_LANGUAGE_FIELD));
        updatePolicyFields();
    }

    private Runnable contactDetailsMandatoryHandler() {
        // A new runnable is built on each call, and the rules are evaluated when it runs, not when
        // it is created. Email and phone share one flag; the contact-method requirement is
        // separate.
        return () -> {
            boolean mandatory = isContactDetailsShouldBeMandatory();
            emailEditorField.setMandatory(mandatory);
            phoneField.setMandatory(mandatory);
            contactMethodsField.setMandatory(isPhoneContactMethodMandatory());
        };
    }

    private boolean isPhoneContactMethodMandatory() {
        // Used for the phone's mandatory flag in loadData, for the contact-method requirement and
        // inside the contact-method validator.
        return AssistanceSharedContext.getInstance().isNewPolicy()
                && StringUtils.isNotEmpty(getPhone());
    }

    private boolean isContactDetailsShouldBeMandatory() {
        InsuranceCompanyClientDto selectedCompany = AssistanceSharedContext.getInstance().getSelectedCompany();
        // Both contact fields become mandatory only while both are empty, a company is selected,
        // and its ContactLostPatient setting is not NEVER. Example: such a company with email
        // filled and phone empty gives false, so neither is required.
        return null != selectedCompany && selectedCompany
                .getContactLostPatient() != ContactLostPatient.NEVER
                && StringUtils.isEmpty(getEmail())
                && StringUtils.isEmpty(getPhone());
    }

    @Override
    public void setupPolicyDatesError() {
        // Refreshes both date messages, each in its own scheduled task.
        setupPolicyStartDateError();
        setupPolicyEndDateError();
    }

    private void setupPolicyStartDateError() {
        // Runs in a task scheduled through XVL.device with 100. A start later than
        // getCurrentDate(0) shows POLICY_NOT_YET_STARTED; a start on that date or earlier, or
        // none, restores the required-field text and clears the error.
        XVL.device.schedule(100, () -> {
            if (Objects.nonNull(policyStartDateField.getValue())
                    && policyStartDateField.getValue().isAfter(XVL.device.getCurrentDate(0))) {
                policyStartDateField
                        .setErrorMessage(Assistance.POLICY_NOT_YET_STARTED)
                        .showError();
            } else {
                policyStartDateField
                        .setErrorMessage(XVL.formatter.format(Wizard.FIELD_REQUIRED,
                                InsuranceIdFieldsEnum.POLICY_START_DATE.field()))
                        .clearError();
            }
        });
    }

    private void setupPolicyEndDateError() {
        // Same deferred pattern; an end date before the current date shows POLICY_HAS_EXPIRED,
        // while an end on the current date is not expired because isBefore is strict.
        XVL.device.schedule(100, () -> {
            if (Objects.nonNull(policyEndDateField.getValue())
                    && policyEndDateField.getValue().isBefore(XVL.device.getCurrentDate(0))) {
                policyEndDateField
                        .setErrorMessage(Assistance.POLICY_HAS_EXPIRED)
                        .showError();
            } else {
                policyEndDateField
                        .setErrorMessage(XVL.formatter.format(Wizard.FIELD_REQUIRED,
                                InsuranceIdFieldsEnum.POLICY_END_DATE.field()))
                        .clearError();
            }
        });
    }

    @Override
    public boolean validatePolicyDatesRange() {
        InsuranceCompanyClientDto company = AssistanceSharedContext.getInstance().getSelectedCompany();
        LocalDate policyEndDate = policyEndDateField.getValue();
        LocalDate policyStartDate = policyStartDateField.getValue();
        boolean isValid = true;
        // With a company selected, AssistanceUtil decides which dates are shown. Both hidden
        // passes, and a single shown date only needs a value. These early returns set no error
        // messages.
        if (company != null) {
            boolean showStartDate = AssistanceUtil.showStartDate(company);
            boolean showEndDate = AssistanceUtil.showEndDate(company);

            if (!showStartDate && !showEndDate) {
                return true;
            } else if (!showStartDate) {
                return Objects.nonNull(policyEndDate);
            } else if (!showEndDate) {
                return Objects.nonNull(policyStartDate);
            }
        }

        // With both dates shown or no company, both must be present and start must not follow end;
        // equal dates pass. Example: start 10 March, end 1 March gives compareTo > 0, so the
        // result is invalid.
        if (Objects.isNull(policyStartDate) || Objects.isNull(policyEndDate)
                || policyStartDate.compareTo(policyEndDate) > 0) {
            isValid = false;
        }
        if (!isValid) {
            // Both fields get the same message and focus on failure; the end field is focused
            // last.
            policyStartDateField.setErrorMessage(Account.DATE_POLICY_VALIDATION).showError().setFocus();
            policyEndDateField.setErrorMessage(Account.DATE_POLICY_VALIDATION).showError().setFocus();
        }
        return isValid;
    }

    @Override
    public void setCoverageFieldsVisibility(boolean isVisible) {
        // Hides or shows the whole coverage block at once, without touching the disabled state.
        policyStartDateField.setAlpha(isVisible);
        policyEndDateField.setAlpha(isVisible);
        excessFeeField.setAlpha(isVisible);
        currenciesCombo.setAlpha(isVisible);
        packageTypeField.setAlpha(isVisible);
    }

    @Override
    public void fillPolicy(InsurancePolicyWithPeopleDto policy, boolean desiredClientPortal) {
        // Writes only the coverage part of the policy; people are filled through fillPolicyPeople
        // or updatePolicyPeople.
        policy.setStartDate(policyStartDateField.getValue());
        policy.setEndDate(policyEndDateField.getValue());
        // A non-null, nonzero field value is used as it is; otherwise the fee is 0 when
        // desiredClientPortal is set, else -1. Example: empty field and false gives -1; a 0 in the
        // field and true gives 0.
        double excessFee = -1;
        if (Objects.nonNull(excessFeeField.getValue()) && (excessFeeField.getDouble() != 0)) {
            excessFee = excessFeeField.getDouble();
        } else if (desiredClientPortal) {
            excessFee = 0;
        }
        policy.setExcessFee(excessFee);
        policy.setExcessCurrency(currenciesCombo.getSelectedValue());
        policy.setPackageType(packageTypeField.getValue());

        // The external identifier comes from the presenter's package for the selected type, and is
        // null when no package matches.
        InsurerPackageClientDto insurerPackage = coverageDetailsPresenter
                .getPackageByType(packageTypeField.getValue());

        policy.setPackageExternalIdentifier(insurerPackage == null ? null : insurerPackage.getExternalIdentifier());
    }

    @Override
    public void setExcessFeeFieldPlaceHolder(String placeholder) {
        excessFeeField.setPlaceholder(placeholder);
    }

    @Override
    public void setupBeneficiaryNames() {
        // An empty list leaves the titles as they are.
        if (CollectionUtils.isEmpty(beneficiarySectionsList)) {
            return;
        }
        boolean addButtonIsVisible = contextProvider.isElement(RuleType.VISIBLE,
                CoverageDetailsElementsEnum.ADD_BENEFICIARY_BUTTON);
        boolean hasOnlyOneBeneficiary = beneficiarySectionsList.size() == 1;

        // Numbered titles are used when the add button is visible or there is more than one
        // section; a lone section with the button hidden gets the plain patient title.
        if (addButtonIsVisible || !hasOnlyOneBeneficiary) {
            setupMultipleBeneficiaryTitles();
        } else {
            beneficiarySectionsList.get(0).setTitle(XVL.formatter.format(UserType.PATIENT));
        }
    }

    private void setupMultipleBeneficiaryTitles() {
        // Renumbers identifiers and titles from 1 in list order, which closes the gap after a
        // deletion.
        for (int i = 0; i < beneficiarySectionsList.size(); i++) {
            BeneficiarySection section = beneficiarySectionsList.get(i);
            section.setUpIdentifiersAndTitle(i + 1);
        }
    }

    private void addBeneficiaryToList(BeneficiarySection beneficiarySection) {
        beneficiarySectionsList.add(beneficiarySection);
        // Uses the list size after adding, so the new section is numbered by its last position.
        beneficiarySection.setUpIdentifiersAndTitle(beneficiarySectionsList.size());
    }

    /**
     * One patient's first and last name, birth date and gender in a bordered panel. It remembers
     * the person id from loaded data (0 when none), which decides update versus append in
     * updatePolicyPeople and whether name edits post a change.
     */
    private final class BeneficiarySection extends Group {

        private EditField firstName;
        private GenderEditField genderField;
        private EditField lastName;
        private DateEditField dateOfBirth;
        private FieldGroup additionalGroup;
        /**
         * Set by configureFields from innerFields.update(); 0 until configureFields first runs.
         */
        private float height;
        private TextField titleLable;
        private int beneficiaryId;

        private final FieldsPanel innerFields;

        /**
         * The editable flag only controls whether a delete button is built.
         */
        BeneficiarySection(boolean editable) {
            innerFields = buildFields(editable);
            innerFields.setBorder(XVL.Colors.STYLED_FIELD_BORDER);
            innerFields.setRadius(10);
        }

        public float height() {
            return height;
        }

        /**
         * Errors are shown only when XVL.screen.isShadePresented() is true; focus moves to the
         * invalid field either way.
         */
        public boolean validate() {
            boolean valid = innerFields.validate();
            if (!valid) {
                if (XVL.screen.isShadePresented()) {
                    innerFields.showError();
                }
                innerFields.focusOnInvalid();
            }
            return valid;
        }

        /**
         * Writes into the given person and returns that same object, so it can be used in forEach
         * and add calls.
         */
        private PersonDto setupPersonWithSelectedParams(PersonDto person) {
            person.setFirstName(firstName.getValue());
            person.setLastName(lastName.getValue());
            person.setGender(genderField.getValue());
            person.setBirthday(dateOfBirth.getValue());
            return person;
        }

        public void setFirstName(String firstName) {
            this.firstName.setValue(firstName);
        }

        public void setLastName(String lastName) {
            this.lastName.setValue(lastName);
        }

        public int getBeneficiaryId() {
            return beneficiaryId;
        }

        /**
         * The id goes back to 0, so the section counts as new in updatePolicyPeople and name edits
         * stop posting changes.
         */
        public void clearFieldsBeneficiarySection() {
            innerFields.clearFields();
            beneficiaryId = 0;
        }

        public void loadBeneficiaryInformation(PersonDto beneficiaryInfo) {
            beneficiaryId = beneficiaryInfo.getPersonId();
            firstName.setValue(beneficiaryInfo.getFirstName());
            lastName.setValue(beneficiaryInfo.getLastName());
            dateOfBirth.setValue(beneficiaryInfo.getBirthday());
            genderField.setValue(beneficiaryInfo.getGender());
        }

        public void configureFields() {
            // The birth-date and gender row is hidden only when both fields are hidden; the height
            // is recomputed after the rules are applied.
            boolean dateOfBirthFieldIsAlpha = contextProvider.isElement(RuleType.VISIBLE,
                    CoverageDetailsElementsEnum.DOB_FIELD);
            boolean genderFieldIsAlpha = contextProvider.isElement(RuleType.VISIBLE,
                    CoverageDetailsElementsEnum.GENDER_FIELD);

            genderField.setAlpha(genderFieldIsAlpha);
            dateOfBirth.setAlpha(dateOfBirthFieldIsAlpha);
            additionalGroup.setAlpha(dateOfBirthFieldIsAlpha || genderFieldIsAlpha);

            genderField.setMandatory(contextProvider.isElement(RuleType.MANDATORY,
                    CoverageDetailsElementsEnum.GENDER_FIELD));
            dateOfBirth.setMandatory(contextProvider.isElement(RuleType.MANDATORY,
                    CoverageDetailsElementsEnum.DOB_FIELD));
            height = innerFields.update();
        }

        private void setTitle(String title) {
            titleLable.setText(title);
        }

        /**
         * Field order in the panel: title row, name row, then birth-date and gender row, each row
         * 24 or 64 high.
         */
        private FieldsPanel buildFields(boolean editable) {
            FieldsPanel panel = new FieldsPanel();
            firstName = new EditField(InsuranceIdFieldsEnum.FIRST_NAME.field());
            firstName.setRequired(true);
            firstName.setMandatory();
            firstName.setOnChange(firstNameOnChangeHandler());
            lastName = new EditField(InsuranceIdFieldsEnum.LAST_NAME.field());
            lastName.setMandatory();
            lastName.setRequired(true);
            lastName.setOnChange(lastNameOnChangeHandler());
            genderField = new GenderEditField(Fields.SEX);
            genderField.setRadioGroup(new GenderRadioGroup());
            dateOfBirth = new DateEditField(InsuranceIdFieldsEnum.DATE_OF_BIRTH.field());
            titleLable = new TextField(TextField.TextStyle.SIMPLE_SMALL_BOLD);

            // The delete button is built only for editable sections outside read-only mode, so the
            // main section never has one.
            if (editable && !AssistanceSharedContext.getInstance().isReadOnly()) {
                ButtonField deleteBtn = new ButtonField(ButtonField.ButtonStyle.WHITE);
                FieldGroup title = FieldGroup.create(titleLable,
                        deleteBtn.icon(Pictures.ICON_DELETE, FieldAdapter.IconArrangement.CENTER)
                                .setOnClick(() -> {
                                    // Deleting a loaded patient marks the matching people in the
                                    // shared context's policy CANCELLED instead of removing them,
                                    // and loadData skips such people. The section then leaves the
                                    // list and the rest are renumbered; the panel drops it at the
                                    // next updateTabView.
                                    if (beneficiaryId != 0) {
                                        AssistanceSharedContext.getInstance().getPolicy().getPeople()
                                                .stream()
                                                .filter(person -> person.getPersonId() == beneficiaryId)
                                                .forEach(person -> person.setStatus(PolicyStatus.CANCELLED));
                                    }
                                    beneficiarySectionsList.remove(this);
                                    setupMultipleBeneficiaryTitles();
                                    AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
                                    AssistanceActions.RESIZE_VIEW.post();
                                })
                                .setWidth(24)
                                .setHeight(24));
                panel.addField(title).setHeight(24);
            } else {
                panel.addField(titleLable);
            }
            panel.addField(FieldGroup.create(firstName, lastName)).setHeight(64);
            additionalGroup = FieldGroup.create(dateOfBirth.setWidth(BIRTHDAY_FIELD_WIDTH), genderField);
            panel.addField(additionalGroup).setHeight(64);
            return panel;
        }

        /**
         * A name edit counts as a policy change only for sections loaded from an existing person.
         */
        private Runnable firstNameOnChangeHandler() {
            return () -> {
                if (beneficiaryId != 0) {
                    AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
                }
            };
        }

        private Runnable lastNameOnChangeHandler() {
            return () -> {
                if (beneficiaryId != 0) {
                    AssistanceActions.CHECK_EXISTING_POLICY_CHANGED.post();
                }
            };
        }

        /**
         * The 1-based position makes each section's identifiers distinct, e.g. position 2 gives
         * "first-name-2", and also numbers the title.
         */
        private void setUpIdentifiersAndTitle(int counterIndex) {
            firstName.setIdentifier("first-name-" + counterIndex);
            lastName.setIdentifier("last-name-" + counterIndex);
            genderField.setIdentifier("sex-field-" + counterIndex);
            dateOfBirth.setIdentifier("date-of-birth-" + counterIndex);
            setTitle(XVL.formatter.format(DoctorsListInfo.PATIENT, counterIndex));
        }

        private final class GenderRadioGroup implements Radio.RadioGroup {

        }
    }

    /**
     * Three checks keyed by MessengerEnum names (SMS, PHONE_CALL, WA). Validation passes when no
     * method is required or at least one is checked, and clicking any check clears the error.
     */
    private final class ContactMethodsField extends GroupField {
        private static final int CHECKS_SPACING_PX = 10;
        /**
         * A HashMap, so the order of the checks on screen and in the joined string follows its
         * iteration order, not insertion order.
         */
        private final Map<String, CheckField> contactMethodsMap = new HashMap<>();

        private ContactMethodsField() {
            contactMethodsMap.put(MessengerEnum.SMS.getName(), new CheckField(SupportButtons.SMS));
            contactMethodsMap.put(MessengerEnum.PHONE_CALL.getName(), new CheckField(PatientCoverage.PHONE));
            contactMethodsMap.put(MessengerEnum.WA.getName(), new CheckField(SupportButtons.CALL));

            contactMethodsMap.values().forEach(checkField -> checkField.setOnClick(this::clearError));
            validate(() -> !isPhoneContactMethodMandatory()
                    || contactMethodsMap.values().stream()
                    .anyMatch(CheckField::isChecked));

            // 64 high: a 24-high title row, a 24-high check row, and room for the error label
            // below.
            setHeight(64);
            setErrorMessage(Assistance.CONTACT_METHODS_ARE_REQUIRED);
            configureContent();
        }

        @Override
        public GroupField showError() {
            // In both error states the content group's border is set to null after the internal
            // handling.
            showErrorInternal();
            getContentGroup().setBorder(null);
            return this;
        }

        @Override
        public GroupField clearError() {
            clearErrorInternal();
            getContentGroup().setBorder(null);
            return this;
        }

        @Override
        protected void additionalRepaintAction() {
            super.additionalRepaintAction();
            // After the base repaint step the error label is framed at (0, 48, 0, 0), where 48 is
            // the two 24-high rows above it.
            getErrorLabel().setFrame(0, 48, 0, 0);
        }

        @Override
        public FieldAdapter<Void> repaint() {
            // The checks are repainted before the group itself.
            contactMethodsMap.values().forEach(FieldAdapter::repaint);
            return super.repaint();
        }

        private void configureContent() {
            // Column layout: the disclaimer title row, then a row of checks spaced 10 apart, each
            // as wide as its calculated width.
            getContentGroup().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            TextField titleField = new TextField(TextField.TextStyle.DISCLAIMER, Assistance.USE_THIS_NUMBER_FOR);
            Group checksGroup = new Group();
            checksGroup.setSpacing(CHECKS_SPACING_PX);
            contactMethodsMap.values().forEach(checkField -> {
                checkField.setBothMargin(0);
                checkField.setPadding(Indent.zero());
                checkField.setParent(checksGroup, (measure1, measure2) ->
                        BaseGroup.Measurements.flexHeightWithWidth(checkField.calculateWidth(), Unit.PX));
            });

            titleField.setParent(getContentGroup(), BaseGroup.Measurements.flexWidthWithHeight(24, Unit.PX));
            checksGroup.setParent(getContentGroup(), BaseGroup.Measurements.flexWidthWithHeight(24, Unit.PX));
        }

        private void resetChecks() {
            contactMethodsMap.values().forEach(checkField -> checkField.checked(false));
        }

        private CheckField getCheck(String contactMethod) {
            // Returns null for a name that is not a key in the map.
            return contactMethodsMap.get(contactMethod);
        }

        /**
         * Example: SMS and WA checked give their two names joined by a comma, in map iteration
         * order; none checked gives an empty string.
         */
        private String getSelectedContactMethods() {
            return contactMethodsMap.entrySet().stream()
                    .filter(entry -> entry.getValue().isChecked())
                    .map(Map.Entry::getKey)
                    .collect(Collectors.joining(","));
        }
    }
}
