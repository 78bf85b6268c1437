/*
 * Builds and drives a single form for creating a new insurance policy or editing an existing one.
 * Every widget handler writes into the working copy editedPolicy, and savePolicy sends that copy
 * to the server. initialize creates and wires the widgets once. open only marks the page as
 * freshly shown. update reads the route parameters and then either fetches the policy named by
 * POLICY_NUMBER and POLICY_ID or resets to a blank policy, before copying every value into the
 * widgets. After a successful save, the server reply decides whether the policy token is
 * cancelled, added for the selected case, or neither, and then the page navigates back.
 */
package com.belverex.insurance;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.CaseDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurancePolicyWithPeopleDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PolicyNumberEditField;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.bloc.actions.ShowAddUserDialogAction;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.Fonts;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.dataentry.profile.ProfileFont;
import com.belverex.insurance.excess.VisitTypeExcessComponent;
import com.belverex.language.Account;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.Home;
import com.belverex.language.ParametersSearch;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PolicyStatus;
import com.belverex.language.Ticketing;
import com.belverex.menus.MenusFonts;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public class EditPolicyPage extends Page {

    public static final String EDIT_POLICY_PREFIX = "edit-policy";
    /**
     * Route parameter keys read by update. The presence of POLICY_NUMBER selects edit mode.
     * POLICY_ID is parsed as an int to pick the right policy when several share one number.
     */
    public static final String POLICY_NUMBER = "policy_number";
    public static final String POLICY_ID = "policy_id";
    /**
     * Upper bound for the users-limit field. The field handler stores this value in place of
     * empty, zero, below -1, or larger input.
     */
    private static final int MAX_ALLOWED_USERS_NUMBER = 999;
    /**
     * Prefix of numbers made by generatePolicyNumber. When a saved policy is loaded, its number
     * field stays editable only if the number starts with this prefix.
     */
    private static final String AIR_DOCTOR_PREFIX = "BELVEREX";
    private final Combo insuranceCompaniesCombo = new Combo();
    private final PolicyNumberEditField policyNumber = new PolicyNumberEditField();
    private final Check unknownPolicyCheck = new Check();
    /**
     * Combo values are a PolicyStatus ordinal plus one, so 0 means nothing selected. Handlers
     * subtract one to index PolicyStatus.values().
     */
    private Combo policyStatusesCombo = new Combo();
    /**
     * Offers only ACTIVE and CANCELLED, using the same ordinal-plus-one values as the status
     * combo.
     */
    private final Combo policyAssigmentStatusesCombo = new Combo();
    private final DateEditField policyStartDate = new DateEditField();
    private final DateEditField policyEndDate = new DateEditField();
    private final PhoneEditField phoneNumber = new PhoneEditField();
    private final EmailEditField emailEditor = new EmailEditField();
    private final Check accumulatedExcessCheck = new Check();
    private final Label accumulatedExcessNotification = new Label();
    private final Combo currencyCombo = new Combo();
    private final Check creditCardRequiredCheck = new Check();
    private final Check allowHomeVisitCheck = new Check();
    private final Check allowClinicVisitCheck = new Check();
    private final Check allowVideoVisitCheck = new Check();
    private final Check allowPolicyRenewalCheck = new Check();
    private final Check allowPrivateBookingCheck = new Check();
    private final Check allowToAddPatientsCheck = new Check();
    private final Check allowToBeDisabledCheck = new Check();
    private final Check allowToSkipPull = new Check();
    private final Check requireTravelDates = new Check();
    private final Check isTouchedByAssistanceCheck = new Check();
    /**
     * Starts hidden. fillPackageTypeCombo shows it only when the chosen company has more than one
     * package.
     */
    private final Combo packageTypeCombo = (Combo) new Combo().setAlpha(false);
    private final IntegerEditField allowedUsersNumber = new IntegerEditField();
    private final Edit policyIdentifier = new Edit();
    private final Edit distributor = new Edit();
    private final DoubleEditField excessPercentage = new DoubleEditField();
    private final DoubleEditField excessFee = new DoubleEditField();
    private final Edit corporateName = new Edit();;
    private final Edit corporateAgent = new Edit();;
    private final EmailEditField corporateEmail = new EmailEditField();
    private final Memo internalNotesMemo = (Memo) new Memo().setFont(AccountFonts.PLACEHOLDER);
    private final MemoField preferredLink = (MemoField) new MemoField().setFont(Fonts.NOTE_BLUE).setDisabled(true);
    /**
     * The currency combo value is a position in this list plus one, so value 0 stands for no
     * currency.
     */
    private static final List<Currency> SORTED_CURRENCIES = Currency.getSortedAndPrioritizedCurrencyList();
    /**
     * Working copy that every handler writes into and that savePolicyAction sends. It is null
     * until the first update builds or loads it.
     */
    private InsurancePolicyWithPeopleDto editedPolicy;
    /**
     * Policy as fetched from the server. It stays null while creating, and savePolicyAction and
     * afterPolicyAddAction use that to tell a new policy from an edit.
     */
    private InsurancePolicyWithPeopleDto policyFromDB;
    /**
     * People that came with the loaded policy. Their rows in Policyholder get no delete button and
     * have the edit button moved into its place.
     */
    private List<PersonDto> personsFromDB;
    /**
     * Set by open and cleared by update, so the first update after opening always refetches the
     * policy.
     */
    private boolean justOpened;
    private TopNavigationBar topNavigationBar;
    private Scroll insuranceDetailsScroll;
    private Button addPolicyholder;
    private EntryFields entryFields;
    private TextField policyHoldersTitle;
    private EntryFields policyholdersEntryFields;
    private Button savePolicyButton;
    /**
     * Row in the main form that wraps the policyholder container. Its height is recomputed
     * whenever the list of policyholders changes.
     */
    private EntryFields.EntryField policyholdersEntryField;
    /**
     * Kept so the excess handlers and update can make the currency mandatory whenever a fee or
     * percentage is entered.
     */
    private EntryFields.EntryField currencyField;
    private VisitTypeExcessComponent visitTypeExcessComponent;
    private final AssistanceSharedContext context = AssistanceSharedContext.getInstance();

    @Override
    public void initialize() {
        // Replaces the combo from the field initializer, so this instance is the one that gets
        // bound and filled below.
        policyStatusesCombo = new Combo();
        final Group policyholdersContainer = (Group) new Group()
                .setRadius(10)
                .setBorder(XVL.Colors.LIGHT_GRAY)
                .setBackground(XVL.Colors.LIGHT_GRAY);

        // Header starts in create mode. update switches it to the edit header when POLICY_NUMBER
        // is present.
        topNavigationBar = (TopNavigationBar) TopNavigationBar.create(this, Account.CREATE_POLICY_HEADER, false)
                .menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        insuranceDetailsScroll = (Scroll) new Scroll()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setAutoSize()
                .setTopInset(10)
                .setBackground(XVL.Colors.LIGHT_BOXES_BACK)
                .setParent(this);
        // Save stays disabled until a handler calls setSavePolicyButtonEnable. update disables it
        // again after loading a saved policy.
        savePolicyButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.SAVE)
                .setOnClick(this::savePolicy)
                .setFrame(0F, 15, 100F, -38F, 0F, 125F, 0F, 26F)
                .setParent(this)
                .setDisabled(true);
        // Passes the current contents of the policy number field to the action, which may be null.
        Elements.styledButton(Elements.ButtonStyle.BLUE, Ticketing.FIND_POLICYHOLDERS)
                .setOnClick(() -> new ShowAddUserDialogAction(policyNumber.getValue()).post())
                .setFrame(100F, -140F, 100F, -38F, 100F, -15F, 0F, 26F)
                .setParent(this);

        // Checking generates a prefixed random number. Unchecking clears the number in both the
        // working copy and the field.
        unknownPolicyCheck.setOnClick(() -> {
                    if (unknownPolicyCheck.isChecked()) {
                        generatePolicyNumber();
                    } else {
                        editedPolicy.setPolicyNumber(null);
                        policyNumber.setValue(null);
                    }
                    XVL.screen.update();
        });
        // Each check handler below copies the box state into the matching flag of editedPolicy and
        // enables the save button.
        creditCardRequiredCheck.setOnClick(() -> {
            editedPolicy.setNeedsCreditCard(creditCardRequiredCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowHomeVisitCheck.setOnClick(() -> {
            editedPolicy.setCanUseHomeVisits(allowHomeVisitCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowClinicVisitCheck.setOnClick(() -> {
            editedPolicy.setCanUseClinicVisits(allowClinicVisitCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowVideoVisitCheck.setOnClick(() -> {
            editedPolicy.setCanUseVideoVisits(allowVideoVisitCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowPolicyRenewalCheck.setOnClick(() -> {
            editedPolicy.setCanRenewPolicy(allowPolicyRenewalCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowPrivateBookingCheck.setOnClick(() -> {
            editedPolicy.setCanBookPrivately(allowPrivateBookingCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowToAddPatientsCheck.setOnClick(() -> {
            editedPolicy.setCanAddPatients(allowToAddPatientsCheck.isChecked());

            setSavePolicyButtonEnable();
        });
        allowToBeDisabledCheck.setOnClick(() -> {
            editedPolicy.setCanBeDisabled(allowToBeDisabledCheck.isChecked());
            setSavePolicyButtonEnable();
        });
        allowToSkipPull.setOnClick(() -> {
            editedPolicy.setSkipPolicyPull(allowToSkipPull.isChecked());
            setSavePolicyButtonEnable();
        });
        // Writes only the travel-dates flag. This handler does not call setSavePolicyButtonEnable.
        requireTravelDates.setOnClick(() -> {
            editedPolicy.setRequireTravelDates(requireTravelDates.isChecked());
        });
        isTouchedByAssistanceCheck.setOnClick(() -> {
            editedPolicy.setTouchedByAssistance(isTouchedByAssistanceCheck.isChecked());
            setSavePolicyButtonEnable();
        });

        // Fails only when both dates are set and the start is after the end. For example, start 10
        // March and end 1 March puts the message on this field, while either date being empty
        // passes this check.
        policyEndDate.setOnChange(() -> editedPolicy.setEndDate(policyEndDate.getValue()))
                .setMandatory()
                .validate(() -> {
                    if (Objects.nonNull(policyStartDate.getValue()) && Objects.nonNull(policyEndDate.getValue()) &&
                            policyStartDate.getValue().isAfter(policyEndDate.getValue())) {
                        policyEndDate.setErrorMessage(Account.DATE_POLICY_VALIDATION).showError();
                        return false;
                    }
                    return true;
                });

        // Same comparison from the start-date side, so the message appears on whichever date field
        // is being validated.
        policyStartDate.setOnChange(() -> editedPolicy.setStartDate(policyStartDate.getValue()))
                .setMandatory()
                .validate(() -> {
                    if (Objects.nonNull(policyStartDate.getValue()) && Objects.nonNull(policyEndDate.getValue()) &&
                            policyStartDate.getValue().isAfter(policyEndDate.getValue())) {
                        policyStartDate.setErrorMessage(Account.DATE_POLICY_VALIDATION).showError();
                        return false;
                    }
                    return true;
                });
        // Gives each Check its box and its label before the checks are added to the form.
        createCheckbox(unknownPolicyCheck, Account.POLICY_NUMBER_IS_UNKNOWN);
        createCheckbox(creditCardRequiredCheck, Account.CREDIT_CARD_IS_REQUIRED_AS_BACKUP);
        createCheckbox(allowHomeVisitCheck, Account.ALLOW_HOME_VISIT);
        createCheckbox(allowClinicVisitCheck, Account.ALLOW_CLINIC_VISIT);
        createCheckbox(allowVideoVisitCheck, Account.ALLOW_VIDEO_VISIT);
        createCheckbox(accumulatedExcessCheck, FinanceLanguage.ACCUMULATED_EXCESS);
        createCheckbox(allowPolicyRenewalCheck, Account.ALLOW_POLICY_RENEWAL);
        createCheckbox(allowPrivateBookingCheck, Account.ALLOW_PRIVATE_BOOKING);
        createCheckbox(allowToAddPatientsCheck, Account.ALLOW_ADD_PATIENTS);
        createCheckbox(allowToBeDisabledCheck, Account.ALLOW_BE_DISABLED);
        createCheckbox(allowToSkipPull, Account.SKIP_PULL);
        createCheckbox(isTouchedByAssistanceCheck, Account.TOUCHED_BY_ASSISTANCE);
        createCheckbox(requireTravelDates, Account.REQUIRE_TRAVEL_DATES);

        // Second list of entry fields, placed inside the grey rounded container. It holds the
        // title row followed by one Policyholder row per person.
        policyholdersEntryFields = new EntryFields(this, policyholdersContainer);
        this.policyHoldersTitle = (TextField) new TextField(Account.POLICYHOLDERS)
                .setPadding(Indent.zero())
                .setAfterMargin(8);
        policyholdersEntryFields.addField(null, policyHoldersTitle);

        // Opens the policyholder dialog with null as the person, unlike the edit button in
        // Policyholder. The list is then resized to its content height plus 50.
        this.addPolicyholder = (Button) new Button()
                .setOnClick(() -> {
                    PolicyholderDialog.show(this, XVL.screen::update, editedPolicy, null);
                    policyholdersEntryField.height(policyholdersEntryFields.update() + 50);
                })
                .setFrame(216F, 0, 20F, 24F)
                .setParent(policyHoldersTitle);
        new Image().setResource(Pictures.BUTTON_ADD).setParent(addPolicyholder);

        // Any change in the main form enables saving.
        entryFields = new EntryFields(this, insuranceDetailsScroll).onChange(() -> setSavePolicyButtonEnable());
        // A company change stores its id, gives the company to the policy number field, allows
        // adding policyholders, and reloads the package choices for that company.
        entryFields.addField(Fields.INSURANCE_COMPANY, insuranceCompaniesCombo).mandatory()
                .onChange(() -> {
                    editedPolicy.setCompanyId(insuranceCompaniesCombo.getValue());
                    policyNumber.setCompany(InsuranceDetails.findCompanyByCompanyId(insuranceCompaniesCombo.getValue()));
                    addPolicyholder.setDisabled(false);
                    fillPackageTypeCombo();
                });
        entryFields.addField(Fields.POLICY_NUMBER, policyNumber).mandatory()
                .onChange(() -> editedPolicy.setPolicyNumber(policyNumber.getValue()));
        entryFields.addView(unknownPolicyCheck);
        entryFields.addGap().height(5);
        // Turns the combo value back into a status. For example, value 1 maps to
        // PolicyStatus.values()[0].
        entryFields.addField(Account.POLICY_STATUS, policyStatusesCombo)
                .onChange(() -> editedPolicy.setStatus(PolicyStatus.values()[policyStatusesCombo.getValue() - 1]));
        entryFields.addField(Account.POLICY_ASSIGNMENT_STATUS, policyAssigmentStatusesCombo)
                .onChange(() -> editedPolicy.setUseStatus(PolicyStatus.values()[policyAssigmentStatusesCombo.getValue() - 1]));
        entryFields.addField(Fields.POLICY_START_DATE, policyStartDate);
        entryFields.addField(Fields.POLICY_END_DATE, policyEndDate);
        entryFields.addField(Fields.PHONE, phoneNumber).onChange(() -> editedPolicy.setPhone(phoneNumber.getValue()));
        entryFields.addField(Fields.EMAIL, emailEditor).onChange(() -> editedPolicy.setEmail(emailEditor.getValue()));

        entryFields.addGap().height(5);
        entryFields.addTitle(Account.PAYMENTS);
        // The notification text is visible only while the accumulated excess box is checked.
        accumulatedExcessNotification
                .setText(FinanceLanguage.ACCUMULATED_EXCESS_NOTIFICATION)
                .setFont(AppointmentFonts.PRESCRIPTION_RED)
                .setAlpha(accumulatedExcessCheck.isChecked());
        entryFields.addView(accumulatedExcessCheck);
        entryFields.addView(accumulatedExcessNotification);
        accumulatedExcessCheck.setOnClick(() -> accumulatedExcessCheckStateChanged());

        // An empty, zero, or negative fee is stored as -1. update shows any value of 0 or below as
        // an empty field, so the round trip is stable. Afterwards the currency requirement is
        // re-evaluated.
        entryFields.addField(Fields.EXCESS_FEE_EDIT, excessFee).onChange(() -> {
            if (excessFee.getDouble() == null || excessFee.getDouble() <= 0) {
                editedPolicy.setExcessFee(-1);
            } else {
                editedPolicy.setExcessFee(excessFee.getDouble());
            }
            currencyField.mandatory(isCurrencyMandatory());
        });
        // Same rule as the fee: 0, negative, or empty is stored as -1.
        entryFields.addField(Account.EXCESS_PERCENTAGE, excessPercentage).onChange(() -> {
            if (excessPercentage.getDouble() == null || excessPercentage.getDouble() <= 0) {
                editedPolicy.setExcessPercentage(-1);
            } else {
                editedPolicy.setExcessPercentage(excessPercentage.getDouble());
            }
            currencyField.mandatory(isCurrencyMandatory());
        });
        // Value 0 stores a null currency. Otherwise value n selects entry n-1, so value 3 stores
        // the third currency in SORTED_CURRENCIES.
        currencyField = entryFields.addField(Fields.CURRENCY, currencyCombo)
                .onChange(() -> editedPolicy.setExcessCurrency(currencyCombo.getValue() > 0 ? SORTED_CURRENCIES.get(currencyCombo.getValue() - 1) : null));

        // Adds its own rows to entryFields inside the scroll. update passes it the working copy
        // and collapses it after a reload.
        visitTypeExcessComponent = new VisitTypeExcessComponent(entryFields, insuranceDetailsScroll);

        entryFields.addView(creditCardRequiredCheck)
                .onChange(() -> editedPolicy.setNeedsCreditCard(!(editedPolicy.getNeedsCreditCard())));

        entryFields.addGap().height(5);
        entryFields.addTitle(Account.POLICY_SETTINGS);

        entryFields.addView(allowClinicVisitCheck);
        entryFields.addView(allowHomeVisitCheck);
        entryFields.addView(allowVideoVisitCheck);
        entryFields.addView(allowPolicyRenewalCheck);
        entryFields.addView(allowPrivateBookingCheck);
        entryFields.addView(allowToAddPatientsCheck);
        entryFields.addView(allowToBeDisabledCheck);
        entryFields.addView(allowToSkipPull);
        entryFields.addView(isTouchedByAssistanceCheck);
        entryFields.addGap().height(5);
        // A package choice also resolves the package external identifier, through
        // updatePolicyByPackage.
        entryFields.addField(PatientCoverage.PACKAGE_TYPE, packageTypeCombo)
                .onChange(this::updatePolicyByPackage);

        // Starts an asynchronous request and does not wait for the reply before the remaining rows
        // are built.
        loadInitialPartnerData();
        entryFields.addView(requireTravelDates);

        // Keeps -1 and 1 to 999 as entered. Everything else becomes 999: for example, 1500, 0, -5,
        // and an empty field all store 999.
        entryFields.addField(Account.NUMBER_OF_ALLOWED_USERS, allowedUsersNumber)
                .onChange(() -> {
                    if (allowedUsersNumber.getValue() == null
                        || allowedUsersNumber.getInt() == 0
                        || allowedUsersNumber.getInt() < -1
                        || allowedUsersNumber.getInt() > MAX_ALLOWED_USERS_NUMBER) {
                        editedPolicy.setUsersLimit(MAX_ALLOWED_USERS_NUMBER);
                    } else {
                        editedPolicy.setUsersLimit(allowedUsersNumber.getInt());
                    }
                });
        // StringUtils.valueOf is applied to the raw edit value before storing it, here and in the
        // distributor and corporate handlers.
        entryFields.addField(Account.POLICY_IDENTIFIER, policyIdentifier)
                .onChange(() -> editedPolicy.setPolicyIdentifier(StringUtils.valueOf(policyIdentifier.getValue())));
        entryFields.addField(Account.DISTRIBUTOR, distributor)
                .onChange(() -> editedPolicy.setDistributorName(StringUtils.valueOf(distributor.getValue())));

        entryFields.addGap().height(5);
        entryFields.addTitle(Account.CORPORATE_DETAILS);

        // A non-empty corporate name makes the policy corporate. That shows the travel-dates
        // check, forces the assignment status to CANCELLED and locks it, and disables adding
        // policyholders. Clearing the name unlocks both but keeps the current assignment value.
        // entryFields.update re-lays out the form because visibility changed.
        entryFields.addField(ParametersSearch.CORPORATE_NAME, corporateName)
                .onChange(() -> {
                    editedPolicy.setCorporateName(StringUtils.valueOf(corporateName.getValue()));
                    requireTravelDates.setAlpha(isPolicyCorporate());
                    policyAssigmentStatusesCombo.setValue(isPolicyCorporate() ? PolicyStatus.CANCELLED.ordinal() + 1 : policyAssigmentStatusesCombo.getValue()).setDisabled(isPolicyCorporate());
                    addPolicyholder.setDisabled(isPolicyCorporate());
                    entryFields.update();
                });
        entryFields.addField(Account.CORPORATE_AGENT, corporateAgent)
                .onChange(() -> editedPolicy.setCorporateAgent(StringUtils.valueOf(corporateAgent.getValue())));
        entryFields.addField(Account.CORPORATE_EMAIL, corporateEmail)
                .onChange(() -> editedPolicy.setCorporateEmails(StringUtils.valueOf(corporateEmail.getValue())));

        // The wrapped container starts 50 high and is resized by the add button and by update.
        policyholdersEntryField = entryFields.addWrapped(policyholdersContainer).height(50);

        entryFields.addGap().height(20);
        entryFields.addField(Fields.NOTES_INTERNAL, internalNotesMemo).height(100);
        entryFields.addView(preferredLink).height(100);

        // Combos are filled after all rows exist. Status values are ordinal plus one, and currency
        // values are list position plus one, matching the handlers above.
        fillCompanyCombo();
        for (PolicyStatus status : PolicyStatus.values()) {
            policyStatusesCombo.add(status, status.ordinal() + 1);
        }
        policyAssigmentStatusesCombo.add(PolicyStatus.ACTIVE, PolicyStatus.ACTIVE.ordinal() + 1);
        policyAssigmentStatusesCombo.add(PolicyStatus.CANCELLED, PolicyStatus.CANCELLED.ordinal() + 1);

        for (Currency currency : SORTED_CURRENCIES) {
            currencyCombo.add(currency, SORTED_CURRENCIES.indexOf(currency) + 1);
        }
    }

    /**
     * Fetches partner data asynchronously and stores it, together with the subscriber id, in the
     * shared context.
     */
    private void loadInitialPartnerData() {
        RestController.getInitialPartnerData(initialPartnerData -> {
            context.setInitialPartnerDataDto(initialPartnerData);
            context.setSubscriberId(UserDetails.subscriberId());
        });
    }

    /**
     * Stores the chosen package type. It also stores the external identifier of the context
     * package with that type for the current company, or null when the context has no such
     * package.
     */
    private void updatePolicyByPackage() {
        editedPolicy.setPackageType(packageTypeCombo.getValue());
        final InsurerPackageClientDto insurerPackageDto =
                context.getPackageByTypeAndCompanyId(packageTypeCombo.getValue(), editedPolicy.getCompanyId());
        editedPolicy.setPackageExternalIdentifier(insurerPackageDto == null ? null : insurerPackageDto.getExternalIdentifier());
    }

    /**
     * Appends one entry per company that allows policy creation, with the company id as the value.
     * It does not clear the combo, so update clears it first.
     */
    private void fillCompanyCombo() {
        for (InsuranceCompanyClientDto companyClientDto : InsuranceDetails.allCompaniesWithAllowedPolicyCreation()) {
            insuranceCompaniesCombo.add(getCompanyNameWithAdditions(companyClientDto), companyClientDto.getCompanyId());
        }
    }

    /**
     * Clears the choices and refills them only when the company has two or more packages. With
     * zero or one package, the combo stays empty and hidden, and the package type already on
     * editedPolicy is left untouched.
     */
    private void fillPackageTypeCombo() {
        packageTypeCombo.clear();
        final List<InsurerPackageClientDto> packageTypeDtos = context.getPackagesByCompany(editedPolicy.getCompanyId());
        boolean isPackageTypeComboVisible = packageTypeDtos.size() > 1;
        if (isPackageTypeComboVisible) {
            packageTypeDtos.forEach(packageTypeDto -> packageTypeCombo.add(packageTypeDto.getPackageDefinition(), packageTypeDto.getPackageId().intValue()));
        }
        packageTypeCombo.setAlpha(isPackageTypeComboVisible);
        entryFields.update();
    }

    /**
     * Reads the field rather than editedPolicy: an empty or null name means not corporate.
     */
    private boolean isPolicyCorporate() {
        return corporateName.getValue() != null && !corporateName.getValue().isEmpty();
    }

    /**
     * Only ever enables the button. Disabling happens in initialize and in update.
     */
    protected void setSavePolicyButtonEnable() {
        savePolicyButton.setDisabled(false);
    }

    private void generatePolicyNumber() {
        // The number is the prefix plus a long in [1e17, 1.1e18), so 18 or 19 digits. For example,
        // a random value of 0.5 gives 0.5 * 1e18 + 1e17 = 6e17, which yields
        // "BELVEREX600000000000000000". Randomness alone keeps such numbers apart.
        String randomPolicyNumber = AIR_DOCTOR_PREFIX + (long) (Math.random() * 1E18 + 1E17);
        editedPolicy.setPolicyNumber(randomPolicyNumber);
        policyNumber.setValue(randomPolicyNumber);
    }
    /**
     * The corporate name becomes required as soon as the corporate agent or corporate email holds
     * any non-null value.
     */
    private void savePolicy() {
        entryFields.findField(corporateName).mandatory(corporateAgent.getValue() != null || corporateEmail.getValue() != null);

        if (entryFields.validate()) {
            // Finds the use status this policy currently has among the locally known policies,
            // matched by id. It defaults to CANCELLED when none matches, which includes a new
            // policy with id 0.
            PolicyStatus existPolicyUseStatus = InsuranceDetails.allPolicies().stream()
                                                                .filter(policy -> editedPolicy.getPolicyId() == policy.getPolicyId())
                                                                .map(InsurancePolicyDto::getUseStatus).findFirst().orElse(PolicyStatus.CANCELLED);
            CaseDto selectedCase = CasesState.getInstance().getSelectedCase();
            // When a case is selected and a new or not-in-use policy is being set to ACTIVE, a
            // confirmation naming the case user is shown first. Its OK button runs
            // savePolicyAction, and cancelling saves nothing.
            if (Objects.nonNull(selectedCase) && (editedPolicy.getPolicyId() == 0 || existPolicyUseStatus == PolicyStatus.CANCELLED)
                && editedPolicy.getUseStatus() == PolicyStatus.ACTIVE) {
                CustomizablePopup.create(XVL.formatter.format(PatientCoverage.POLICY_ASSOCIATION_CONFIRMATION, CasesUtils.getFullUserName(selectedCase)))
                                 .addButton((new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, true, this::savePolicyAction)), true)
                                 .cancelButton(null)
                                 .show();
                return;
            }
            savePolicyAction();
        } else {
            entryFields.showError();
        }
    }

    /**
     * Sends a one-element list with the working copy. The callbacks then branch on the reply, as
     * described below.
     */
    private void savePolicyAction() {
        List<InsurancePolicyWithPeopleDto> editedPolicyOnly = new Vector<>();
        editedPolicyOnly.add(editedPolicy);

        RestController.savePolicies(editedPolicyOnly, new RestController.Callback<List<InsurancePolicyWithPeopleDto>>() {
            @Override
            public void result(List<InsurancePolicyWithPeopleDto> policies) {
                // An empty reply changes nothing on the page.
                if (!policies.isEmpty()) {
                    Map<InsuranceIdFieldsEnum, String> policyIds = new EnumMap<>(InsuranceIdFieldsEnum.class);
                    // The first returned policy becomes the working copy, but its use status is
                    // taken from the assignment combo rather than from the reply.
                    editedPolicy = policies.get(0);
                    editedPolicy.setUseStatus(PolicyStatus.values()[policyAssigmentStatusesCombo.getValue() - 1]);
                    int companyId = policies.get(0).getCompanyId();
                    // Collects the identifying values of the saved policy for tokenPolicyAdd. The
                    // start and end dates are converted with toString, so both must be set, which
                    // the mandatory date fields require.
                    policyIds.put(InsuranceIdFieldsEnum.COMPANY, String.valueOf(policies.get(0).getCompanyId()));
                    policyIds.put(InsuranceIdFieldsEnum.POLICY_NUMBER, policies.get(0).getPolicyNumber());
                    policyIds.put(InsuranceIdFieldsEnum.POLICY_START_DATE, policies.get(0).getStartDate().toString());
                    policyIds.put(InsuranceIdFieldsEnum.POLICY_END_DATE, policies.get(0).getEndDate().toString());
                    policyIds.put(InsuranceIdFieldsEnum.EMAIL_ADDRESS, policies.get(0).getEmail());
                    policyIds.put(InsuranceIdFieldsEnum.PHONE_NUMBER, policies.get(0).getPhone());
                    policyIds.put(InsuranceIdFieldsEnum.POLICY_IDENTIFIER, policies.get(0).getPolicyIdentifier());
                    // The first person in the shared policyholder list supplies the personal
                    // fields. Birthday and gender are added only when present.
                    if (!context.getPolicyholders().isEmpty()) {
                        PersonDto policyHolderPerson = context.getPolicyholders().get(0);
                        policyIds.put(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER, policyHolderPerson.getPersonalIdNumber());
                        if (policyHolderPerson.getBirthday() != null) {
                            policyIds.put(InsuranceIdFieldsEnum.DATE_OF_BIRTH, policyHolderPerson.getBirthday().toString());
                        }
                        if (policyHolderPerson.getGender() != null) {
                            policyIds.put(InsuranceIdFieldsEnum.GENDER, policyHolderPerson.getGender().name());
                        }
                        policyIds.put(InsuranceIdFieldsEnum.FIRST_NAME, policyHolderPerson.getFirstName());
                        policyIds.put(InsuranceIdFieldsEnum.LAST_NAME, policyHolderPerson.getLastName());
                    }
                    // Snapshot compared by afterPolicyAddAction to find the policies that appeared
                    // after the token was added.
                    List<InsurancePolicyDto> allPoliciesBeforeAddingNew = InsuranceDetails.allPolicies();
                    // Use status the loaded policy had locally. It stays CANCELLED for a new
                    // policy or when no local policy has its id.
                    PolicyStatus existPolicyUseStatus = PolicyStatus.CANCELLED;
                    for (InsurancePolicyDto policy : InsuranceDetails.allPolicies()) {
                        if (policyFromDB != null && policyFromDB.getPolicyId() == policy.getPolicyId()) {
                            existPolicyUseStatus = policy.getUseStatus();
                        }
                    }
                    // A saved policy that is now cancelled, by status or by use status, but was
                    // previously in use and not cancelled, has its token cancelled. The page then
                    // goes back once the user details come in.
                    if (editedPolicy.getPolicyId() != 0
                        && (editedPolicy.getStatus() == PolicyStatus.CANCELLED || editedPolicy.getUseStatus() == PolicyStatus.CANCELLED)
                        && existPolicyUseStatus != PolicyStatus.CANCELLED && policyFromDB.getStatus() != PolicyStatus.CANCELLED) {
                        RestController.tokenPolicyCancel(editedPolicy.getPolicyId(), details -> {
                            User.setDetails(details);
                            back();
                        });
                    } else if (CasesState.getInstance().getSelectedCase() != null
                        && editedPolicy.getStatus() != PolicyStatus.CANCELLED
                        && editedPolicy.getUseStatus() == PolicyStatus.ACTIVE
                        && !InsuranceDetails.isAssociatePolicyUser(editedPolicy)) {
                        RestController.tokenPolicyAdd(policyIds, false, new RestController.Callback<TokenStatusDto>() {
                            @Override
                            public void result(TokenStatusDto dto) {
                                afterPolicyAddAction(dto, allPoliciesBeforeAddingNew, companyId);
                            }

                            @Override
                            public void error(com.belverex.language.Error code, String errorDescription, Map<String, Object> data) {
                                Runnable onDialogError = () -> {
                                    hyperlink("home");
                                    new UpdateCSAction().post();
                                };
                                switch (code) {
                                    case THIRD_PARTY_SERVER_ERROR:
                                        Dialog.create(code).then(onDialogError);
                                        break;
                                    case THIRD_PARTY_DATA_INVALID:
                                        showDataInvalidPopup(onDialogError);
                                        break;
                                    case WRONG_POLICY_NUMBER:
                                        showWrongPolicyNumberPopup(onDialogError);
                                        break;
                                    default:
                                        Dialog.create(errorDescription).then(onDialogError);
                                        break;
                                }
                            }
                        });
                    } else {
                        back();
                        XVL.screen.update();
                        User.refreshToken();
                    }
                    // Runs as soon as the branch above has started its request, before any token
                    // callback arrives.
                    new UpdateCSAction().post();
                    Doctors.locationUpdated();
                }
            }

            @Override
            public void error(com.belverex.language.Error code, String errorDescription, Map<String, Object> data) {
                Runnable onDialogError = () -> {
                    hyperlink("home");
                    new UpdateCSAction().post();
                };

                switch (code) {
                    case START_END_DATE_CANNOT_BE_CHANGED:
                    case PACKAGE_CANNOT_BE_CHANGED:
                    case PACKAGE_TYPE_NOT_DEFINED:
                        Dialog.create(code);
                        break;
                    default:
                        Dialog.create(errorDescription).then(onDialogError);
                        break;
                }
            }
        });
    }

    /**
     * Uses the company-specific wrong-number message for the context's selected company. When that
     * message is null, it falls back to the generic localized error.
     */
    private void showWrongPolicyNumberPopup(Runnable onDialogError) {
        InsuranceCompanyClientDto company = InsuranceDetails
            .findCompanyByCompanyId(context.getSelectedCompanyId());
        String message = InsuranceDetails.localizeCompany(company, CompanyMessageEnum.WRONG_POLICY_NUMBER_MESSAGE);
        Dialog.create(message == null ? XVL.formatter.format(com.belverex.language.Error.WRONG_POLICY_NUMBER) : message).then(onDialogError);
    }

    /**
     * The OK button does nothing itself. Leaving the popup runs onDialogError through the close
     * action.
     */
    private void showDataInvalidPopup(Runnable onDialogError) {
        CustomizablePopup.create()
                         .addHtmlContent(MenusFonts.MESSAGE, XVL.formatter.format(Account.THIRD_PARTY_INVALID_POLICY_ADD, XVL.Colors.AD_BLUE))
                         .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> {
                         }), true)
                         .setOnCloseAction(onDialogError)
                         .show();
    }

    /**
     * Records the analytics event and stores the new token details. It then walks the policies
     * that were absent from the snapshot (compared by id): each one makes itself the current
     * policy if it is among the filtered policies, and otherwise the first filtered policy with
     * the same company and the same corporate name (both null or equal) is selected. A new policy
     * shows the added dialog before going back, while an edit goes back directly.
     */
    private void afterPolicyAddAction(TokenStatusDto details, List<InsurancePolicyDto> allPoliciesBeforeAddingNew, int companyId) {
        XVL.device.analyticsFirebaseEvent("POLICY_ADD_SUCCESS");

        User.setDetails(details);
        String companyName = InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(companyId));
        for (InsurancePolicyDto insurancePolicyDto : InsuranceDetails.allPolicies()) {
            if (!isContains(allPoliciesBeforeAddingNew, insurancePolicyDto)) {
                // A new policy's corporate name replaces the company name in the dialog text. With
                // several new policies, the last one that has a corporate name wins.
                if (insurancePolicyDto.getCorporateName() != null) {
                    companyName = insurancePolicyDto.getCorporateName();
                }
                if (isContains(InsuranceDetails.getFilteredPolicies(), insurancePolicyDto)) {
                    InsuranceDetails.setPolicy(insurancePolicyDto);
                } else {
                    for (InsurancePolicyDto sameCompanyPolicy : InsuranceDetails.getFilteredPolicies())
                        if (insurancePolicyDto.getCompanyId() == sameCompanyPolicy.getCompanyId()
                            && (insurancePolicyDto.getCorporateName() == null && sameCompanyPolicy.getCorporateName() == null
                            || insurancePolicyDto.getCorporateName() != null && insurancePolicyDto.getCorporateName()
                                                                                                  .equals(sameCompanyPolicy.getCorporateName()))) {
                            InsuranceDetails.setPolicy(sameCompanyPolicy);
                            break;
                        }
                }
            }
        }
        if (policyFromDB == null) {
            (Dialog.create(Account.CORPORATE_POLICY_WAS_ADDED, companyName)).then(() -> back());
        } else {
            back();
        }
    }

    /**
     * Matches by policy id only. The parameter shadows the field of the same name.
     */
    private boolean isContains(List<InsurancePolicyDto> policies, InsurancePolicyDto editedPolicy) {
        return policies.stream().anyMatch(policy -> policy.getPolicyId() == editedPolicy.getPolicyId());
    }

    /**
     * Puts a 15x15 box at (3,3) inside the Check, with the label text starting at x 25.
     */
    private void createCheckbox(Check check, Language.Dictionary name) {
        Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 3, 15, 15).setParent(check);
        new Label().setText(name)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(ProfileFont.CHECK_BOX)
                .setFrame(25, 0, 0, 0)
                .setParent(check);
    }

    @Override
    public void open() {
        // Forces the next update to refetch even when the same policy is requested again.
        justOpened = true;
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        if (parameters.containsKey(POLICY_NUMBER)) {
            topNavigationBar.setHeaderText(Account.EDIT_POLICY_HEADER);

            // Refetches when the page was just opened, nothing is loaded, the loaded copy has no
            // number, or the loaded id differs from POLICY_ID. The last two clauses together
            // amount to that id mismatch, so a different number with the same id does not refetch.
            if (justOpened || editedPolicy == null
                    || editedPolicy.getPolicyNumber() == null
                    || editedPolicy.getPolicyNumber().equals(parameters.get(POLICY_NUMBER)) && editedPolicy.getPolicyId() != Integer.parseInt(parameters.get(POLICY_ID))
                    || !editedPolicy.getPolicyNumber().equals(parameters.get(POLICY_NUMBER)) && editedPolicy.getPolicyId() != Integer.parseInt(parameters.get(POLICY_ID))) {
                policyFromDB = null;
                // The fetch is asynchronous, so the code after it in this method runs before the
                // callback. The callback sets editedPolicy, the people lists, and preferredLink,
                // and a later update copies the rest into the widgets.
                RestController.getPolicies(parameters.get(POLICY_NUMBER), null, null, null,
                        policies -> {
                            // Takes the first result by default. When several policies share the
                            // number, the one whose id equals POLICY_ID replaces it, for example
                            // id 7 among ids 5 and 7.
                            policyFromDB = policies.get(0);
                            if (policies.size() > 1) {
                                for (InsurancePolicyWithPeopleDto insurancePolicyWithPeopleDto : policies) {
                                    if (insurancePolicyWithPeopleDto.getPolicyId() == Integer.parseInt(parameters.get(POLICY_ID))) {
                                        policyFromDB = insurancePolicyWithPeopleDto;
                                    }
                                }
                            }

                            editedPolicy = new InsurancePolicyWithPeopleDto(policyFromDB);
                            // Clears the shared list first so the previous policy's holders do not
                            // remain, then refills it from the loaded people.
                            context.getPolicyholders().clear();
                            personsFromDB = new ArrayList<>();
                            if (editedPolicy.getPolicyNumber() != null) {
                                // The number is editable only on a saved policy whose number
                                // carries AIR_DOCTOR_PREFIX. A number without the prefix, or a
                                // prefixed number on id 0, locks the field.
                                policyNumber.setDisabled(!editedPolicy.getPolicyNumber().startsWith(AIR_DOCTOR_PREFIX)
                                        || editedPolicy.getPolicyId() == 0);
                            }
                            for (int i = 0; i < editedPolicy.getPeople().size(); i++) {
                                personsFromDB.add(editedPolicy.getPeople().get(i));
                                context.getPolicyholders().add(editedPolicy.getPeople().get(i));
                            }
                            // Use status comes from the locally known policy with the same id.
                            // Without such a policy it is CANCELLED.
                            editedPolicy.setUseStatus(PolicyStatus.CANCELLED);
                            for (InsurancePolicyDto policy : InsuranceDetails.allPolicies()) {
                                if (editedPolicy.getPolicyId() == policy.getPolicyId()) {
                                    editedPolicy.setUseStatus(policy.getUseStatus());
                                }
                            }
                            preferredLink.setValue(policyFromDB.getPreferredLink());
                        });

            // In edit mode nothing is shown until a policy has arrived.
            if (editedPolicy == null) {
                return false;
            }
            policyStartDate.setValue(editedPolicy.getStartDate());
            policyEndDate.setValue(editedPolicy.getEndDate());
            // A freshly loaded policy has nothing to save yet, and the visit-type component starts
            // collapsed.
            savePolicyButton.setDisabled(true);
            visitTypeExcessComponent.collapse();
            justOpened = false;
            }
            // Company and the unknown-number check stay locked in edit mode, whether or not a
            // refetch happened.
            insuranceCompaniesCombo.setDisabled(true);
            unknownPolicyCheck.setDisabled(true);
        } else {
            // Resets only when there is no working copy or it belongs to a saved policy, so an
            // unsaved new policy (id 0) keeps its edits across updates. The defaults are ACTIVE
            // status, CANCELLED use status, and all flags false.
            if (editedPolicy == null || editedPolicy.getPolicyId() != 0) {
                policyFromDB = null;
                personsFromDB = new ArrayList<>();
                editedPolicy = new InsurancePolicyWithPeopleDto();
                editedPolicy.setStatus(PolicyStatus.ACTIVE);
                editedPolicy.setUseStatus(PolicyStatus.CANCELLED);
                editedPolicy.setCanRenewPolicy(false);
                editedPolicy.setCanBookPrivately(false);
                editedPolicy.setCanAddPatients(false);
                editedPolicy.setCanUseClinicVisits(false);
                editedPolicy.setCanUseHomeVisits(false);
                editedPolicy.setCanUseVideoVisits(false);
                editedPolicy.setCanBeDisabled(false);
                editedPolicy.setNeedsCreditCard(false);
                editedPolicy.setRequireTravelDates(false);
                editedPolicy.setTouchedByAssistance(false);
                editedPolicy.setSkipPolicyPull(false);
                policyEndDate.clearError();
                policyStartDate.clearError();
                policyNumber.setDisabled(false);
                insuranceCompaniesCombo.setDisabled(false);
                unknownPolicyCheck.setChecked(false).setDisabled(false);
                context.getPolicyholders().clear();
                currencyCombo.setValue(0);
                topNavigationBar.setHeaderText(Account.CREATE_POLICY_HEADER);
                preferredLink.setValue("");
            }
        }
        // Adding policyholders needs a company. Company id 0 means none chosen.
        addPolicyholder.setDisabled(editedPolicy.getCompanyId() == 0);
        // Rebuilt on every update. The company of a loaded policy that no longer allows policy
        // creation is appended so the combo can still show it.
        insuranceCompaniesCombo.clear();
        fillCompanyCombo();
        if(editedPolicy.getCompanyId() != 0 && InsuranceDetails.allCompaniesWithAllowedPolicyCreation()
                .stream().noneMatch(policy -> policy.getCompanyId() == editedPolicy.getCompanyId())) {
            InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(editedPolicy.getCompanyId());
            insuranceCompaniesCombo.add(getCompanyNameWithAdditions(company), editedPolicy.getCompanyId());
        }

        insuranceCompaniesCombo.setValue(editedPolicy.getCompanyId());

        // fillPackageTypeCombo clears the combo, so the package value is set again afterwards when
        // it is nonzero.
        packageTypeCombo.setValue(editedPolicy.getPackageType());
        fillPackageTypeCombo();

        if (editedPolicy.getStatus() != null) {
            policyStatusesCombo.setValue(editedPolicy.getStatus().ordinal() + 1);
        }
        if (editedPolicy.getUseStatus() != null) {
            policyAssigmentStatusesCombo.setValue(editedPolicy.getUseStatus().ordinal() + 1);
        }
        policyNumber.setValue(editedPolicy.getPolicyNumber());
        // Values of 0 or below, including the -1 the handlers store, show as an empty field.
        excessPercentage.setDouble(editedPolicy.getExcessPercentage() <= 0 ? null : editedPolicy.getExcessPercentage());
        excessFee.setDouble(editedPolicy.getExcessFee() <= 0 ? null : editedPolicy.getExcessFee());
        // Applying the accumulated-excess state also hides or shows the fee and percentage rows.
        accumulatedExcessCheck.setChecked(isExist(editedPolicy.getAccumulatedExcess()));
        accumulatedExcessCheckStateChanged();
        policyStartDate.setValue(editedPolicy.getStartDate());
        policyEndDate.setValue(editedPolicy.getEndDate());
        phoneNumber.setValue(editedPolicy.getPhone());
        emailEditor.setValue(editedPolicy.getEmail());
        // Resets to no currency, then selects list position plus one. A currency missing from
        // SORTED_CURRENCIES gives indexOf -1 plus one, which is 0, so none is selected.
        currencyCombo.setValue(0);
        if (editedPolicy.getExcessCurrency() != null) {
            currencyCombo.setValue(SORTED_CURRENCIES.indexOf(editedPolicy.getExcessCurrency()) + 1);
        }
        if (editedPolicy.getPackageType() != 0) {
            packageTypeCombo.setValue(editedPolicy.getPackageType());
        }
        creditCardRequiredCheck.setChecked(isExist(editedPolicy.getNeedsCreditCard()));
        allowHomeVisitCheck.setChecked(isExist(editedPolicy.getCanUseHomeVisits()));
        allowClinicVisitCheck.setChecked(isExist(editedPolicy.getCanUseClinicVisits()));
        allowVideoVisitCheck.setChecked(isExist(editedPolicy.getCanUseVideoVisits()));
        allowPolicyRenewalCheck.setChecked(isExist(editedPolicy.getCanRenewPolicy()));
        allowPrivateBookingCheck.setChecked(isExist(editedPolicy.getCanBookPrivately()));
        allowToAddPatientsCheck.setChecked(isExist(editedPolicy.getCanAddPatients()));
        allowToBeDisabledCheck.setChecked(isExist(editedPolicy.getCanBeDisabled()));
        allowToSkipPull.setChecked(isExist(editedPolicy.getSkipPolicyPull()));
        // A limit of 0 shows as an empty field. Any other value, such as -1 or 999, shows as
        // entered.
        allowedUsersNumber.setValue(editedPolicy.getUsersLimit() != 0 ? String.valueOf(editedPolicy.getUsersLimit()) : "");
        policyIdentifier.setValue(StringUtils.valueOf(editedPolicy.getPolicyIdentifier()));
        distributor.setValue(StringUtils.valueOf(editedPolicy.getDistributorName()));

        corporateName.setValue(editedPolicy.getCorporateName());
        corporateAgent.setValue(editedPolicy.getCorporateAgent());
        corporateEmail.setValue(editedPolicy.getCorporateEmails());

        // The travel-dates check is visible only for corporate policies, matching the corporate
        // name handler.
        requireTravelDates.setAlpha(corporateName.getValue() != null && !corporateName.getValue().isEmpty());
        requireTravelDates.setChecked(isExist(Boolean.TRUE.equals(editedPolicy.getRequireTravelDates())));
        isTouchedByAssistanceCheck.setChecked(editedPolicy.getTouchedByAssistance() != null && editedPolicy.getTouchedByAssistance());

        // Hands the shared policyholder list to the working copy so the save sends the listed
        // people.
        editedPolicy.setPeople(context.getPolicyholders());

        // Places the scroll under the navigation bar and leaves 50 at the bottom for the buttons.
        insuranceDetailsScroll.setFrame(0, TopNavigationBar.height(), 0, -50);
        // Rebuilds the policyholder rows with the title first. A corporate policy lists only
        // holders whose person id appears in UserDetails.people().
        policyholdersEntryFields.removeAll();
        policyholdersEntryFields.addField(null, policyHoldersTitle);
        for (PersonDto policyHolder : context.getPolicyholders()) {
            if (!isPolicyCorporate() || UserDetails.people().stream().anyMatch(enrolledPolicyHolder -> enrolledPolicyHolder.getPersonId() == policyHolder.getPersonId())) {
                policyholdersEntryFields.addView(new Policyholder(this, policyHolder));
            }
        }
        // Uses the content height plus 50, capped at 450. For example, content 120 gives 170, and
        // content 420 gives 450.
        policyholdersEntryField.height(policyholdersEntryFields.update() <= 400 ? policyholdersEntryFields.update() + 50 : 450);
        // The scroll area size comes from the height returned by the main form layout.
        insuranceDetailsScroll.setAreaSize(entryFields.update());
        policyAssigmentStatusesCombo.setDisabled(isPolicyCorporate());
        addPolicyholder.setDisabled(isPolicyCorporate() || editedPolicy.getCompanyId() == 0);

        // Re-evaluated here because the excess fields were just filled without their change
        // handlers having run.
        currencyField.mandatory(isCurrencyMandatory());
        visitTypeExcessComponent.setPolicy(editedPolicy);
        return true;
    }

    /**
     * Treats a null flag as false.
     */
    private boolean isExist(Boolean value) {
        return value != null && value;
    }

    /**
     * Checking stores accumulated excess on the policy, hides the fee and percentage rows, and
     * shows the notification. Unchecking reverses this, and entryFields.update re-lays out the
     * form.
     */
    private void accumulatedExcessCheckStateChanged() {
        editedPolicy.setAccumulatedExcess(accumulatedExcessCheck.isChecked());
        excessPercentage.setAlpha(!accumulatedExcessCheck.isChecked());
        excessFee.setAlpha(!accumulatedExcessCheck.isChecked());
        accumulatedExcessNotification.setAlpha(accumulatedExcessCheck.isChecked());
        entryFields.update();
    }

    /**
     * One row per policyholder, showing the name, an optional ", id", and buttons to edit or
     * delete. People loaded with the policy have their delete button hidden and their edit button
     * moved from x 180 to x 200, into the delete button's place.
     */
    private class Policyholder extends Group {

        Policyholder(EditPolicyPage parent, PersonDto policyholder) {
            String idNumber = policyholder.getPersonalIdNumber() != null ? ", " + policyholder.getPersonalIdNumber() : "";
            new Label().setText(policyholder.getFirstName() + " " + policyholder.getLastName() + idNumber)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFont(ProfileFont.CHECK_BOX)
                    .setFrame(5, 5, 180, 20)
                    .setParent(this);
            Button editButton = (Button) new Button()
                    .setOnClick(() -> {
                        // Edits the row's person through the same dialog as the add button and
                        // enables saving.
                        PolicyholderDialog.show(parent, XVL.screen::update, editedPolicy, policyholder);
                        setSavePolicyButtonEnable();
                    })
                    .setFrame(personsFromDB.contains(policyholder) ? 200 : 180, 5, 20F, 20F)
                    .setParent(this);
            new Image().setResource(Fields.NOTES).setParent(editButton);
            Button deleteButton = (Button) new Button()
                    .setOnClick(() -> {
                        // Drops the person from the shared list and asks the screen to refresh.
                        // The save button state is not changed here.
                        context.getPolicyholders().remove(policyholder);
                        XVL.screen.update();
                    })
                    .setFrame(200, 5, 20F, 20F)
                    .setAlpha(!personsFromDB.contains(policyholder))
                    .setParent(this);
            new Image().setResource(Pictures.BUTTON_DELETE).setParent(deleteButton);
        }
    }

    /**
     * Produces a label of the form "company name with id, policy type", where the type is local
     * when the company has the LOCAL_POLICY preference and travel otherwise.
     */
    private String getCompanyNameWithAdditions(InsuranceCompanyClientDto companyClientDto) {
        String travelPolicyType = XVL.formatter.format(Home.TRAVEL_POLICY_TYPE);
        String policyType = InsuranceDetails.companyPreference(companyClientDto, CompanyPreferenceEnum.LOCAL_POLICY) ?
                XVL.formatter.format(Home.LOCAL_POLICY_TYPE) : travelPolicyType;
        return ToolsForInsurance.getCompanyNameWithIdValue(companyClientDto) + ", " + policyType;
    }

    /**
     * The currency is required while either excess field holds any value, whether or not that
     * value is positive.
     */
    private boolean isCurrencyMandatory() {
        return excessFee.getValue() != null || excessPercentage.getValue() != null;
    }
}
