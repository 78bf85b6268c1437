/*
 * Builds and runs a short appointment-request form in which the user picks a patient, describes
 * the problem, gives contact details and chooses a specialty and visit type. The form fields are
 * created once in initialize. open then fills the specialty and visit-type choices from doctor
 * data, and update wires the handlers. On submit, a video visit hands the entered data to
 * WizardForm for the online-service flow. Any other visit type creates a case and then a task
 * through RestController. It then refreshes the user and sends an HTML message built from the
 * form, with photos and contacts, before returning home.
 */
package com.belverex.home;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.api.EventDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MessageContactDto;
import com.belverex.api.MessageDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.api.TaskDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.EmailEditor;
import com.belverex.components.editors.PhoneEditor;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.enums.CaseType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.MessengerEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.Environment;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.insurance.patientlistview.PatientListState;
import com.belverex.insurance.patientlistview.logic.PatientDetailsViewModeEnum;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Category;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationType;
import com.belverex.language.Support;
import com.belverex.language.Ticketing;
import com.belverex.language.UserType;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentShortRequest extends Page {

    /**
     * Height of the gap added after the last entry field, in the units that addGap().height takes.
     */
    private static final int PADDING = 15;

    /**
     * Specialties that can go straight to the video flow on submit; any other specialty is
     * replaced with GENERAL there.
     */
    private List<Category> videoVisitCategories;

    public static final String PREFIX_SHORT_REQUEST = "short-request";
    /**
     * Parameter key checked in update; when it is absent, the specialty is forced to GENERAL.
     */
    public static final String PREFIX_SPECIALITY = "speciality";

    private EntryFields entryFields;
    private Edit careOf;
    private EmailEditor mail;
    private Memo problemDescription;
    private Memo patientLocation;
    private GenericCombo<LocationType, LocationType> visitType;
    private Edit detailsAddressCity;
    private Edit detailsAddressEntrance;
    private Edit detailsAddressFloor;
    private Edit detailsAddressApartment;
    private GenericCombo<Category, Category> speciality;
    private PhotosEditor photosEditor;
    private Button findDoctor;
    /**
     * Number of counted doctors per specialty. Every Category is seeded with 0 in initialize, so
     * the get and increment in countValidDoctors never meet a missing key, provided initialize has
     * run first.
     */
    private final Map<Category, Integer> categoryIntegerMap = new HashMap<>();
    private Label patientName;
    private PhoneEditor phoneNumber;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Wizard.APPOINTMENT_REQUEST, false).menu();
        setBackground(XVL.Colors.LIGHT_GRAY);
        videoVisitCategories = Arrays.asList(Category.GENERAL, Category.DENTIST, Category.ORTHOPEDIST);

        // Root container placed directly below the top navigation bar, using its height as the top
        // offset.
        Group page = (Group) new Group().setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, 0).setParent(this);

        Button patientPanel = new Button();
        patientName = (Label) new Label().setFont(AccountFonts.PLACEHOLDER).setParent(patientPanel);
        this.speciality = new GenericCombo<>();
        this.visitType = new GenericCombo<>();
        // The four address edits start with setAlpha(false). The visit-type change handler in
        // update turns them on only for HOME_VISIT, and getMessageText includes them only in that
        // case.
        detailsAddressCity = (Edit) new Edit().setMaxLength(100).setDirection(BaseStyle.Direction.LTR).setAlpha(
                false);
        detailsAddressEntrance = (Edit) new Edit().setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setAlpha(false);
        detailsAddressFloor = (Edit) new Edit().setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setAlpha(false);
        detailsAddressApartment = (Edit) new Edit().setMaxLength(100).setDirection(BaseStyle.Direction.LTR)
                .setAlpha(false);

        // The form panel stops 52.5 units above the bottom, which leaves room for the send button
        // framed at the page bottom.
        Group bookAppointmentPanel = (Group) new Group().setFrame(0, 0, 0, 0, 100, 0, 100, -52.5F).setParent(page);
        careOf = new Edit();

        entryFields = new EntryFields(this, bookAppointmentPanel);
        entryFields.addView(new Label().setText(AppointmentInfo.WE_WILL_OFFER_YOU_DOCTOR)
                .setFont(AppointmentFonts.NOTES_APPOINTMENT_DETAILS));
        entryFields.addTitle(new Label().setText(AppointmentInfo.PATIENT_DETAILS));
        // Clicking the patient panel first registers an after-action that writes the selected
        // person's Latin full name into the label and refreshes the screen. It then opens the
        // patient list popup in short-request selection mode. The field's validator passes only
        // once InsuranceDetails.person() is set.
        entryFields.addField(Fields.INSURANCE_PATIENT, patientPanel.setOnClick(() -> {
            PatientListState.getInstance().setAfterAction(() -> {
                patientName.setText(InsuranceDetails.getFullNamePatientLatin(InsuranceDetails.person()));
                XVL.screen.update();
            });
            PatientListState.getInstance().setType(PatientDetailsViewModeEnum.SHORT_REQUEST_SELECT_PATIENT);
            AccountManagementController.show(AccountManagementViewModeEnum.PATIENT_LIST_POPUP, this);
        })).mandatory().validate(() -> InsuranceDetails.person() != null);
        entryFields.addTitle(new Label().setText(Wizard.PROBLEM_DESCRIPTION));
        problemDescription = new Memo();
        entryFields.addField(Fields.APPOINTMENT_NOTES, problemDescription).mandatory();
        // Photos picked here are attached to the message in getMessageDto.
        photosEditor = new PhotosEditor(40, 10, FileType.OTHER);
        entryFields.addView(photosEditor);
        entryFields.addTitle(new Label().setText(Wizard.CONTACT_INFORMATION));
        entryFields.addField(Fields.CAREOF, careOf).mandatory();
        phoneNumber = new PhoneEditor();
        entryFields.addField(AppointmentInfoV1.MOBILE_NUMBER, phoneNumber).mandatory();
        mail = new EmailEditor();
        entryFields.addField(Fields.EMAIL, mail).mandatory();
        entryFields.addTitle(LocationInfo.LOCATION_TITLE);
        patientLocation = new Memo();
        entryFields.addField(Fields.WE_WILL_SEARCH_DOCTOR_FOR_YOU, patientLocation).mandatory();
        entryFields.addTitle(Wizard.APPOINTMENT_OPTION);
        entryFields.addField(Fields.SPECIALTY, speciality).mandatory();
        entryFields.addField(Fields.FIELD_VISIT_TYPE, visitType).mandatory();
        entryFields.addField(Fields.CITY, detailsAddressCity).mandatory();
        entryFields.addField(Fields.ADDRESS_ENTRANCE, detailsAddressEntrance);
        entryFields.addField(Fields.ADDRESS_FLOOR, detailsAddressFloor);
        entryFields.addField(Fields.ADDRESS_APPARTMENT, detailsAddressApartment);
        entryFields.addGap().height(PADDING);

        findDoctor = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, new Label().setText(AppointmentInfo.SEND))
                .setFrame(50, -60, 100, -45, 50, 60, 100, -15).setParent(this);

        // The visit-type combo starts with every LocationType. open may add more entries from
        // doctor locations and then removes VIDEO_VISIT.
        Arrays.stream(LocationType.values()).forEach(locationType -> visitType.add(locationType, locationType));
        Arrays.stream(Category.values()).forEach(category -> categoryIntegerMap.put(category, 0));
    }

    /**
     * Runs when the page is shown. It refreshes the patient label and fills the specialty and
     * visit-type choices from the current doctor data.
     */
    @Override
    public void open() {
        if (InsuranceDetails.person() != null) {
            String patientName = InsuranceDetails.getFullPatientsName(InsuranceDetails.person());
            this.patientName.setText(patientName);
            // The contact name is prefilled with the patient's name only when empty, so a name the
            // user typed is kept across openings.
            if (StringUtils.isEmpty(careOf.getValue())) {
                careOf.setValue(patientName);
            }
        }

        // Must run before the loop below, which reads the counts it produces.
        countValidDoctors();

        // Only GENERAL and PEDIATRICIAN can be offered, and each only if at least one counted
        // doctor has it. For example, counts GENERAL=3 and PEDIATRICIAN=0 offer GENERAL alone.
        for(Category category :Category.values()){
            if(categoryIntegerMap.get(category) != 0) {
                if(category == Category.GENERAL || category == Category.PEDIATRICIAN) {
                    speciality.add(category, category);
                }
            }
        }

        // A filtered doctor qualifies when it has both GENERAL and PEDIATRICIAN and at least one
        // HOME_VISIT location for which locationAvailableOnDate is true for some specialty with
        // offset argument 0 or 1. Every location type of each qualifying doctor is then added to
        // the visit-type combo.
        DoctorsListState.getInstance().getFilter().getFilteredProfiles().stream()
                .filter(profile -> profile.getLocations().stream()
                        .anyMatch(locationDto ->
                            locationDto.getType() == LocationType.HOME_VISIT &&
                             profile.getSpecialty().stream().anyMatch(category -> ToolsForDoctor.locationAvailableOnDate(profile, 0, locationDto, category)
                                    || ToolsForDoctor.locationAvailableOnDate(profile, 1, locationDto, category)))
                        && profile.getSpecialty().containsAll(Arrays.asList(Category.GENERAL, Category.PEDIATRICIAN)))
                .map(ProfileDto::getLocations)
                .flatMap(Collection::stream)
                .forEach(locationDto -> visitType.add(locationDto.getType(), locationDto.getType()));

        visitType.remove(LocationType.VIDEO_VISIT);
    }

    /**
     * Wires the handlers and sets defaults. The change and click handlers are assigned again on
     * every call, so each replaces the previous one.
     */
    @Override
    public boolean update(Map<String, String> parameters) {
        entryFields.update();

        visitType.setOnChange(() -> {
            detailsAddressCity.setAlpha(visitType.getSelectedValue() == LocationType.HOME_VISIT);
            detailsAddressEntrance.setAlpha(visitType.getSelectedValue() == LocationType.HOME_VISIT);
            detailsAddressFloor.setAlpha(visitType.getSelectedValue() == LocationType.HOME_VISIT);
            detailsAddressApartment.setAlpha(visitType.getSelectedValue() == LocationType.HOME_VISIT);
            entryFields.update();
        });

        // A category chosen in the doctor filter is applied only if nothing is selected yet. The
        // parameter check below can still replace it with GENERAL.
        Category desiredCategory = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
        if (desiredCategory != null && speciality.getSelectedValue() == null) {
            speciality.setValue(desiredCategory);
        }
        if(!parameters.containsKey(PREFIX_SPECIALITY)) {
            speciality.setValue(Category.GENERAL);
        }

        if (visitType.getValue() == 0) {
            visitType.setValue(LocationType.CLINIC_VISIT);
        }

        // Prefills the e-mail from the user's details only when the field is empty.
        if (StringUtils.isEmpty(mail.getValue())) {
            mail.setValue(UserDetails.email());
        }

        // Submit handler. Validation of all mandatory fields comes first; if it fails, only a
        // warning dialog is shown.
        findDoctor.setOnClick(() -> {
            XVL.device.analyticsFirebaseEvent("SHORT_REQUEST_PAGE_FIND_DOCTOR");
            Category desiredSpecialty = speciality.getSelectedValue();
            if (entryFields.validate()) {
                LocationType desiredType = visitType.getSelectedValue();
                // VIDEO_VISIT takes the online-service path. Every other visit type creates a
                // case.
                if (desiredType == LocationType.VIDEO_VISIT) {
                    // The dialog text depends on whether the specialty can use video. For example,
                    // PEDIATRICIAN shows GENERAL_ONLY, and GENERAL is stored on confirmation.
                    Dialog.create(videoVisitCategories.contains(desiredSpecialty)
                        ? AppointmentInfo.REDIRECT_TO_SHORT_VIDEO
                        : AppointmentInfo.GENERAL_ONLY).confirmation(() -> {
                        // Nothing is stored or sent until the user confirms the dialog.
                        WizardForm.setProblemDescription(problemDescription.getValue());
                        WizardForm.setDesiredSpecialty(videoVisitCategories.contains(desiredSpecialty) ? desiredSpecialty : Category.GENERAL);
                        WizardForm.setPhoneNumberShortRequest(phoneNumber.getValue());
                        WizardForm.setContactNameShortRequest(careOf.getValue());
                        WizardForm.setEmailShortRequest(mail.getValue());
                        ToolsForDoctor.preValidateDoctorOrder(this, ToolsForDoctor.createOnlineServiceCard(), SectionName.APPOINTMENT);
                    });
                } else {
                    // The calls are nested so that each one starts only after the previous one has
                    // succeeded. The case is created first, then a task linked to the new case id,
                    // then the user refresh, then the message.
                    RestController.createCase(getEventsForCase(), dto -> {
                        TaskDto taskDto = new TaskDto();
                        taskDto.setType(TaskType.ASAP_F2F_REQUEST);
                        taskDto.setContent(AppointmentInfo.F2F_REQUEST.english());
                        taskDto.setDepartment(DepartmentEnum.CS);
                        taskDto.setTaskStatus(TaskStatusEnum.OPEN);
                        // The due time is now plus the parameter divided by 60 in integer
                        // division, used as minutes. For example, 1800 gives 30 minutes, and
                        // anything below 60 gives 0. The same quotient is shown in the final
                        // dialog.
                        taskDto.setDueTimestamp(XVL.device.getCurrentDateTime(0).plusMinutes(SysParam.getShortRequestAppointmentTime() / 60));
                        taskDto.setTicketCaseId(dto.getId());
                        RestController.createTask(taskDto,
                                v -> User.refreshToken(true, User.prepareUserUpdateDto(), (dto1) -> {
                            User.setDetails(dto1);
                            // With no ticket id, no message is sent and the page neither navigates
                            // home nor shows the dialog.
                            if (UserDetails.getTicketId() != null) {
                                RestController.sendMessage(getMessageDto(dto.getId()), (v1) -> {
                                    this.hyperlink("home");
                                    Dialog.create(Wizard.WE_ARE_PROCESSING_YOUR_REQUEST,
                                            SysParam.getShortRequestAppointmentTime() / 60);
                                });
                            }
                        }));
                    });
                }
            } else {
                Dialog.create(Wizard.MISSING_DATA_WARNING);
            }
        });
        entryFields.update();
        return true;
    }

    /**
     * Builds the events that open the case, in this order: creation by the admin subscriber for
     * the current user, then type MEDICAL_NEED, department CS, sub-type ASAP_F2F, and finally the
     * patient.
     */
    private List<EventDto> getEventsForCase() {
        final List<EventDto> events = new ArrayList<>();
        final EventDto createCaseEvent = new EventDto();
        createCaseEvent.setType(EventTypeEnum.CASE_CREATED);
        createCaseEvent.setInitiatorId(SysParam.getAdminSubscriberId());
        createCaseEvent.setSubscriberId(UserDetails.subscriberId());
        events.add(createCaseEvent);

        final EventDto changeCaseType = new EventDto();
        changeCaseType.setType(EventTypeEnum.CASE_TYPE_CHANGED);
        changeCaseType.setStatusId(CaseType.MEDICAL_NEED.getId());
        events.add(changeCaseType);

        final EventDto changeCaseDepartment = new EventDto();
        changeCaseDepartment.setType(EventTypeEnum.CASE_DEPARTMENT_CHANGED);
        changeCaseDepartment.setStatusId(DepartmentEnum.CS.getId());
        events.add(changeCaseDepartment);

        final EventDto changeCaseSubType = new EventDto();
        changeCaseSubType.setType(EventTypeEnum.CASE_SUB_TYPE_CHANGED);
        changeCaseSubType.setStatusId(CaseSubType.ASAP_F2F.getId());
        events.add(changeCaseSubType);

        // Requires InsuranceDetails.person() to be non-null. The submit handler only gets here
        // after validation, which includes the patient field's validator.
        final EventDto changeCasePatient = new EventDto();
        changeCasePatient.setType(EventTypeEnum.CASE_PATIENT_CHANGED);
        changeCasePatient.setReferenceNumber(String.valueOf(InsuranceDetails.person().getPersonId()));
        changeCasePatient.setInternalNote(InsuranceDetails.getFullPatientsName(InsuranceDetails.person()));
        events.add(changeCasePatient);

        return events;
    }

    /**
     * Assembles the user message for the given case. Its subject is the formatted F2F request
     * text, its body comes from getMessageText, and it carries the contacts and the selected
     * photos.
     */
    private MessageDto getMessageDto(int caseId) {
        MessageDto message = new MessageDto();
        message.setMessageType(MessageTypeEnum.MESSAGE_FROM_USER);
        message.setInitiatorId(SysParam.getShortRequestInitiatorId());
        message.setSubject(XVL.formatter.format(AppointmentInfo.F2F_REQUEST));
        message.setContacts(buildContacts());
        message.setBody(getMessageText());
        message.setPhotos(photosEditor.getPhotos());
        message.setCaseId(caseId);

        return message;
    }

    private List<MessageContactDto> buildContacts() {
        // Recipients are the mail-info username followed by each comma-separated entry of the QA
        // copy parameter. Entries are trimmed, and empty entries are skipped. Production adds one
        // fixed support address.
        final List<String> addresses = new ArrayList<>(Collections.singletonList(SysParam.getMailInfoUsername()));
        for (String copyAddress : SysParam.getEmailForCopyToQA().split(",")) {
            if (!copyAddress.trim().isEmpty()) {
                addresses.add(copyAddress.trim());
            }
        }
        if (User.isEnvironment(Environment.PROD)) {
            addresses.add("support.staff@company.example");
        }
        final List<MessageContactDto> contacts = new ArrayList<>();

        for (String address : addresses) {
            // Every recipient gets the same messenger, user type and subscriber id; only the
            // address differs.
            final MessageContactDto contact = new MessageContactDto();
            contact.setMessenger(MessengerEnum.EMAIL);
            contact.setContact(address);
            contact.setUserType(UserType.PATIENT);
            contact.setUserId(UserDetails.subscriberId());

            contacts.add(contact);
        }

        return contacts;
    }

    private String getMessageText() {
        // The address paragraphs appear only for HOME_VISIT; for any other visit type this part is
        // empty.
        String address = visitType.getSelectedValue() == LocationType.HOME_VISIT
            ? String.format("<p>%s</p>", XVL.formatter.format(Ticketing.ADDRESS_CITY, escapeHtml(detailsAddressCity.getValue())))
                + String.format("<p>%s</p>", XVL.formatter.format(Ticketing.ADDRESS_ENTRANCE, escapeHtml(detailsAddressEntrance.getValue())))
                + String.format("<p>%s</p>", XVL.formatter.format(Ticketing.ADDRESS_FLOOR, escapeHtml(detailsAddressFloor.getValue())))
                + String.format("<p>%s</p>", XVL.formatter.format(Ticketing.ADDRESS_APARTMENT, escapeHtml(detailsAddressApartment.getValue())))
            : "";

        // Each line is an HTML paragraph built with the formatter. User-entered text passes
        // through escapeHtml first. A null specialty or visit type prints as an empty value. The
        // last paragraph links to the ticket through the mail links prefix, and the contact name
        // is appended at the end, with empty names printed as empty strings.
        return "<p>" + XVL.formatter.format(Ticketing.NAME, escapeHtml(careOf.getValue())) + "</p>"
                + "<p>" + XVL.formatter.format(Ticketing.PHONE_NUMBER, phoneNumber.getValue()) + "</p>"
                + "<p>" + XVL.formatter.format(Ticketing.MAIL, escapeHtml(mail.getValue())) + "</p>"
                + "<p>" + XVL.formatter.format(Ticketing.PROBLEM_DESCRIPTION, escapeHtml(problemDescription.getValue())) + "</p>"
                + "<p>" + XVL.formatter.format(Ticketing.PATIENT_LOCATION, escapeHtml(patientLocation.getValue())) + "</p>"
                + "<p>"
                    + XVL.formatter.format(
                        Ticketing.SPECIALITY,
                        speciality.getSelectedValue() != null ? XVL.formatter.format(speciality.getSelectedValue()) : ""
                    )
                + "</p>"
                + "<p>"
                    + XVL.formatter.format(
                        Ticketing.VISIT_TYPE,
                        visitType.getSelectedValue() != null ? XVL.formatter.format(visitType.getSelectedValue()) : ""
                    )
                + "</p>"
                + address
                + "<p>" + XVL.formatter.format(Support.USER_ID, UserDetails.subscriberId()) + "</p>"
                + "<p>" + SysParam.getMailLinksPrefix() + "#ticketing&id=" + UserDetails.getTicketId() + "</p>"
                + XVL.formatter.format(AppointmentInfo.CONTACT_NAME,
                    StringUtils.isEmpty(UserDetails.firstName()) ? "" : escapeHtml(UserDetails.firstName()),
                    !StringUtils.isEmpty(UserDetails.lastName()) ? escapeHtml(UserDetails.lastName()) : "");
    }

    /**
     * "&" must be replaced first. Otherwise the "&" inside entities added by the later
     * replacements would be escaped again. Example: a<b&c becomes a&lt;b&amp;c. Null input returns
     * null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /**
     * Counts, per specialty, the doctors that pass every filter at one or more of their locations.
     * Doctors with neither GENERAL nor PEDIATRICIAN are never counted. The map is not reset here,
     * so each call adds to the counts already present.
     */
    private void countValidDoctors() {
        for (ProfileDto profile : Doctors.mapDoctors.values()) {

            // Doctor-level filters are checked first, so a failing doctor's locations are never
            // examined.
            if (isDoctorNotValid(profile)) {
                continue;
            }

            List<Category> specialties = profile.getSpecialty();

            for (LocationDto locationDto : profile.getLocations()) {
                if (!HomeUtils.isLocationWithValidDistance(locationDto)) {
                    continue;
                }

                // Without a local policy, a location is skipped if it is a video visit or if none
                // of the doctor's specialties is available there within the next three days.
                if (!InsuranceDetails.isLocalPolicy() && (locationDto.getType() == LocationType.VIDEO_VISIT ||
                        specialties.stream().noneMatch(category -> ToolsForDoctor.isDoctorAvailableInNextThreeDays(profile, locationDto, category)))) {
                    continue;
                }

                // This check does not depend on the location, so such a doctor is skipped at every
                // location and never counted.
                if (!specialties.contains(Category.GENERAL) &&
                        !specialties.contains(Category.PEDIATRICIAN)) {
                    continue;
                }

                // Count each doctor once per specialty, on the first matching location
                for (Category category : specialties) {
                    // For example, a doctor with GENERAL and DENTIST and two passing locations
                    // adds 1 to GENERAL and 1 to DENTIST, because the loop breaks after the first
                    // passing location.
                    Integer count = categoryIntegerMap.get(category);
                    count++;
                    categoryIntegerMap.put(category, count);
                }
                break;
            }
        }
    }

    /**
     * Since && binds tighter than ||, each visibility flag applies only to its own audience. An
     * uninsured user needs showToB2C, and an insured user needs showToB2B2C. Empty specialties, a
     * disabled profile, a cash profile the company may not request, or a non-permissible owner
     * also exclude the doctor.
     */
    private boolean isDoctorNotValid(ProfileDto profile) {
        return CollectionUtils.isEmpty(profile.getSpecialty()) ||
                profile.getDisabled() ||
                shouldSkipCashProfile(profile) ||
                !profile.getShowToB2C() && !InsuranceDetails.insured() ||
                !profile.getShowToB2B2C() && InsuranceDetails.insured() ||
                !isProfileWithPermissibleOwner(profile);
    }

    /**
     * A TRANSLATOR grant accepts any owner. Otherwise an uninsured user accepts only owner id 1,
     * and an insured user accepts only owners listed by the insuring company.
     */
    private boolean isProfileWithPermissibleOwner(ProfileDto profile) {
        return UserDetails.hasGrant(GrantEnum.TRANSLATOR) ||
                !InsuranceDetails.insured() && profile.getOwnerId() == 1 ||
                InsuranceDetails.insured() && InsuranceDetails.company().getPermissibleOwners().contains(profile.getOwnerId());
    }

    /**
     * A cash profile is skipped unless the company preference CAN_REQUEST_CASH_PROFILES is set;
     * non-cash profiles are never skipped here.
     */
    private boolean shouldSkipCashProfile(ProfileDto profile) {
        return ToolsForDoctor.isCashProfile(profile) && !InsuranceDetails.companyPreference(
                CompanyPreferenceEnum.CAN_REQUEST_CASH_PROFILES);
    }
}
