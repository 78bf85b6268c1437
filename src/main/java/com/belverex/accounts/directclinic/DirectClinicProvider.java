/*
 * Runs the direct-clinic booking flow. Page parameters carry doctor, location and company ids,
 * which go into the shared DirectClinicState. The doctor profile is loaded once, and the user is
 * then sent to login, to home with a popup about an existing visit, or to policy selection. After
 * a patient is added, the runnable stored in the state reloads the doctor and checks for a
 * same-location visit, an active policy, the insurer blocking status, travel dates and a saved
 * card. It then posts CREATE_APPOINTMENT_ACTION, which saves a REQUESTED appointment. Popup flags
 * stop repeated popups and decide whether dismissing one clears the state.
 */
package com.belverex.accounts.directclinic;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.AddCoverageActions;
import com.belverex.accounts.addcoverageview.action.IdFieldChangedAction;
import com.belverex.accounts.directclinic.action.DirectClinicActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Icons;
import com.belverex.components.StatusImages;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.enums.DirectClinicEnum;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.insurance.TravelDatesExpiredPopup;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Category;
import com.belverex.language.Error;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Page that handles the direct-clinic entry link and the booking steps that follow it; its
 * notification handlers are registered in initialize.
 */
public class DirectClinicProvider extends Page {

    /**
     * Added as the parameter of the update-credit-card link built in validateCreditCard.
     */
    public static final String PREFIX = "direct-clinic";
    /**
     * Key of the doctor id in the page parameter map; it is stored as the profile id.
     */
    public static final String DOCTOR_PREFIX = "doctor";
    public static final String LOCATION_PREFIX = "location";
    public static final String COMPANY_PREFIX = "company";

    /**
     * Shared singleton, so values stored here stay visible to later update calls and to the
     * runnable kept for after patient selection.
     */
    private DirectClinicState state;
    /**
     * Guards against a second doctor load while one is pending. It is reset when the load succeeds
     * or fails.
     */
    private boolean hasDoctorRequested;
    /**
     * True from the moment an existing-appointment popup is scheduled until it is dismissed, so
     * repeated update calls do not stack copies.
     */
    private boolean isShowClinicVisitScheduledMessage;
    /**
     * Only stops a repeat welcome popup for unregistered users, because of how the condition in
     * showWelcomePopup is built.
     */
    private boolean isShowWelcomeMessage;
    /**
     * Decides whether dismissing a flow popup clears the state; clicking the popup button sets it
     * false so the flow can continue with the stored ids.
     */
    private boolean isClearStateAfterClosePopup;
    /**
     * Starts true; a successful save sets it false so that the next APPOINTMENTS_UPDATED can show
     * the same-location popup once.
     */
    private boolean scheduleAnotherAppointmentPopupShown;
    /**
     * Waiting popup shown after a save; closed once no CLINIC_DIRECT appointment is still
     * REQUESTED.
     */
    private CustomizablePopup verifiedDetailsWithClinicPopup;
    /**
     * Records whether AFTER_USER_LOGIN has been reported, so directClinicActionAfterValidation
     * sends it at most once while the flag stays true.
     */
    private boolean isScannedAsRegisteredUser;

    @Override
    public void initialize() {
        state = DirectClinicState.getInstance();
        isClearStateAfterClosePopup = true;
        isShowClinicVisitScheduledMessage = false;
        scheduleAnotherAppointmentPopupShown = true;
        // Posted by validateCreditCard once every check has passed.
        NotificationCenter.register(DirectClinicActions.CREATE_APPOINTMENT_ACTION, this::createAppointment);
        NotificationCenter.register(DirectClinicActions.CLEAR_STATE, this::clearState);
        // Runs the popup checks each time the user's appointment list changes.
        NotificationCenter.register(DirectClinicActions.APPOINTMENTS_UPDATED,
                this::showRelevantPopupsOnAppointmentsUpdate);
        initializeVerifiedWithClinicPopup();
    }

    private void initializeVerifiedWithClinicPopup() {
        CustomizablePopup popup = CustomizablePopup.create();
        popup.setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true)
                .setImage(StatusImages.PREHOME_COUNTDOWN_GREY)
                .addContent(AppointmentInfoV1.PLEASE_WAIT_WHILE_APPOINTMENT_DETAILS);
        verifiedDetailsWithClinicPopup = popup;
        verifiedDetailsWithClinicPopup.setBackground(XVL.Colors.LIGHT_GRAY);
    }

    /**
     * Returns false on every path, after optionally storing ids, loading the doctor or routing the
     * user.
     */
    @Override
    public boolean update(Map<String, String> map) {
        if (!User.isValid()) {
            return false;
        }

        // A zero result means the parameter was missing or unparsable, so it never overwrites an
        // id stored by an earlier visit.
        int doctorId = parseId(map, DOCTOR_PREFIX);
        if (doctorId != 0) {
            state.setProfileId(doctorId);
        }

        int locationId = parseId(map, LOCATION_PREFIX);
        if (locationId != 0) {
            state.setLocationId(locationId);
        }

        int companyId = parseId(map, COMPANY_PREFIX);
        if (companyId != 0) {
            state.setCompanyId(companyId);
        }

        // The doctor is loaded only when an id is known and no profile is held; this call then
        // stops, and the success callback does not run the routing below.
        if (state.getProfileId() != 0 && state.getProfileDto() == null && !hasDoctorRequested) {
            hasDoctorRequested = true;
            // Uses the private policy id, with zero for the two id arguments that follow.
            Doctors.loadDoctor(state.getProfileId(), InsuranceDetails.getPrivatePolicy().getPolicyId(), 0, 0,
                    DataLocation.country(), dto -> {
                        state.setProfileDto(dto);
                        // Stored so that the add-patient step can resume the booking checks later.
                        state.setAfterAddPatientAction(afterAddPatientAction());
                        showWelcomePopup();
                        updateSearchLocation();
                        // Captured at load time so the event reports whether the user was already
                        // logged in when the link was opened.
                        isScannedAsRegisteredUser = User.isRegistered();
                        sendEvent(isScannedAsRegisteredUser ? DirectClinicEnum.AFTER_USER_LOGIN
                                : DirectClinicEnum.BEFORE_USER_LOGIN);
                        hasDoctorRequested = false;
                    }, () -> {
                        hasDoctorRequested = false;
                    });
            return false;
        }

        // Unregistered users go to login; registered users continue only if no scheduled
        // appointment exists.
        if (!User.isRegistered()) {
            hyperlink("login");
        } else if (checkingExistingAppointments()) {
            directClinicActionAfterValidation();
        }
        return false;
    }

    /**
     * Returns 0 when the key is absent. A value such as "abc" raises NumberFormatException, which
     * also navigates home and yields 0. A literal "0" is treated like a missing value.
     */
    private int parseId(Map<String, String> params, String idName) {
        if (params.containsKey(idName)) {
            try {
                return Integer.parseInt(params.get(idName));
            } catch (NumberFormatException e) {
                hyperlink("home");
            }
        }
        return 0;
    }

    /**
     * Returns true only when the user has no APPOINTMENT_SCHEDULED appointment. The same-location
     * message wins when both kinds exist, because that pass runs first. Either match sends the
     * user home.
     */
    private boolean checkingExistingAppointments() {
        Optional<AppointmentGetDto> clinicAppointment = UserDetails.appointments().stream()
                .filter(a -> a.getStatus() == Status.APPOINTMENT_SCHEDULED && a.getLocationId() == state.getLocationId())
                .findAny();
        if (clinicAppointment.isPresent()) {
            hyperlink("home");
            showExistingAppointmentPopup(clinicAppointment.get(),
                    AppointmentInfoV1.VISIT_IN_SAME_LOCATION);
            return false;
        }
        Optional<AppointmentGetDto> clinicAppointmentInOtherLocation = UserDetails.appointments().stream()
                .filter(a -> a.getStatus() == Status.APPOINTMENT_SCHEDULED && a.getLocationId() != state.getLocationId())
                .findAny();
        if (clinicAppointmentInOtherLocation.isPresent()) {
            hyperlink("home");
            showExistingAppointmentPopup(clinicAppointmentInOtherLocation.get(),
                    AppointmentInfoV1.VISIT_IN_ANOTHER_LOCATION);
            return false;
        }
        return true;
    }

    /**
     * The popup opens 1300 ms later so that it appears over the home page. Dismissing it
     * re-enables the guard and clears the state unless the button inside was clicked.
     */
    private void showExistingAppointmentPopup(AppointmentGetDto appointmentDto, Language.Dictionary templateVisitMessage) {
        if (!isShowClinicVisitScheduledMessage) {
            isShowClinicVisitScheduledMessage = true;
            isClearStateAfterClosePopup = true;
            XVL.device.schedule(1300, () -> CustomizablePopup.create()
                    .setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true)
                    .addContent(XVL.formatter.format(templateVisitMessage,
                            InsuranceDetails.getFullNamePatientLatin(appointmentDto.getPatient())))
                    .addContent(buildPopupButton(), 50)
                    .setOnDismissAction(() -> {
                        isShowClinicVisitScheduledMessage = false;
                        if (isClearStateAfterClosePopup) {
                            state.clearData();
                        }
                    })
                    .show());
        }
    }

    /**
     * Centres later searches on the coordinates of the clinic whose id matches the stored location
     * id; nothing changes if the profile lacks it.
     */
    private void updateSearchLocation() {
        state.getProfileDto().getLocations().stream()
                .filter(d -> d.getLocationId() == state.getLocationId())
                .findFirst().ifPresent(d -> DataLocation.DEFAULT.set(d.getLatitude(), d.getLongitude()));
    }

    private void showWelcomePopup() {
        Optional<AppointmentGetDto> scheduledAppointment = UserDetails.appointments().stream()
                .filter(a -> a.getStatus() == Status.APPOINTMENT_SCHEDULED)
                .findAny();
        // Shows the welcome popup whenever no scheduled appointment exists, and also for an
        // unregistered user who has not seen it yet.
        if ((!isShowWelcomeMessage && !User.isRegistered()) || !scheduledAppointment.isPresent()) {
            isShowWelcomeMessage = true;
                // Delayed by 2000 ms; the text is filled with the doctor's pseudonym from the
                // profile just loaded.
                XVL.device.schedule(2000, () -> CustomizablePopup.create().setSize(CustomizablePopup.Sizes.MID)
                        .addCloseButton(true).setImage(Icons.LOGO_BLUE)
                        .addContent(XVL.formatter
                                .format(AppointmentInfoV1.DIRECT_CLINIC_WELCOME_MESSAGE, state.getProfileDto().getPseudonym()))
                        .addContent(AppointmentInfoV1.DIRECT_CLINIC_WELCOME_NOTE)
                        .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE,
                                CustomizablePopup.ButtonStylesEnum.PRIMARY, true, null), true)
                        .show()
                );
        }
    }

    private void createAppointment() {
        // After a successful save, the token is refreshed and the user details are updated so that
        // the new appointment appears in UserDetails.appointments().
        RestController.saveAppointment(buildAppointment(), new AppointmentCallback(this, () ->  User.refreshToken(true,
                User.prepareUserUpdateDto(), userDto -> {
                    User.setDetails(userDto);
                    // Opens the details page of the CLINIC_DIRECT appointment with the highest
                    // revision id, taken to be the one just created.
                    hyperlink("details", "id", String.valueOf(UserDetails.appointments().stream()
                            .filter(a -> a.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT)
                            .max(Comparator.comparing(AppointmentDto::getAppointmentRevisionId))
                            .get()
                            .getAppointmentId()));
                    scheduleAnotherAppointmentPopupShown = false;
                    AddCoverageActions.UPDATE_SELECT_COVERAGE_COMBO.post();
                    // Stays open until showRelevantPopupsOnAppointmentsUpdate sees that no
                    // direct-clinic request is pending.
                    verifiedDetailsWithClinicPopup.show();
                })
        ) {
            @Override
            public void error(Error error, String csmId, Map<String, Object> placeholders) {
                // Several known errors show their own text followed by the coverage validation
                // note, and unknown ones fall back to the default handling. After any error the
                // flow is reset.
                switch (error) {
                    case POLICY_DATES_NOT_VALID:
                    case CONFLICTING_APPOINTMENT:
                    case THIRD_PARTY_DATA_INVALID:
                    case DOCTOR_FEE_IS_HIGHER_THAN_LIMITS:
                        createDialogWithDirectMessage(error);
                        break;
                    case POLICY_NOT_FOUND:
                        createDialogWithDirectMessage(AppointmentInfoV1.POLICY_NOT_FOUND);
                        break;
                    case POLICY_IS_INVALID:
                        createDialogWithDirectMessage(AppointmentInfoV1.POLICY_IS_INVALID);
                        break;
                    case THIRD_PARTY_SERVER_ERROR:
                        createDialogWithDirectMessage(AppointmentInfoV1.THIRD_PARTY_SERVER_ERROR);
                        break;
                    case THIRD_PARTY_WRONG_DATE:
                        createDialogWithDirectMessage(AppointmentInfoV1.THIRD_PARTY_WRONG_DATE);
                        break;
                    case SCHEDULED_APPOINTMENT_IN_CASE:
                        createDialogWithDirectMessage(AppointmentInfoV1.SCHEDULED_APPOINTMENT_IN_CASE);
                        break;
                    case FORBIDDEN_DUE_TO_CHUNKS:
                        Dialog.create(AppointmentInfoV1.COVERAGE_VALIDATION_MESSAGE);
                        break;
                    default:
                        super.error(error, csmId, placeholders);
                        break;
                }
                DirectClinicProvider.this.clearState();
            }
        });
    }

    /**
     * Joins the given message and the coverage validation note with a newline, so the note appears
     * on a second line.
     */
    private void createDialogWithDirectMessage(Language.Dictionary messageToAppend) {
        Dialog.create(XVL.formatter.format("{0}\n{1}", messageToAppend, AppointmentInfoV1.COVERAGE_VALIDATION_MESSAGE));
    }

    /**
     * The request uses REQUESTED status, GENERAL speciality, the CLINIC_DIRECT origin and the
     * current insured person as patient, along with the ids, phone and notes held in the state.
     */
    private AppointmentPostDto buildAppointment() {
        AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
        appointmentPostDto.setScheduledTimestamp(getVisitDateTime());
        appointmentPostDto.setEmail(UserDetails.email());
        appointmentPostDto.setStatus(Status.REQUESTED);
        appointmentPostDto.setLocationId(state.getLocationId());
        appointmentPostDto.setProfileId(state.getProfileId());
        appointmentPostDto.setAppointmentOrigin(AppointmentOriginEnum.CLINIC_DIRECT);
        appointmentPostDto.setSpeciality(Category.GENERAL);
        appointmentPostDto.setPatientId(InsuranceDetails.person().getPersonId());
        appointmentPostDto.setNotes(state.getDetailsNotes());
        appointmentPostDto.setCareOf(InsuranceDetails.getFullNamePatientLatin(InsuranceDetails.person()));
        appointmentPostDto.setPhone(state.getPhoneNumber());
        return appointmentPostDto;
    }

    /**
     * The location id travels as text in the public note, and the server response is ignored.
     */
    private void sendEvent(DirectClinicEnum type) {
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.DIRECT_CLINIC);
        eventDto.setProfileId(state.getProfileId());
        eventDto.setSubscriberId(UserDetails.subscriberId());
        // For example, location 57 is sent as "57".
        eventDto.setPublicNote(String.valueOf(state.getLocationId()));
        eventDto.setStatusId(type.getId());
        RestController.createEvent(eventDto, dto -> {});
    }

    /**
     * The returned runnable first reloads the doctor for the selected policy and person, because
     * that can change the loaded profile. It then runs validate; if the load fails, nothing
     * happens.
     */
    private Runnable afterAddPatientAction() {
        Runnable validate = () -> {
            // A matching scheduled visit ends the flow: the doctor order is pre-validated against
            // it and the state is cleared.
            Optional<AppointmentGetDto> scheduledAppointment = findScheduledAppointmentWithSameLocations();
            if (scheduledAppointment.isPresent()) {
                hyperlink("home");
                ToolsForDoctor.preValidateDoctorOrder(this, state.getProfileDto(), null, scheduledAppointment.get());
                state.clearData();
                return;
            }

            // An inactive selected policy stops the flow with the policy-dates message.
            if (!InsuranceDetails.isActivePolicy(InsuranceDetails.policy())) {
                createDialogWithDirectMessage(Error.POLICY_DATES_NOT_VALID);
                hyperlink("home");
                return;
            }

            ProfileDto profileDto = state.getProfileDto();
            // The insurer state request describes the planned visit: the patient, a time two
            // minutes ahead, the doctor's country and the clinic's type.
            InsurerStateDto stateDto = new InsurerStateDto();
            stateDto.setPatientId(InsuranceDetails.getSelectedPersonId());
            stateDto.setVisitDate(getVisitDateTime());
            stateDto.setCountry(profileDto.getCountry());
            stateDto.setSpecialty(Category.GENERAL);
            stateDto.setLocationType(ToolsForDoctor
                    .getClinicFromClinicId(state.getLocationId(), state.getProfileDto()).getType());

            RestController.getClientActiveStatus(InsuranceDetails.getSelectedPolicyId(), stateDto, insuranceState -> {
                // A blocked status stops the flow; any other status continues to the travel-date
                // and card checks.
                if (ToolsForInsurance.isBlockedStatus(insuranceState.getChunkStatus())) {
                    createDialogWithDirectMessage(Error.FORBIDDEN_DUE_TO_CHUNKS);
                    hyperlink("home");
                    return;
                }
                // When travel dates are required for today, the card check runs only through the
                // popup's callback.
                if (InsuranceDetails.isTravelDatesRequiredForDate(XVL.device.getCurrentDate(0))) {
                    TravelDatesExpiredPopup.show(this, InsuranceDetails.policy(),
                            () -> validateCreditCard(insuranceState.getChunkStatus()));
                } else {
                    validateCreditCard(insuranceState.getChunkStatus());
                }
            });
        };

        return () -> Doctors.loadDoctor(state.getProfileId(),
                InsuranceDetails.getSelectedPolicyId(), InsuranceDetails.getSelectedPersonId(), 0,
                state.getProfileDto().getCountry(), dto -> {
            state.setProfileDto(dto);
            validate.run();
        }, () -> {});
    }

    /**
     * The visit is two minutes from now, so 10:00 gives 10:02. Each call reads the clock again, so
     * the insurer check and the saved appointment may differ slightly.
     */
    private LocalDateTime getVisitDateTime() {
        return XVL.device.getCurrentDateTime(0).plusMinutes(2);
    }

    /**
     * When the payment tab would be visible and no card is stored, the user is sent to add a card.
     * Otherwise the create action is posted.
     */
    private void validateCreditCard(ChunkStatusEnum status) {
        ProfileDto profileDto = state.getProfileDto();
        if (ToolsForWizard.isPaymentTabVisible(profileDto, status, false, false,
                isExcessApplicable(profileDto)) && UserDetails.cardSuffix() == null) {
            new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("update-credit-card")
                    .addParam(PREFIX).build()).post();
            return;
        }
        DirectClinicActions.CREATE_APPOINTMENT_ACTION.post();
    }

    /**
     * Goes home, schedules the state reset and refreshes the coverage selector.
     */
    private void clearState() {
        hyperlink("home");
        state.clearData();
        AddCoverageActions.UPDATE_SELECT_COVERAGE_COMBO.post();
    }

    /**
     * Closes the waiting popup once the server has moved every direct-clinic request out of
     * REQUESTED.
     */
    private void showRelevantPopupsOnAppointmentsUpdate() {
        boolean noDirectClinicRequestedAppointments = UserDetails.appointments().stream()
                .noneMatch(appointmentDto -> appointmentDto.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                        && appointmentDto.getStatus() == Status.REQUESTED);
        if (verifiedDetailsWithClinicPopup != null && noDirectClinicRequestedAppointments) {
            verifiedDetailsWithClinicPopup.close();
        }

        // Runs only after a save has re-armed the flag; setting it back first limits the popup to
        // one appearance.
        if (!scheduleAnotherAppointmentPopupShown) {
            Optional<AppointmentGetDto> scheduledAppointment = findScheduledAppointmentWithSameLocations();

            if (scheduledAppointment.isPresent()) {
                scheduleAnotherAppointmentPopupShown = true;
                isClearStateAfterClosePopup = true;
                hyperlink("home");
                // Existing popups, including the waiting one, are dismissed before the new popup
                // opens 1000 ms later.
                Popup.dismissAll(false);
                XVL.device.schedule(1000, () -> CustomizablePopup.create()
                        .setSize(CustomizablePopup.Sizes.SMALL).addCloseButton(true)
                        .addHtmlContent(AppointmentInfoV1.DIRECT_CLINIC_MESSAGE,
                                ToolsForAppointment.getTextPopupForDirectClinicMode(scheduledAppointment.get()))
                        .addContent(buildPopupButton(), 50)
                        .setOnDismissAction(() -> {
                            if (isClearStateAfterClosePopup) {
                                state.clearData();
                            }
                        })
                        .show());
            }
        }
    }

    /**
     * Matches a scheduled appointment at the stored location for the current insured person. The
     * null check on the person comes before its id is read.
     */
    private Optional<AppointmentGetDto> findScheduledAppointmentWithSameLocations() {
        return UserDetails.appointments().stream()
                .filter(appointmentDto -> appointmentDto.getStatus() == Status.APPOINTMENT_SCHEDULED
                        && appointmentDto.getLocationId() == state.getLocationId()
                        && Objects.nonNull(InsuranceDetails.person())
                        && appointmentDto.getPatientId() == InsuranceDetails.person().getPersonId())
                .findAny();
    }

    /**
     * Clicking sets the clear flag false before continuing, so the popup's dismiss action keeps
     * the stored ids.
     */
    private Button buildPopupButton() {
        Button button = new Button().setOnClick(() -> {
            isClearStateAfterClosePopup = false;
            directClinicActionAfterValidation();
        });
        Label message = new Label().setHTML(AppointmentInfoV1.PLEASE_CLICK_HERE);
        message.setFont(CustomizablePopup.DefaultPopupFonts.TEXT_DEFAULT)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(button, BaseGroup.Measurements.column());
        return button;
    }

    private void directClinicActionAfterValidation() {
        // Reports AFTER_USER_LOGIN here for users who logged in after opening the link.
        if (!isScannedAsRegisteredUser) {
            isScannedAsRegisteredUser = true;
            sendEvent(DirectClinicEnum.AFTER_USER_LOGIN);
        }
        AddCoverageActions.UPDATE_SELECT_COVERAGE_COMBO.post();
        // If any policy's company has the direct-clinic display preference, the first active
        // sorted policy of the stored company is selected and the user goes to add-patient. If
        // none matches, the user goes to the policy list. Otherwise the add-policy page opens with
        // the company field prefilled.
        if (InsuranceDetails.getSortedPolicies().stream()
                .anyMatch(p -> InsuranceDetails.companyPreference(InsuranceDetails.findCompany(p),
                        CompanyPreferenceEnum.SHOW_COMPANY_IN_DIRECT_CLINIC_MODE))) {
            if (state.getCompanyId() != 0) {
                Optional<InsurancePolicyDto> policy = InsuranceDetails.getSortedPolicies().stream()
                        .filter(p -> p.getCompanyId() == state.getCompanyId()
                                && InsuranceDetails.isActivePolicy(p))
                        .findFirst();
                if (policy.isPresent()) {
                    InsuranceDetails.setPolicy(policy.get());
                    hyperlink("add-patient");
                    return;
                }
            }
            hyperlink("policy-list");
        } else {
            hyperlink("policy", "add");
            if (state.getCompanyId() != 0) {
                new IdFieldChangedAction(InsuranceIdFieldsEnum.COMPANY, String.valueOf(state.getCompanyId())).post();
            }
        }
    }

    /**
     * True when any GENERAL availability slot at any location is COVERED and carries a positive
     * working-hours or off-hours fee. For example, a covered slot with fees 0 and 15 gives true.
     * Locations without GENERAL hours are skipped.
     */
    private boolean isExcessApplicable(ProfileDto profileDto) {
        return profileDto.getLocations().stream()
                .map(LocationDto::getSpecialtyHours)
                .filter(s -> s != null && s.get(Category.GENERAL) != null)
                .map(s -> s.get(Category.GENERAL))
                .flatMap(List::stream)
                .anyMatch(s -> s.getLocationAvailabilityStatus() == ChunkStatusEnum.COVERED
                        && (s.getFeeWorkingHours() > 0 || s.getFeeOffHours() > 0));
    }

}
