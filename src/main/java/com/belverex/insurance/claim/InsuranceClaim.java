/*
 * Drives a three-step insurance claim form: event details, then expenses, then bank account
 * details, ending in one submission of the whole claim. Each step is a section object kept in a
 * map. Navigation always goes through a URL built by hyperlink, whose page, policy, detail and
 * appointment parameters are read back in update(). update() compares those parameters with the
 * held appointment, policy and patient, and only clears and refills fields when one of them really
 * changed. The sections share the outer page's appointment, policy, patient, companyID and
 * isAnotherAppointment state, so each one sees what the others selected. The account step shows
 * one of two bank forms, chosen by whether the claim's company uses the advanced claim flow.
 */
package com.belverex.insurance.claim;

import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.ClaimDetailsDto;
import com.belverex.api.ContactDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsuranceCompanyDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PatientDto;
import com.belverex.api.PersonDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.AttachmentField;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.casesview.logic.AttachmentUtils;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentInfoPage;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.BankAccountType;
import com.belverex.language.Banks;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationInfo;
import com.belverex.language.PaymentInfo;
import com.belverex.language.SubSpeciality;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class InsuranceClaim extends AppointmentExtraEditor implements AppointmentInfoPage {

    public static final String PREFIX_CLAIMS_FORM = "claim-form";
    public static final String PREFIX_PAGE = "page";
    public static final String PREFIX_POLICY = "policy";
    public static final String PREFIX_DETAIL = "detail";
    public static final String PREFIX_APPOINTMENT = "appointment";
    /**
     * Combo value of the "another appointment" entry, meaning a visit that is not in the user's
     * appointment list. fillAppointmentsCombo always appends this entry last, and
     * isAnotherAppointment is true exactly when the appointment combo holds this value.
     */
    public static final int ANOTHER_APPOINTMENT = 2000000000;
    protected static final int TOP_OFFSET = TopNavigationBar.height();
    /**
     * Company of the claim, or 0 while none is known. It is set from the chosen policy and reset
     * by clearFields. findCompanyId prefers it when positive and otherwise falls back to the
     * policy or the patient.
     */
    private int companyID = 0;
    /**
     * Section currently on screen. update() sets it from the page parameter, and the back-button
     * handling and EventSection.sectionValid read it.
     */
    private SectionName currentSectionName = SectionName.CLOSE_ALL;
    /**
     * Filled once in initialize(). open, update and clearFields each reach every section through
     * this map, and update() makes only the entry matching currentSectionName visible.
     */
    private final Map<SectionName, AbstractClaimSection> sections = new HashMap<>();
    private AppointmentGetDto appointment;
    /**
     * True while the "another appointment" combo entry is chosen. fillCombo reads it to filter
     * specialties, fillPatientCombo passes it on, and the event fields switch between the
     * clinic/doctor pair and the single combined name field depending on it.
     */
    private boolean isAnotherAppointment;
    private EventSection eventSection;
    private ExpenseSection expenseSection;
    private CompositeAccountSection accountSection;
    private InsurancePolicyDto policy;
    private PersonDto patient;

    /**
     * Builds the form URL and navigates to it. The section defaults to EVENT when null, and each
     * id is added only when non-zero, so an absent parameter means "none". update() reads the same
     * keys, so leaving out an id clears that selection on arrival. For example, section EXPENSES
     * with policy 12 and ids 0 gives a URL carrying only the page and policy parameters.
     */
    public static void hyperlink(Page page, int policyID, int detailID, int appointmentID, SectionName section) {
        if (section == null) {
            section = SectionName.EVENT;
        }
        HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder().setPrefix(PREFIX_CLAIMS_FORM)
                .addParam(PREFIX_PAGE, section.name());
        if (appointmentID != 0) {
            builder.addParam(PREFIX_APPOINTMENT, appointmentID);
        }
        if (policyID != 0) {
            builder.addParam(PREFIX_POLICY, policyID);
        }
        if (detailID != 0) {
            builder.addParam(PREFIX_DETAIL, detailID);
        }
        page.hyperlink(builder.build().getURL());
    }

    /**
     * Navigates to another section while carrying the current policy, patient and appointment ids.
     * Because update() then finds the same ids, it does not clear or refill any fields, and what
     * the user entered survives the section change.
     */
    private void hyperlink(SectionName section) {
        int policyID = policy == null ? 0 : policy.getPolicyId();
        int detailID = patient == null ? 0 : patient.getPersonId();
        int appointmentID = appointment == null ? 0 : appointment.getAppointmentId();
        hyperlink(this, policyID, detailID, appointmentID, section);
    }

    @Override
    public void initialize() {
        // Sections must be built after the navigation bar and before update() runs, because
        // update() dereferences eventSection directly. The USER_CHANGED registration wipes every
        // section whenever the signed-in user changes.
        TopNavigationBar.create(this, Claims.CLAIM_FORM, false, true)
                .menu();
        eventSection = new EventSection(this);
        expenseSection = new ExpenseSection(this);
        accountSection = new CompositeAccountSection(this);
        sections.put(SectionName.EVENT, eventSection);
        sections.put(SectionName.EXPENSES, expenseSection);
        sections.put(SectionName.ACCOUNT, accountSection);
        NotificationCenter.register(Notifications.USER_CHANGED, this::clearFields);
    }

    @Override
    public void open() {
        sections.values().forEach(AbstractClaimSection::open);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Counts as a new appointment when exactly one of the held appointment and the parameter
        // is present, or when both are present but the ids differ. For example, a held appointment
        // 5 with parameter "7" gives true, "5" gives false, and no parameter with no held
        // appointment gives false. The last clause can only dereference appointment once the first
        // two have ruled out a null one.
        boolean newAppointment = appointment != null && parameters.get(PREFIX_APPOINTMENT) == null
                || appointment == null && parameters.get(PREFIX_APPOINTMENT) != null
                || parameters.get(PREFIX_APPOINTMENT) != null
                && Integer.parseInt(parameters.get(PREFIX_APPOINTMENT)) != appointment.getAppointmentId();
        if (newAppointment) {
            isAnotherAppointment = false;
            appointment = parameters.get(PREFIX_APPOINTMENT) != null ?
                    ToolsForAppointment.getAppointment(Integer.parseInt(parameters.get(PREFIX_APPOINTMENT))) : null;
        }
        // Starts as newAppointment, and the policy and patient checks below can only keep it true
        // or turn it true. Any change at a higher level therefore also forces a refresh of the
        // levels below it.
        boolean refreshFields = newAppointment;

        // The block is skipped only when there is no policy parameter and no held policy, so there
        // is nothing to compare. When the parameter is present, the policy is looked up again on
        // every call, even when the id is unchanged.
        if (parameters.get(PREFIX_POLICY) != null || parameters.get(PREFIX_POLICY) == null && policy != null) {
            boolean newPolicy = refreshFields ||
                    (parameters.get(PREFIX_POLICY) == null) && policy != null
                            || policy == null && parameters.get(PREFIX_POLICY) != null
                            || policy != null && Integer.parseInt(parameters.get(PREFIX_POLICY))
                            != policy.getPolicyId();
            refreshFields = newPolicy;
            policy = parameters.get(PREFIX_POLICY) == null ? null : InsuranceDetails.findMainPolicy(Integer.parseInt(parameters.get(PREFIX_POLICY)));
            if (newPolicy && policy != null) {
                // Limits the event date to the policy period, ending at today if the policy runs
                // past it. For example, a policy from January to December of next year allows
                // dates from January up to today.
                eventSection.eventDate.setRange(policy.getStartDate(), policy.getEndDate()
                        .isAfter(XVL.device.getCurrentDate(0)) ? XVL.device.getCurrentDate(0) :
                        policy.getEndDate());
            }
        }

        // Works like the policy block above: the patient is reloaded from the detail parameter,
        // and newPatient also becomes true whenever an appointment or policy change already set
        // refreshFields.
        if (parameters.get(PREFIX_DETAIL) != null || parameters.get(PREFIX_DETAIL) == null && patient != null) {
            boolean newPatient = refreshFields
                    || (parameters.get(PREFIX_DETAIL) == null) && patient != null
                    || patient == null && parameters.get(PREFIX_DETAIL) != null
                    || patient != null && Integer.parseInt(parameters.get(PREFIX_DETAIL)) != patient.getPersonId();
            refreshFields = newPatient;
            patient = parameters.get(PREFIX_DETAIL) ==
                    null ? null : InsuranceDetails.findPerson(Integer.parseInt(parameters.get(PREFIX_DETAIL)));
        }
        // Runs only after a real change of appointment, policy or patient. It clears every
        // section, copies the appointment into the event fields when there is one, and then fills
        // in the contact block.
        if (refreshFields) {
            clearFields();
            if (appointment != null) {
                eventSection.fillEventForm();
            }
            eventSection.setContactInformation();
        }
        // Every section refreshes its combos and visibility on each call, even without a change.
        // Then only the requested section is shown, falling back to EVENT when the page parameter
        // is missing or cannot be parsed.
        sections.values().forEach(AbstractClaimSection::update);
        currentSectionName = SectionName.parse(parameters.get(PREFIX_PAGE), SectionName.EVENT);
        sections.forEach((key, value) -> value.setAlpha(key.equals(currentSectionName)));
        return true;
    }

    /**
     * Moves one step back through the form: ACCOUNT goes to EXPENSES and EXPENSES goes to EVENT.
     * From EVENT it does nothing, and shouldSkipBack leaves the platform's own back handling to
     * apply there.
     */
    private void backButtonOnClick() {
        switch (currentSectionName) {
            case EXPENSES:
                hyperlink(SectionName.EVENT);
                break;
            case ACCOUNT:
                hyperlink(SectionName.EXPENSES);
                break;
            default:
        }
    }

    @Override
    public boolean shouldSkipBack() {
        if (isSkipBack()) {
            XVL.device.schedule(100, this::backButtonOnClick);
            return true;
        }
        return false;
    }

    private boolean isSkipBack() {
        return currentSectionName == SectionName.ACCOUNT || currentSectionName == SectionName.EXPENSES;
    }

    /**
     * Resets the company and asks each section to clear its own fields. The patient, policy and
     * appointment fields themselves are left as they are.
     */
    protected void clearFields() {
        companyID = 0;
        for (AbstractClaimSection section : sections.values()) {
            section.clearFields();
        }
    }

    /**
     * Fills the bank combo with the banks of the claim company's home country, sorted
     * case-insensitively by localized name, with ordinal + 1 as each value so that 0 stays free
     * for "no selection". With companyID 0 the default company from InsuranceDetails is used. The
     * combo is rebuilt only when that country differs from currentBankCountry, and the country
     * used is returned so the caller can pass it back next time and skip an unneeded rebuild. If
     * no company is found, the combo and the passed country are left unchanged.
     */
    public static Countries fillBankCombo(int companyID, Countries currentBankCountry, ComboField bankCombo) {
        InsuranceCompanyDto company;
        if (companyID == 0) {
            company = InsuranceDetails.company();
        } else {
            company = InsuranceDetails.findCompanyByCompanyId(companyID);
        }

        if (company != null) {
            Countries companyCountry = company.getHomeCountry();
            if (companyCountry != currentBankCountry) {
                currentBankCountry = companyCountry;
                List<Banks> banks = new ArrayList<>();

                for (Banks bank : Banks.values()) {
                    if (bank.getCountry() == companyCountry) {
                        banks.add(bank);
                    }
                }

                banks.sort((bank1, bank2) -> bank1.local().compareToIgnoreCase(bank2.local()));
                bankCombo.clear();

                for (Banks bank : banks) {
                    bankCombo.add(XVL.formatter.format(AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT, bank, bank.getBankId()), bank.ordinal() + 1);
                }
            }
        }
        return currentBankCountry;
    }

    /**
     * Appends a separator line and a blue button, both aligned to the bottom centre of the panel,
     * and returns the button so the caller can give it an identifier.
     */
    private ButtonField setUpActionButton(FieldsPanel panel, Runnable onClick, Language.Dictionary label) {
        ButtonField buttonField = new ButtonField(label, ButtonField.ButtonStyle.BLUE);
        buttonField.setOnClick(onClick);
        panel.addField(FieldsPanel.createSeparationLine())
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        panel.addField(buttonField)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER);
        return buttonField;
    }

    @Override
    public void addNewExpense(AppointmentExtraDto extra, AttachmentField photo) {
        expenseSection.addNewExpense(extra, photo);
    }

    @Override
    public void removeExpense(AppointmentExtraDto extra) {
        expenseSection.removeExpense(extra);
    }

    @Override
    public AppointmentGetDto getAppointment() {
        // Without a loaded appointment, a new DTO is built on every call, carrying the current
        // expenses and a patient holding only the resolved company id; it is not kept in the
        // appointment field. With a loaded appointment, the current expense list is written onto
        // the held DTO before it is returned.
        if (appointment == null) {
            AppointmentGetDto newAppointment = new AppointmentGetDto();
            newAppointment.setExtras(expenseSection.getExpensesList());
            PatientDto patient = new PatientDto();
            patient.setCompanyId(findCompanyId());
            newAppointment.setPatient(patient);
            return newAppointment;
        }
        appointment.setExtras(expenseSection.getExpensesList());
        return appointment;
    }

    /**
     * Resolves the claim's company in priority order: the explicit companyID when positive, then
     * the selected policy's company, then the company of the policy found for the selected
     * patient, and finally 0.
     */
    private int findCompanyId() {
        if (companyID > 0) {
            return companyID;
        } else if (policy != null) {
            return policy.getCompanyId();
        } else if (patient != null) {
            InsurancePolicyDto policy = InsuranceDetails.findPolicyByPerson(patient.getPersonId());
            if (policy != null) {
                return policy.getCompanyId();
            }
        }
        return 0;
    }

    @Override
    public Page getPage() {
        return this;
    }

    /**
     * First step of the form: it picks a policy, a related appointment or "another appointment",
     * and a patient, then collects the visit and contact details. Which fields are visible and
     * editable depends on whether an existing appointment is linked.
     */
    private class EventSection extends AbstractClaimSection {

        /**
         * Specialties hidden from the specialty combo, applied only through specialityPredicate,
         * which fillCombo uses only for "another appointment".
         */
        private final List<Category> excludedSpecialties =
                Arrays.asList(Category.ONLINE_DOCTOR, Category.IMAGING, Category.MORE);
        private final FieldsPanel eventFields = new FieldsPanel();
        private final ComboField policyCombo;
        private final TextField appointmentTitle;
        private final ComboField appointmentCombo;
        private final GroupField visitInfoSeparator;
        private final TextField visitInformationTitle;
        private final ComboField patientCombo;
        private final DateEditField eventDate;
        private final ComboField countryCombo;
        private final MemoField eventDescription;
        private final EditField eventClinicName;
        private final EditField eventDoctorName;
        private final EditField eventClinicDoctorName;
        private final ComboField doctorSpecialtyCombo;
        private final PhoneEditField eventClinicPhone;
        private final EmailEditField eventClinicEmail;
        private final AttachmentField eventDetailsPhotos;
        private final GroupField contactInfoSeparator;
        private final TextField contactInformationTitle;
        private final EditField contactPersonName;
        private final PhoneEditField contactPersonPhone;
        private final EmailEditField contactPersonEmail;
        private final EditField homeAddress;
        private final Predicate<Enum<? extends Language.Dictionary>> specialityPredicate;
        private List<PersonDto> availablePatients;

        /**
         * Fields are added in display order. The three combo change handlers and the clinic/doctor
         * change handlers are wired here, and the country and specialty combos get their first
         * fill before any appointment is known.
         */
        protected EventSection(AppointmentExtraEditor owner) {
            super(owner, SectionName.EVENT);
            eventFields.setParent(this);
            eventFields.addTitle(Claims.EVENT_DETAILS).setIdentifier("event-details-title");
            policyCombo = new ComboField();
            eventFields.addField(new TextField(TextField.TextStyle.SIMPLE_GRAY, Claims.SELECT_POLICY));
            eventFields.addField(UserType.POLICY, policyCombo)
                    .setMandatory().setOnChange(this::policyComboChange);
            appointmentTitle = new TextField(TextField.TextStyle.SIMPLE_GRAY, Claims.SELECT_APPOINTMENT);
            appointmentCombo = new ComboField();
            eventFields.addField(appointmentTitle);
            eventFields.addField(Claims.VISIT_RELATED, appointmentCombo).setMandatory()
                    .setOnChange(this::appointmentComboChange);
            visitInfoSeparator = eventFields.addSeparationLine();
            visitInformationTitle = eventFields.addTitle(Claims.VISIT_INFORMATION);
            patientCombo = new ComboField();
            eventFields.addField(Claims.PATIENT_NAME, patientCombo).setMandatory().setOnChange(this::patientComboChange);
            eventDate = new DateEditField();
            eventFields.addField(Fields.EVENT_DATE, eventDate).setMandatory();
            countryCombo = new ComboField();
            fillCombo(countryCombo, Countries.values(), null);
            eventFields.addField(Fields.COUNTRY, countryCombo).setMandatory();
            eventDescription = new MemoField();
            eventFields.addField(Fields.EVENT_DESCRIPTION_CLAIM, eventDescription).setMandatory();
            eventClinicDoctorName = new EditField().setMaxLength(300);
            eventClinicDoctorName.setDirection(BaseStyle.Direction.LTR);
            eventFields.addField(Fields.CLINIC_DOCTOR_NAME, eventClinicDoctorName).setMandatory();
            eventClinicName = new EditField().setMaxLength(300);
            eventClinicName.setDirection(BaseStyle.Direction.LTR);
            // Clinic name and doctor name both call updateClinicDoctorMandatory on change, so
            // entering either one lifts the mandatory flag from both.
            eventFields.addField(Fields.CLINIC_NAME, eventClinicName).setMandatory().setOnChange(this::updateClinicDoctorMandatory);
            eventDoctorName = new EditField().setMaxLength(300);
            eventDoctorName.setDirection(BaseStyle.Direction.LTR);
            eventFields.addField(Fields.DOCTOR_NAME, eventDoctorName).setMandatory().setOnChange(this::updateClinicDoctorMandatory);
            doctorSpecialtyCombo = new ComboField();
            specialityPredicate = anEnum -> checkBySpeciality((Category) anEnum);
            fillCombo(doctorSpecialtyCombo, Category.values(), specialityPredicate);
            eventFields.addField(Fields.DOCTOR_SPECIALTY, doctorSpecialtyCombo).setMandatory();
            eventClinicPhone = new PhoneEditField();
            eventClinicPhone.setIdentifier("clinic-phone-editor");
            eventFields.addField(AppointmentInfoV1.CLINIC_PHONE, eventClinicPhone).setMandatory();
            eventClinicEmail = new EmailEditField();
            eventClinicEmail.setIdentifier("claim-form-clinic-email");
            eventFields.addField(Fields.CLINIC_EMAIL, eventClinicEmail);
            eventDetailsPhotos = new AttachmentField(4, FileType.CLAIM_PHOTO);
            eventDetailsPhotos.getMeasurements().setAfterMargin(12);
            eventDetailsPhotos.setIdentifier("claim-form-upload-visit-summary");
            // An attachment can change the field's height, so the stored measurement is set to the
            // new height and the panel is laid out again.
            eventDetailsPhotos.setOnChange(() -> {
                eventDetailsPhotos.getMeasurements().setHeight(eventDetailsPhotos.getHeight());
                eventFields.update();
            });
            eventFields.addField(Claims.UPLOAD_VISIT_SUMMARY, eventDetailsPhotos);
            contactInfoSeparator = eventFields.addSeparationLine();
            contactInformationTitle = eventFields.addTitle(Wizard.CONTACT_INFORMATION);
            contactPersonName = new EditField().setMaxLength(300);
            eventFields.addField(Fields.CAREOF, contactPersonName).setMandatory();
            contactPersonPhone = new PhoneEditField();
            contactPersonPhone.setIdentifier("person-contact-phone-editor");
            eventFields.addField(AppointmentInfoV1.MOBILE_NUMBER, contactPersonPhone).setMandatory();
            contactPersonEmail = new EmailEditField();
            contactPersonEmail.setIdentifier("claim-form-contact-email");
            eventFields.addField(Fields.EMAIL, contactPersonEmail).setMandatory();
            homeAddress = new EditField().setMaxLength(1000);
            eventFields.addField(LocationInfo.HOME_ADDRESS, homeAddress);
            setUpActionButton(eventFields, this::nextButtonOnClick, Wizard.NEXT_LABEL).setIdentifier("event-next");
            // Sets the initial visibility of the home address before the first layout. Since no
            // appointment is selected yet, this hides it.
            updateCompanySpecificFields();
            eventFields.update();
        }


        /**
         * Moves to the expenses step only when every visible mandatory event field passes
         * validation; otherwise sectionValid shows the errors.
         */
        private void nextButtonOnClick() {
            if (sectionValid()) {
                hyperlink(SectionName.EXPENSES);
            }
        }

        private boolean checkBySpeciality(Category category) {
            return !excludedSpecialties.contains(category);
        }

        @Override
        protected void open() {
            eventFields.clearErrors();
        }

        @Override
        protected void update() {
            // Refilled on every page update. The appointment combo is given the sentinel when
            // "another appointment" is active, and the patient combo prefers the held patient over
            // the appointment's patient. Visibility is worked out before the disabled state
            // because disableFields reads the appointment combo's visibility.
            fillPolicyCombo(policy == null ? 0 : policy.getPolicyId());
            int appointmentId = appointment == null ? 0 : appointment.getAppointmentId();
            fillAppointmentsCombo(isAnotherAppointment ? ANOTHER_APPOINTMENT : appointmentId);
            int patientId = appointment != null ? appointment.getPatientId() : 0;
            fillPatientCombo(patient != null ? patient.getPersonId() : patientId);
            alphaAllEventFields();
            disableFields();
            eventFields.update();
        }

        /**
         * Lists the claim-relevant policies newest first, labelled with number and validity dates.
         * When exactly one policy exists and none is held, it is selected automatically and its
         * change handler runs. When a policy id is given, the combo shows it and the company and
         * active bank form follow the held policy. Otherwise the combo is reset to 0 after a delay
         * of 50.
         */
        private void fillPolicyCombo(int policyID) {
            List<InsurancePolicyDto> policies = InsuranceDetails.getClaimRelevantPolicies();
            // Sorted by start date, newest first. The difference in epoch days acts as the
            // comparator result.
            policies.sort((policy1, policy2) ->
                    policy2.getStartDate().toEpochDay() - policy1.getStartDate().toEpochDay());
            policyCombo.clear();
            for (InsurancePolicyDto policy : policies) {
                policyCombo.add(XVL.formatter.format(Claims.POLICY, policy.getPolicyNumber(), policy.getStartDate(), policy.getEndDate()),
                        policy.getPolicyId());
            }
            if (policies.size() == 1 && policy == null) {
                policyCombo.setValue(policies.get(0).getPolicyId());
                policyComboChange();
            } else if (policyID != 0) {
                policyCombo.setValue(policyID);
                if (!Objects.isNull(policy)) {
                    companyID = policy.getCompanyId();
                    accountSection.changeActiveSection();
                }
            } else {
                XVL.device.schedule(50, () -> policyCombo.setValue(policyID));
            }
        }

        private void fillAppointmentsCombo(int appointmentID) {
            // Only appointments whose patient belongs to the selected policy are listed, newest
            // date first because the comparison is multiplied by -1. Without a policy the combo
            // holds only the "another appointment" entry.
            List<AppointmentGetDto> userAppointments = new ArrayList<>();
            appointmentCombo.clear();
            if (policy != null) {
                for (AppointmentGetDto appointment : getAppointmentsForClaim()) {
                    if (appointment.getPatient().getPolicyId() == policy.getPolicyId()) {
                        userAppointments.add(appointment);
                    }
                }
                userAppointments.sort((app1, app2) -> app1.getScheduledTimestamp()
                        .toLocalDate().compareTo(app2.getScheduledTimestamp().toLocalDate()) * (-1));
                for (AppointmentGetDto appointment : userAppointments) {
                    appointmentCombo.add(XVL.formatter.format(AppointmentInfo.THREE_ELEMENTS_WITH_COMA_FORMAT,
                            appointment.getScheduledTimestamp().toLocalDate(),
                            appointment.getAppointmentCountry(), appointment.getSpeciality()),
                            appointment.getAppointmentId());
                }
            }
            appointmentCombo.add(Claims.ANOTHER_APPOINTMENT, ANOTHER_APPOINTMENT);
            // A zero id means no selection. The reset is then deferred by a delay of 50 and
            // followed by a relayout, rather than applied at once.
            if (appointmentID != 0) {
                appointmentCombo.setValue(appointmentID);
            } else {
                XVL.device.schedule(50, () -> {
                    appointmentCombo.setValue(appointmentID);
                    eventFields.update();
                });
            }
        }

        private void fillPatientCombo(int patientID) {
            // Also updates the shared patient field from the given id, so the id passed in wins
            // over any earlier selection. The list comes from the selected policy's people, with
            // the "another appointment" flag passed through to that lookup.
            patient = InsuranceDetails.findPerson(patientID);
            availablePatients = new ArrayList<>(InsuranceDetails.policyPeople(policy, isAnotherAppointment));

            patientCombo.clear();
            for (PersonDto person : availablePatients) {
                patientCombo.add(String.join(" ", person.getFirstName(), person.getLastName()),
                        person.getPersonId());
            }
            patientCombo.setValue(patientID);
        }

        /**
         * Selecting a policy fixes the company and so chooses which bank form the account step
         * shows. It then clears the event and expense fields, refills them from a linked
         * appointment if there is one, limits the event date to the policy period, and navigates.
         * Because the policy field is already updated, update() sees an unchanged policy id and
         * does not clear the fields a second time.
         */
        private void policyComboChange() {
            policy = InsuranceDetails.findMainPolicy(policyCombo.getValue());
            if (policy != null) {
                companyID = policy.getCompanyId();
                accountSection.changeActiveSection();
                clearFields();
                expenseSection.clearFields();
                if (appointment != null) {
                    fillEventForm();
                }
                eventDate.setRange(policy.getStartDate(), policy.getEndDate()
                        .isAfter(XVL.device.getCurrentDate(0)) ? XVL.device.getCurrentDate(0) :
                        policy.getEndDate());
                hyperlink(SectionName.EVENT);
            }
        }

        private void appointmentComboChange() {
            // Warns when the chosen existing appointment already has a claim, or when its patient
            // carries a company id and so was paid by an insurer. Only the first matching
            // appointment is checked; the selection is kept either way.
            for (AppointmentGetDto appointment : UserDetails.appointments()) {
                if (appointment.getAppointmentId() == appointmentCombo.getValue()) {
                    if (ToolsForAppointment.getClaims(appointment) != null) {
                        Dialog.create(Claims.ALREADY_CLAIMED_WARNING);
                    } else if (appointment.getPatient().getCompanyId() != 0) {
                        InsuranceCompanyClientDto insuranceCompanyDto = InsuranceDetails.findCompany(appointment);
                        Dialog.create(Claims.ALREADY_PAID_BY_INSURANCE_COMPANY,
                                InsuranceDetails.localizeCompanyName(insuranceCompanyDto,
                                        appointment.getPatient().getPackageType()));
                    }
                    break;
                }
            }

            // The flag must be set before the combos are refilled below, because fillCombo filters
            // specialties only while it is true.
            isAnotherAppointment = appointmentCombo.getValue() == ANOTHER_APPOINTMENT;
            appointment = ToolsForAppointment.getAppointment(appointmentCombo.getValue());
            eventFields.clearErrors();
            fillPatientCombo(!isAnotherAppointment && appointment != null ? appointment.getPatientId() : 0);
            fillCombo(countryCombo, Countries.values(), null);
            fillCombo(doctorSpecialtyCombo, Category.values(), specialityPredicate);
            // This clears the event section's own fields, not the whole page. Expenses and bank
            // details stay as entered.
            clearFields();
            if (isAnotherAppointment) {
                // For "another appointment", a policy with exactly one person who passes
                // validatePerson is chosen automatically, which also fills the contact block
                // through patientComboChange.
                if (availablePatients.size() == 1 && InsuranceDetails.validatePerson(availablePatients.get(0))) {
                    patientCombo.setValue(availablePatients.get(0).getPersonId());
                    patientComboChange();
                }
            } else {
                fillEventForm();
            }
            setContactInformation();
            hyperlink(SectionName.EVENT);
        }

        private void patientComboChange() {
            // A person who fails validatePerson is sent to the add-patient view, and the selection
            // is dropped meanwhile. When that view reports back, the combo takes the person chosen
            // there and this handler runs again, so the check repeats on the updated person.
            patient = InsuranceDetails.findPerson(patientCombo.getValue());
            if (!InsuranceDetails.validatePerson(patient)) {
                AccountManagementController.addPatientViewBuilder(InsuranceClaim.this)
                        .incomingAction(() -> {
                            patientCombo.setValue(AddPatientDetailsState.getInstance().getSelectedPerson().getPersonId());
                            patientComboChange();
                        })
                        .person(patient)
                        .preselectPerson(false)
                        .hidePatientDropdown(true)
                        .show();
                patient = null;
                patientCombo.setValue(0);
                eventFields.update();
            } else {
                setContactInformation();
                hyperlink(SectionName.EVENT);
            }
        }

        /**
         * Fills a combo from a dictionary enum, sorted case-insensitively by localized text, with
         * value ordinal + 1 so that 0 means nothing chosen. A predicate filters items only while
         * isAnotherAppointment is true, so an existing appointment's specialty always stays
         * selectable. For example, a Category with ordinal 3 is stored as 4 and read back later as
         * Category.values()[4 - 1].
         */
        private void fillCombo(ComboField comboField, Enum<? extends Language.Dictionary>[] list,
                               Predicate<Enum<? extends Language.Dictionary>> predicate) {
            List<Enum<? extends Language.Dictionary>> items = new ArrayList<>(list.length);
            if (predicate != null) {
                for (Enum<? extends Language.Dictionary> item : list) {
                    if (isAnotherAppointment) {
                        if (predicate.test(item)) {
                            items.add(item);
                        }
                    } else {
                        items.add(item);
                    }
                }
            } else {
                items.addAll(Arrays.asList(list));
            }
            items.sort((value1, value2) -> ((Language.Dictionary) value1).local()
                    .compareToIgnoreCase(((Language.Dictionary) value2).local()));
            comboField.clear();
            for (Enum<? extends Language.Dictionary> dictionary : items) {
                comboField.add(((Language.Dictionary) dictionary).local(), dictionary.ordinal() + 1);
            }
        }

        /**
         * Requires a non-null appointment; every caller checks this first. Country and specialty
         * are mapped to ordinal + 1 to match fillCombo's values, and the mandatory flags are
         * recomputed last because the clinic and doctor names were just set.
         */
        private void fillEventForm() {
            patientCombo.setValue(appointment.getPatientId());
            eventDate.setValue(appointment.getScheduledTimestamp().toLocalDate());
            eventDescription.setValue(appointment.getNotes());
            countryCombo.setValue(appointment.getAppointmentCountry().ordinal() + 1);
            eventClinicName.setValue(Doctors.getClinicNameFromAppointment(appointment));
            eventDoctorName.setValue(Doctors.getDoctorName(appointment.getProfileDetails()));
            doctorSpecialtyCombo.setValue(appointment.getSpeciality().ordinal() + 1);
            eventClinicPhone.setValue(ToolsForDoctor.getRowLocationPhones(appointment.getProfileDetails()));
            eventDetailsPhotos.setupDto(null);
            homeAddress.setValue(appointment.getHomeAddressInHomeCountry());
            updateClinicDoctorMandatory();
        }

        /**
         * With an appointment, the contact comes from the appointment's own patient name, phone
         * and email. Without one, it uses the wizard's default contact name, the user's stored
         * email, and the user's phone when set; otherwise the country value of the claim company,
         * or IL when no company is known, is passed to the phone field.
         */
        private void setContactInformation() {
            if (appointment != null) {
                contactPersonName.setValue(InsuranceDetails.getFullNamePatientLatin(appointment.getPatient()));
                contactPersonPhone.setValue(appointment.getPhone());
                contactPersonEmail.setValue(appointment.getEmail());
            } else {
                contactPersonName.setValue(ToolsForWizard.getDefaultFullContactName());
                InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(companyID);
                if (UserDetails.phone() != null) {
                    contactPersonPhone.setValue(UserDetails.phone());
                } else {
                    Countries localCountry = companyID != 0 ? company.getHomeCountry() : Countries.IL;
                    contactPersonPhone.setValue(localCountry.name());
                }
                contactPersonEmail.setValue(UserDetails.email());
            }
        }

        private void alphaAllEventFields() {
            // The appointment combo appears once a policy is chosen, or when the held
            // appointment's patient has a policy.
            boolean patientBelongsPolicy = policy != null ||
                    appointment != null && InsuranceDetails.findPolicyByPerson(appointment.getPatientId()) != null;
            appointmentTitle.setAlpha(patientBelongsPolicy);
            appointmentCombo.setAlpha(patientBelongsPolicy);

            // True for any positive combo value, including the "another appointment" sentinel. An
            // existing appointment shows separate clinic and doctor name fields, while "another
            // appointment" shows one combined name field plus clinic phone and email.
            boolean shouldEnable = isAppointmentSelected();
            eventFields.findField(visitInfoSeparator).setAlpha(shouldEnable);
            visitInformationTitle.setAlpha(shouldEnable);
            patientCombo.setAlpha(shouldEnable);
            eventDate.setAlpha(shouldEnable);
            countryCombo.setAlpha(shouldEnable);
            eventDescription.setAlpha(shouldEnable);
            eventClinicName.setAlpha(shouldEnable && !isAnotherAppointment);
            eventDoctorName.setAlpha(shouldEnable && !isAnotherAppointment);
            eventClinicDoctorName.setAlpha(shouldEnable && isAnotherAppointment);
            doctorSpecialtyCombo.setAlpha(shouldEnable);
            eventDetailsPhotos.setAlpha(shouldEnable);
            eventClinicPhone.setAlpha(shouldEnable && isAnotherAppointment);
            eventClinicEmail.setAlpha(shouldEnable && isAnotherAppointment);
            eventFields.findField(contactInfoSeparator).setAlpha(shouldEnable);
            contactInformationTitle.setAlpha(shouldEnable);
            contactPersonName.setAlpha(shouldEnable);
            contactPersonPhone.setAlpha(shouldEnable);
            contactPersonEmail.setAlpha(shouldEnable);
            homeAddress.setAlpha(shouldEnable);
            // Must come last: it overrides the home address visibility set just above, based on
            // whether the company uses the advanced claim flow.
            updateCompanySpecificFields();
        }

        private boolean isAppointmentSelected() {
            // Needs both a visible appointment combo and a positive value, so a combo hidden for
            // lack of a policy counts as no selection even if it still holds a value.
            return appointmentCombo.getAlpha() > 0 && appointmentCombo.getValue() > 0;
        }

        private void disableFields() {
            // Fields are locked while an existing appointment is selected in a visible combo
            boolean disableFields = (!isAnotherAppointment || appointmentCombo.getValue() == 0) &&
                    appointmentCombo.getAlpha() > 0;
            patientCombo.setDisabled(disableFields);
            eventDate.setDisabled(disableFields);
            countryCombo.setDisabled(disableFields);
            eventClinicName.setDisabled(disableFields);
            eventDoctorName.setDisabled(disableFields);
            doctorSpecialtyCombo.setDisabled(disableFields);
            // The clinic phone is locked only when it already holds a valid, non-empty number. A
            // linked appointment with no usable phone therefore still lets the user type one.
            eventClinicPhone.setDisabled(StringUtils.isNotEmpty(eventClinicPhone.getValue()) &&
                    eventClinicPhone.isValid() && disableFields);
            eventClinicEmail.setDisabled(disableFields);
        }

        private void updateCompanySpecificFields() {
            // The home address is shown and mandatory only when an appointment or "another
            // appointment" is selected and the resolved company uses the advanced claim flow.
            boolean shouldEnableAddress = isAppointmentSelected() && ToolsForInsurance.isAdvancedClaimFlow(findCompanyId());
            homeAddress.setMandatory(shouldEnableAddress);
            homeAddress.setAlpha(shouldEnableAddress);
        }

        @Override
        protected boolean sectionValid() {
            // Called both from the event Next button and from the account step's submit. When the
            // user is on another step, the handler first navigates back to EVENT and only focuses
            // the first invalid field after a delay of 500.
            if (!eventFields.validate()) {
                eventFields.showError().then(() -> {
                    if (currentSectionName != SectionName.EVENT) {
                        hyperlink(SectionName.EVENT);
                        XVL.device.schedule(500, eventFields::focusOnInvalid);
                    } else {
                        eventFields.focusOnInvalid();
                    }
                });
                return false;
            }
            return true;
        }

        @Override
        protected void clearFields() {
            // Resets the event inputs, with the event date set to today. The mandatory flags are
            // recomputed at the end, so with both names now null the clinic and doctor fields
            // become mandatory again.
            patientCombo.setValue(0);
            eventDate.setValue(XVL.device.getCurrentDate(0));
            countryCombo.setValue(0);
            eventClinicName.setValue(null);
            eventDoctorName.setValue(null);
            eventClinicDoctorName.setValue(null);
            doctorSpecialtyCombo.setValue(0);
            eventClinicPhone.setValue(null);
            eventClinicEmail.setValue(null);
            eventDescription.setValue(null);
            eventDetailsPhotos.setupDto(null);
            contactPersonPhone.setValue(null);
            contactPersonName.setValue(null);
            homeAddress.setValue(null);
            eventFields.update();
            updateClinicDoctorMandatory();
        }

        /**
         * Keeps appointments that are scheduled, whose visit took place, or whose previous status
         * was "visit took place". When the user has no appointments it returns
         * Collections.emptyList(), which cannot be modified; fillAppointmentsCombo only iterates
         * over it.
         */
        private List<AppointmentGetDto> getAppointmentsForClaim() {
            List<AppointmentGetDto> appointments = new ArrayList<>();
            if (!UserDetails.appointments().isEmpty()) {
                for (AppointmentGetDto appointment : UserDetails.appointments()) {
                    if (appointment.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                            appointment.getStatus() == Status.VISIT_TOOK_PLACE ||
                            Status.getPreviousStatus(appointment) == Status.VISIT_TOOK_PLACE) {
                        appointments.add(appointment);
                    }
                }
                return appointments;
            }
            return Collections.emptyList();
        }

        private void updateClinicDoctorMandatory() {
            // Both fields are mandatory only while both are null. For example, once a doctor name
            // is typed, neither field is required.
            boolean isMandatory = eventDoctorName.getValue() == null && eventClinicName.getValue() == null;
            eventClinicName.setMandatory(isMandatory);
            eventDoctorName.setMandatory(isMandatory);
        }

        /**
         * Builds the doctor profile sent with a claim that has no linked appointment. The single
         * combined clinic/doctor name is used as profile name, pseudonym, contact first name and
         * location name. Country and specialty are read back as value - 1, so both combos must
         * hold a selection; a value of 0 would index -1 and throw.
         */
        protected ProfileRevisionDto createClaimProfile() {
            ProfileRevisionDto revision = new ProfileRevisionDto();
            revision.setName(eventClinicDoctorName.getValue());
            revision.setPseudonym(eventClinicDoctorName.getValue());
            revision.setCountry(Countries.values()[countryCombo.getValue() - 1]);
            Map<Category, List<SubSpeciality>> specialities = new EnumMap<>(Category.class);
            specialities.put(Category.values()[doctorSpecialtyCombo.getValue() - 1], java.util.Collections.emptyList());
            revision.setSpecialities(specialities);
            ContactDto contact = new ContactDto();
            contact.setFirstName(eventClinicDoctorName.getValue());
            contact.setPhoneNumber(eventClinicPhone.getValue());
            contact.setEmail(eventClinicEmail.getValue());
            revision.setContacts(java.util.Collections.singletonList(contact));
            LocationRevisionDto locationRevision = new LocationRevisionDto();
            locationRevision.setName(eventClinicDoctorName.getValue());
            locationRevision.setCountry(Countries.values()[countryCombo.getValue() - 1]);
            revision.setLocationRevisions(java.util.Collections.singletonList(locationRevision));
            return revision;
        }
    }

    /**
     * Second step of the form: it keeps the claimed expenses together with the photo field
     * attached to each one, and shows them through a claim card.
     */
    private class ExpenseSection extends AbstractClaimSection {

        private final FieldsPanel expenseFields = new FieldsPanel();
        private final PatientClaimCard<InsuranceClaim> claimCard;
        /**
         * Shared with the claim card, so the card sees the same expense-to-photo pairs that
         * addNewExpense and removeExpense maintain. The keys are the expense DTOs themselves.
         */
        private final Map<AppointmentExtraDto, AttachmentField> expensesPhotos;
        private List<AppointmentExtraDto> expensesList;

        protected ExpenseSection(InsuranceClaim owner) {
            super(owner, SectionName.EXPENSES);
            expenseFields.setParent(this);
            expensesPhotos = new HashMap<>();
            expensesList = new ArrayList<>();
            claimCard = (PatientClaimCard<InsuranceClaim>) new PatientClaimCard<>(owner, expensesPhotos).setPadding(Indent.zero());
            ButtonField addNewExpense = (ButtonField) new ButtonField(Claims.ADD_NEW_EXPENSE, ButtonField.ButtonStyle.LIGHT_BLUE)
                    .setOnClick(() -> NewExpenseDialog.present(owner, null, null));
            expenseFields.addTitle(Claims.EXPENSES);
            expenseFields.addField(claimCard);
            expenseFields.addField(addNewExpense);
            setUpActionButton(expenseFields, this::nextButtonOnClick, Wizard.NEXT_LABEL).setIdentifier("expense-next");
        }

        private void nextButtonOnClick() {
            if (sectionValid()) {
                hyperlink(SectionName.ACCOUNT);
            }
        }

        @Override
        protected void open() {
            expenseFields.clearErrors();
        }

        @Override
        protected void update() {
            // With a linked appointment, the list is taken from the appointment DTO, onto which
            // getAppointment first writes the current list. Without one, the list kept here stays
            // in place.
            if (appointment != null) {
                expensesList = InsuranceClaim.this.getAppointment().getExtras();
            }
            claimCardUpdate();
        }

        @Override
        protected void clearFields() {
            expensesList = new ArrayList<>();
            expensesPhotos.clear();
        }

        /**
         * The card reports the height its content needs; a height of 0 hides the card, and the
         * panel is laid out again.
         */
        private void claimCardUpdate() {
            float height = claimCard.update();
            claimCard.setHeight(height);
            claimCard.setAlpha(height > 0);
            expenseFields.update();
        }

        private void addNewExpense(AppointmentExtraDto extra, AttachmentField photo) {
            expensesList.add(extra);
            expensesPhotos.put(extra, photo);
            claimCardUpdate();
        }

        private void removeExpense(AppointmentExtraDto extra) {
            expensesList.remove(extra);
            expensesPhotos.remove(extra);
            claimCardUpdate();
        }

        private List<AppointmentExtraDto> getExpensesList() {
            return expensesList;
        }

        @Override
        protected boolean sectionValid() {
            // Every expense's amount × quantity is converted into the user's currency before
            // summing. For example, 2 × 50 in another currency is converted as 100 of that
            // currency. An empty list is refused before any total is computed.
            double total = 0;
            Currency currency = User.getCurrency();

            if (CollectionUtils.isEmpty(expensesList)) {
                Dialog.create(Claims.ADD_AN_EXPENSE);
                return false;
            }

            for (AppointmentExtraDto expense : expensesList) {
                double amount = CurrencyProvider.convertAmount(expense.getAmount() * expense.getQuantity(), expense.getCurrency(), currency);
                total = total + amount;
            }

            if (!isValidAmount(total)) {
                Dialog.create(Claims.NEGATIVE_CLAIM_AMOUNT);
                return false;
            }
            return true;
        }

        /**
         * The total must be positive. Exactly 0 is also accepted when the company uses the
         * advanced claim flow, and a negative total is always refused.
         */
        private boolean isValidAmount(double total) {
            return total > 0 || (ToolsForInsurance.isAdvancedClaimFlow(findCompanyId()) && total == 0);
        }
    }

    /**
     * Base for the two interchangeable bank forms of the account step. Each component takes its
     * owner's section name and is shown or hidden by toggling its own fields panel, and each one
     * builds the bank part of the claim details.
     */
    private abstract class ClaimSectionComponent extends AbstractClaimSection {
        private ClaimSectionComponent(CompositeAccountSection owner) {
            super(owner.getSectionName());
        }

        protected abstract ClaimDetailsDto collectClaimData();

        @Override
        public View setAlpha(boolean alpha) {
            return getFieldsPanel().setAlpha(alpha);
        }

        protected abstract FieldsPanel getFieldsPanel();
    }

    /**
     * The account step. It holds both bank forms but shows and validates only the one chosen by
     * the company's claim flow, and it submits the whole claim.
     */
    private final class CompositeAccountSection extends AbstractClaimSection {
        private final AccountSectionComponent accountSectionComponent;
        private final JapanPostBankSectionComponent japanPostBankSectionComponent;
        private final List<ClaimSectionComponent> components;

        private CompositeAccountSection(AppointmentExtraEditor owner) {
            super(owner, SectionName.ACCOUNT);
            accountSectionComponent = new AccountSectionComponent(this);
            japanPostBankSectionComponent = new JapanPostBankSectionComponent(this);
            components = Arrays.asList(accountSectionComponent, japanPostBankSectionComponent);
        }

        /**
         * All three checks run. The account form is validated first and shows its own errors,
         * while the expense check runs only when the event check passed. If the event or expense
         * step failed, a dialog leads back to the first failing step; if only the account form
         * failed, its own error display is all that happens. Nothing is sent until all three pass.
         */
        public void submitClaim() {
            boolean accountValid = getActiveSection().sectionValid();
            boolean eventValid = eventSection.sectionValid();
            boolean expenseValid = eventValid && expenseSection.sectionValid();
            if (!accountValid || !eventValid || !expenseValid) {
                if (!eventValid || !expenseValid) {
                    Dialog.create(Claims.INVALID_INFORMATION)
                            .then(() -> hyperlink(eventValid ? SectionName.EXPENSES : SectionName.EVENT));
                }
                return;
            }

            // On success this clears both bank forms (clearFields here is the account section's
            // own) and the expenses, refreshes the user token, and moves to the claims list.
            Runnable success = () -> {
                clearFields();
                expenseSection.clearFields();
                User.refreshToken();
                hyperlink("claimsList");
            };
            AppointmentPostDto appointmentPost = prepareSubmitClaimDto();
            // The built claim is checked for total attachment size before sending; if the limit is
            // exceeded, submission stops here.
            if (AttachmentUtils.isSizeLimitExceed(AttachmentUtils.extractPhotosFromClaim(appointmentPost))) {
                return;
            }
            User.setShadeTitle(Wizard.LENGTHY_PROCESS_WARNING);
            RestController.saveAppointment(appointmentPost, new RestController.Callback<TokenStatusDto>() {
                @Override
                public void result(TokenStatusDto object) {
                    Dialog.create(Claims.CLAIM_WAS_SENT)
                            .then(success);
                }

                @Override
                public void error(com.belverex.language.Error error, String details, Map<String, Object> info) {
                    if (error == com.belverex.language.Error.POLICY_NOT_FOUND) {
                        Dialog.create(Claims.INVALID_POLICY_MESSAGE,
                                        InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompanyByCompanyId(policy.getCompanyId())))
                                .then(() -> hyperlink("home"));
                    } else if (error == com.belverex.language.Error.PASSWORD_PROTECTED_FILE_UNSUPPORTED) {
                        Dialog.create(error);
                    } else {
                        Dialog.create(error)
                                .then(() -> hyperlink("home"));
                    }
                }
            });
        }

        @Override
        protected void open() {
            getActiveSection().open();
        }

        @Override
        protected void clearFields() {
            components.forEach(component -> component.clearFields());
        }

        @Override
        protected void update() {
            // The active form is re-chosen on each update, because the company can change when
            // another policy is selected.
            changeActiveSection();
            getActiveSection().update();
        }

        @Override
        protected boolean sectionValid() {
            return getActiveSection().sectionValid();
        }

        /**
         * Hides both bank forms and then shows only the active one, so at most one is ever
         * visible.
         */
        public void changeActiveSection() {
            components.forEach(component -> component.setAlpha(false));
            getActiveSection().setAlpha(true);
        }

        /**
         * The Japan Post form is used when the resolved company uses the advanced claim flow, and
         * the general bank form otherwise, including when no company is known.
         */
        public ClaimSectionComponent getActiveSection() {
            if (ToolsForInsurance.isAdvancedClaimFlow(findCompanyId())) {
                return japanPostBankSectionComponent;
            }
            return accountSectionComponent;
        }

        /**
         * Builds the request from all three steps. The advanced flow sends the claim straight to
         * the insurer and includes the home address; otherwise the claim is opened without an
         * address. Without a linked appointment, the timestamp joins the chosen event date with
         * the current time.
         */
        private AppointmentPostDto prepareSubmitClaimDto() {
            AppointmentPostDto savedAppointment = new AppointmentPostDto();
            boolean isAdvancedClaimFlow = ToolsForInsurance.isAdvancedClaimFlow(findCompanyId());
            savedAppointment.setStatus(isAdvancedClaimFlow ? Status.CLAIM_SEND_TO_INSURER : Status.CLAIM_OPEN);
            savedAppointment.setScheduledTimestamp(appointment != null ? appointment.getScheduledTimestamp() :
                    LocalDateTime.of(eventSection.eventDate.getValue(), XVL.device.getCurrentTime()));
            savedAppointment.setNotes(eventSection.eventDescription.getValue());
            savedAppointment.setPhotos(eventSection.eventDetailsPhotos.getPhotos());
            savedAppointment.setCareOf(eventSection.contactPersonName.getValue());
            savedAppointment.setPhone(eventSection.contactPersonPhone.getValue());
            savedAppointment.setEmail(eventSection.contactPersonEmail.getValue());
            savedAppointment.setSpeciality(Category.values()[eventSection.doctorSpecialtyCombo.getValue() - 1]);
            // Location fields are copied only for home-visit appointment types.
            if (appointment != null && (appointment.getAppointmentType() == AppointmentType.REGULAR_HOME ||
                    appointment.getAppointmentType() == AppointmentType.URGENT_HOME)) {
                savedAppointment.setCity(appointment.getCity());
                savedAppointment.setState(appointment.getState());
                savedAppointment.setLatitude(appointment.getLatitude());
                savedAppointment.setLongitude(appointment.getLongitude());
            }
            savedAppointment.setHomeAddressInHomeCountry(
                    isAdvancedClaimFlow ? eventSection.homeAddress.getValue() : null);
            savedAppointment.setExtras(expenseSection.getExpensesList());
            ClaimSectionComponent activeSection = getActiveSection();
            ClaimDetailsDto claimDetails = new ClaimDetailsDto(activeSection.collectClaimData());
            // Falls back to the policy's company when companyID is 0, so either a positive
            // companyID or a selected policy is required here.
            claimDetails.setCompanyId((companyID) > 0 ? companyID : policy.getCompanyId());
            savedAppointment.setPatientId(patient != null ? patient.getPersonId() : 0);
            // A linked, existing appointment ties the claim to its location, profile and
            // appointment id. "Another appointment", or no appointment at all, sends a profile
            // built from the event fields instead.
            if (appointment != null && !isAnotherAppointment) {
                savedAppointment.setLocationId(appointment.getLocationId());
                savedAppointment.setProfileId(appointment.getProfileId());
                claimDetails.setAppointmentId(appointment.getAppointmentId());
                savedAppointment.setPatientCountry(appointment.getAppointmentCountry());
            } else {
                claimDetails.setProfile(eventSection.createClaimProfile());
            }
            savedAppointment.setClaimDetails(claimDetails);
            return savedAppointment;
        }

    }

    /**
     * Bank form for the advanced claim flow: a radio choice between Japan Post and any other bank,
     * with the visible fields and their validators switched by updateFields.
     */
    private final class JapanPostBankSectionComponent extends ClaimSectionComponent {
        private final FieldsPanel bankFields = new FieldsPanel();
        private final SelectionGroupField<BankSvBanks> bankSelection;
        private final EditField bankAccountName;
        private final EditField bankName;
        private final EditField bankNumber;
        private final EditField bankBranch;
        private final EditField bankBranchNumber;
        private final GenericComboField<BankAccountType, BankAccountType> bankAccountType;
        private final EditField bankAccountNumber;
        private final EditField codeNumber;
        private final ButtonField submitButton;

        private JapanPostBankSectionComponent(CompositeAccountSection owner) {
            super(owner);
            bankFields.setParent(owner);
            bankFields.addField(new TextField(TextField.TextStyle.SIMPLE_GRAY, Claims.BANK_INSTRUCTIONS));
            bankSelection = new SelectionGroupField<>(SelectionGroupField.SelectionStyle.RADIO);
            bankSelection.addOptions(BankSvBanks.values());
            bankSelection.setNotFilledErrorMessage(Wizard.FIELD_IS_REQUIRED);
            // Every click on a radio option re-runs updateFields, which swaps field visibility and
            // validators to match the chosen bank.
            bankSelection.setOnClick(this::updateFields);
            bankFields.addField(bankSelection);
            bankAccountName = new EditField().setMaxLength(200);
            bankAccountName.setDirection(BaseStyle.Direction.LTR);
            bankFields.addField(Claims.ACCOUNT_NAME, bankAccountName)
                    .setMandatory();
            bankName = new EditField().setMaxLength(200);
            bankName.setDirection(BaseStyle.Direction.LTR);
            bankFields.addField(PaymentInfo.BANK_NAME, bankName)
                    .setMandatory();
            bankNumber = new EditField();
            bankNumber.setMaxLength(200).setDirection(BaseStyle.Direction.LTR)
                    .validate(() -> StringUtils.isDigitsOnly(bankNumber.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Claims.BANK_NUMBER_SHORT, bankNumber)
                    .setMandatory();
            bankBranch = new EditField().setMaxLength(200);
            bankBranch.setDirection(BaseStyle.Direction.LTR);
            bankFields.addField(Claims.BRANCH_NAME, bankBranch)
                    .setMandatory();
            bankBranchNumber = new EditField();
            bankBranchNumber.setMaxLength(200).setDirection(BaseStyle.Direction.LTR)
                    .validate(() -> StringUtils.isDigitsOnly(bankBranchNumber.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Claims.BRANCH_NUMBER_SHORT, bankBranchNumber)
                    .setMandatory();
            List<BankAccountType> array = Arrays.asList(BankAccountType.values());
            bankAccountType = new GenericComboField<>(array, array);
            bankFields.addField(Claims.ACCOUNT_TYPE, bankAccountType)
                    .setMandatory();
            bankAccountNumber = new EditField();
            bankAccountNumber.setMaxLength(8).setDirection(BaseStyle.Direction.LTR)
                    .validate(() -> StringUtils.isDigitsOnly(bankAccountNumber.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Claims.ACCOUNT_NUMBER_EIGHT_DIGITS, bankAccountNumber)
                    .setMandatory();
            codeNumber = new EditField();
            codeNumber.setMaxLength(5).setDirection(BaseStyle.Direction.LTR)
                    .validate(() -> StringUtils.isDigitsOnly(codeNumber.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Claims.CODE_NUMBER_FIVE_DIGITS, codeNumber)
                    .setMandatory();
            submitButton = (ButtonField) setUpActionButton(bankFields, owner::submitClaim, Claims.SUBMIT_CLAIM).setIdentifier("jpb-submit-claim");
        }

        @Override
        protected ClaimDetailsDto collectClaimData() {
            ClaimDetailsDto claimDetails = new ClaimDetailsDto();
            claimDetails.setAccountHolder(bankAccountName.getValue());
            claimDetails.setAccountNumber(bankAccountNumber.getValue());
            if (bankSelection.getSelectedValues().contains(BankSvBanks.OTHER)) {
                claimDetails.setBankId(Integer.parseInt(Banks.OTHER_BANK_INSTITUTION.getBankId()));
                claimDetails.setBankName(bankName.getValue());
                claimDetails.setBankNumber(bankNumber.getValue());
                claimDetails.setBranch(bankBranch.getValue());
                claimDetails.setBranchNumber(bankBranchNumber.getValue());
                claimDetails.setAccountTypeEnum(bankAccountType.getValue());
            } else {
                claimDetails.setBankId(Integer.parseInt(Banks.JAPAN_POST_BANK.getBankId()));
                claimDetails.setCodeNumber(codeNumber.getValue());
            }
            return claimDetails;
        }

        @Override
        protected void open() {
            bankFields.clearErrors();
        }

        @Override
        protected void update() {
            updateFields();
        }

        @Override
        protected void clearFields() {
            bankFields.resetFields();
            bankFields.update();
        }

        @Override
        protected boolean sectionValid() {
            // An empty radio choice is refused first, with the choice's own error, before the
            // panel's field checks run.
            if (bankSelection.getSelectedValues().isEmpty()) {
                bankSelection.showError();
                return false;
            }
            if (!bankFields.validate()) {
                bankFields.showError().then(bankFields::focusOnInvalid);
                return false;
            }
            return true;
        }

        @Override
        protected FieldsPanel getFieldsPanel() {
            return bankFields;
        }

        /**
         * With no bank chosen, every input is hidden. Once a bank is chosen, the holder name and
         * account number always show; the other-bank fields show only for OTHER, and the code
         * number only for Japan Post.
         */
        private void updateFields() {
            if (bankSelection.getSelectedValues().isEmpty()) {
                Stream.<FieldAdapter>of(bankAccountName, bankName, bankNumber, bankBranch,
                        bankBranchNumber, bankAccountNumber, bankAccountType, codeNumber)
                        .forEach(view -> view.setAlpha(false));
                return;
            }
            bankAccountName.setAlpha(true);
            bankAccountNumber.setAlpha(true);
            boolean isOther = bankSelection.getSelectedValues().contains(BankSvBanks.OTHER);
            Stream.<FieldAdapter>of(bankName, bankNumber, bankBranch, bankBranchNumber, bankAccountType)
                    .forEach(view -> view.setAlpha(isOther));
            codeNumber.setAlpha(!isOther);
            Predicate<String> anyValue = value -> true;
            // Japan Post needs an exact 8-digit account number and a mandatory 5-digit code, while
            // its bank and branch numbers only need to be digits. Another bank needs exactly 4, 3
            // and 7 digits for bank number, branch number and account number, and the code becomes
            // optional and accepts any value. For example, "1234567" passes as another bank's
            // account number but fails for Japan Post.
            if (!isOther) {
                bankNumber.setMaxLength(200)
                        .validate(() -> StringUtils.isDigitsOnly(bankNumber.getValue()))
                        .setErrorMessage(Claims.ENTER_DIGITS_ONLY)
                        .setPlaceholder(Claims.BANK_NUMBER_SHORT);
                bankBranchNumber.setMaxLength(200)
                        .validate(() -> StringUtils.isDigitsOnly(bankBranchNumber.getValue()))
                        .setErrorMessage(Claims.ENTER_DIGITS_ONLY)
                        .setPlaceholder(Claims.BRANCH_NUMBER_SHORT);
                bankAccountNumber.setMaxLength(8)
                        .validate(value -> value != null && value.matches("\\d{8}"))
                        .setErrorMessage(Claims.ACCOUNT_NUMBER_VALIDATION_8)
                        .setPlaceholder(Claims.ACCOUNT_NUMBER_EIGHT_DIGITS);
                codeNumber.validate(value -> value != null && value.matches("\\d{5}"))
                        .setErrorMessage(Claims.CODE_NUMBER_VALIDATION)
                        .setMandatory(true);
            } else {
                bankNumber.setMaxLength(4)
                        .validate(value -> value != null && value.matches("\\d{4}"))
                        .setErrorMessage(Claims.BANK_NUMBER_VALIDATION_4)
                        .setPlaceholder(Claims.BANK_NUMBER_FOUR_DIGITS);
                bankBranchNumber.setMaxLength(3)
                        .validate(value -> value != null && value.matches("\\d{3}"))
                        .setErrorMessage(Claims.BANK_BRANCH_NUMBER_VALIDATION_3)
                        .setPlaceholder(Claims.BANK_BRANCH_NUMBER_THREE_DIGITS);
                bankAccountNumber.setMaxLength(7)
                        .validate(value -> value != null && value.matches("\\d{7}"))
                        .setErrorMessage(Claims.ACCOUNT_NUMBER_VALIDATION_7)
                        .setPlaceholder(Claims.ACCOUNT_NUMBER_SEVEN_DIGITS);
                codeNumber.validate(anyValue)
                        .setMandatory(false);
            }
            bankFields.update();
        }
    }

    /**
     * Bank form for companies outside the advanced flow: account owner, a bank chosen from the
     * company's home country, and numeric branch and account numbers.
     */
    private final class AccountSectionComponent extends ClaimSectionComponent {
        /**
         * Country the bank combo was last filled for. It starts null, so the first update always
         * fills the combo.
         */
        private Countries bankCountryUpdate;
        private final FieldsPanel bankFields = new FieldsPanel();
        private final EditField bankAccountNameEdit;
        private final ComboField bankCombo;
        private final EditField bankBranchEdit;
        private final EditField bankAccountNumberEdit;

        private AccountSectionComponent(CompositeAccountSection owner) {
            super(owner);
            bankFields.setParent(owner);
            bankFields.addField(new TextField(TextField.TextStyle.SIMPLE_GRAY, Claims.BANK_INSTRUCTIONS));
            bankAccountNameEdit = new EditField().setMaxLength(100);
            bankAccountNameEdit.setDirection(BaseStyle.Direction.LTR);
            bankFields.addField(Fields.ACCOUNT_OWNER_NAME, bankAccountNameEdit)
                    .setMandatory();
            bankCombo = new ComboField();
            bankFields.addField(Fields.BANK, bankCombo)
                    .setMandatory();
            bankBranchEdit = new EditField().setMaxLength(100);
            bankBranchEdit.validate(() -> StringUtils.isDigitsOnly(bankBranchEdit.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Fields.BRANCH, bankBranchEdit)
                    .setMandatory();
            bankAccountNumberEdit = new EditField().setMaxLength(100);
            bankAccountNumberEdit.validate(() -> StringUtils.isDigitsOnly(bankAccountNumberEdit.getValue()))
                    .setErrorMessage(Claims.ENTER_DIGITS_ONLY);
            bankFields.addField(Fields.ACCOUNT_NUMBER, bankAccountNumberEdit)
                    .setMandatory();
            setUpActionButton(bankFields, owner::submitClaim, Claims.SUBMIT_CLAIM)
                    .setIdentifier("account-submit-claim");
        }

        @Override
        protected ClaimDetailsDto collectClaimData() {
            ClaimDetailsDto claimDetails = new ClaimDetailsDto();
            claimDetails.setBankId(Integer.parseInt(Banks.values()
                    [bankCombo.getValue() - 1].getBankId()));
            claimDetails.setBranch(bankBranchEdit.getValue());
            claimDetails.setAccountNumber(bankAccountNumberEdit.getValue());
            claimDetails.setAccountHolder(bankAccountNameEdit.getValue());
            return claimDetails;
        }

        @Override
        protected void open() {
            bankFields.clearErrors();
        }

        @Override
        protected void update() {
            // Refills the banks only when the company's home country has changed since the last
            // fill, and keeps the returned country for the next comparison.
            bankCountryUpdate = fillBankCombo(companyID, bankCountryUpdate, bankCombo);
        }

        @Override
        protected void clearFields() {
            bankFields.resetFields();
            bankFields.update();
        }

        @Override
        protected boolean sectionValid() {
            if (!bankFields.validate()) {
                bankFields.showError().then(bankFields::focusOnInvalid);
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected FieldsPanel getFieldsPanel() {
            return bankFields;
        }
    }


    /**
     * The two radio options of the Japan Post form, each labelled by formatting its Banks
     * dictionary entry.
     */
    private enum BankSvBanks implements SelectionGroupField.OptionKey {
        JAPAN_POST(Banks.JAPAN_POST_BANK),
        OTHER(Banks.OTHER_BANK_INSTITUTION);

        private final Language.Dictionary text;

        BankSvBanks(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

}
