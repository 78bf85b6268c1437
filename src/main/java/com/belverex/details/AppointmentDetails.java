/*
 * Renders the appointment details page as a vertical stack of sections inside one scroll view.
 * Each update looks up the appointment named by the "id" parameter and rebuilds the charge-related
 * extras list. It hands both to the charge sections, then lets the page-section helpers update and
 * lay out every section. The sections are inner classes that read the outer `appointment` and
 * `status` fields directly, so they are only laid out once update() or a resize has set those
 * fields. A shared enum of action buttons, bound to the page in initialize(), fills the bottom
 * bar. Its actions navigate to other pages or save appointment revisions through the REST layer.
 */
package com.belverex.details;

import com.belverex.accounts.CopyMessagePopup;
import com.belverex.accounts.loginview.LoginSignupState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapDistancesLocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.api.TranslateFreeTextsDto;
import com.belverex.api.TranslateTextDto;
import com.belverex.api.VideoVisitTokenDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.CustomizablePopup.ButtonStylesEnum;
import com.belverex.components.dialogs.CustomizablePopup.ButtonWithTypeWrapper;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.checks.RadioField;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.Environment;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MedicationsStatusEnum;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.appointmentChargesSection.sectionTypes.CustomerSupportChargeSection;
import com.belverex.details.appointmentChargesSection.sectionTypes.DoctorChargeSection;
import com.belverex.details.appointmentChargesSection.sectionTypes.PatientChargeSection;
import com.belverex.details.dialogs.DoctorCancellationReasonDialog;
import com.belverex.details.dialogs.PatientCancellationReasonDialog;
import com.belverex.details.visitsummary.AddVisitSummaryDialog;
import com.belverex.details.visitsummary.VisitSummaryPage;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.RegularSection;
import com.belverex.doctor.SectionName;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.insurance.claim.InsuranceClaim;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Assistance;
import com.belverex.language.Cases;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DoctorInfo;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.Support;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.belverex.support.chatview.actions.ChatActions;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.OfflineMode;
import com.belverex.utils.StringUtils;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseStyle.Direction;
import com.zenrarex.xvl.BaseStyle.Horizontally;
import com.zenrarex.xvl.BaseStyle.Vertically;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves as the container for its own sections. getPage returns this page, and getAppointment
 * exposes the current appointment to sections and adapters that only hold a reference to the page.
 * The order of the `sections` list is the order the sections appear on screen.
 */
public class AppointmentDetails extends Page implements PageSection.PageContainer, ExtraCharge, AppointmentInfoPage {
    private static final int PADDING = 15;
    /**
     * Height of a row title. Value labels are placed at this offset plus padding so they sit just
     * below their title.
     */
    private static final int HEIGHT_ROW_INFORMATION = 25;
    private static final int CHANGE_GAP_FROM_LABEL = 25;
    /**
     * Statuses that block a doctor from offering another appointment. TimeSection hides its button
     * while any of the user's appointments with the same patient person and the same profile is in
     * one of these statuses.
     */
    public static final List<Status> BLOCKER_STATUSES_LIST_FOR_ANOTHER_APPOINTMENT = Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER
    );
    /**
     * Prefix of the URLs built by hyperlinkToAppointment, also returned by getPrefix for this
     * page.
     */
    public static final String PREFIX_APP_DETAILS = "details";
    /**
     * Parameter key that carries the appointment id. update() reads it and every URL to this page
     * adds it.
     */
    public static final String PREFIX_ID = "id";
    /**
     * True while a deep-link fetch of an appointment is in flight. update() returns false at once
     * while it is set, so repeated updates do not start duplicate requests. Both callbacks clear
     * it.
     */
    private boolean loadingAppointment;
    /**
     * Statuses in which the patient-side button for acting on dummy appointments may appear. Its
     * dialog branches on APPOINTMENT_SCHEDULED and treats any other entry status as a request.
     */
    private static final Set<Status> ENTRANCES_FOR_DUMMY_APPOINTMENT_LIST = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    Status.APPOINTMENT_SCHEDULED,
                    Status.REQUESTED)));

    /**
     * Sections in display order. They are created once in initialize() and reused on every update,
     * and copies of this list are passed to the layout helpers.
     */
    private final List<PageSection> sections = new Vector<>();
    private Scroll scroll;
    /**
     * Status captured from the appointment on the last successful update. It is read by the
     * location row, the status header, the bottom buttons and the late-cancellation check in
     * AppointmentButton.
     */
    private Status status;
    /**
     * Row references assigned by the DetailsSection constructor. They stay null until initialize()
     * builds that section, and update() switches their visibility depending on whether
     * alternatives exist.
     */
    private DetailsSection.TimeSection timeSection;
    private DetailsSection.LocationSection locationSection;
    private DetailsSection.AppointmentLanguageSection appointmentLanguageSection;
    private DetailsSection.AlternativesSection alternativesSection;
    private DetailsSection.PhoneClinicSection phoneClinicSection;
    private DetailsSection.ClinicCommentsSection clinicCommentsSection;
    private CustomerSupportChargeSection customerSupportChargeSection;
    private DoctorChargeSection doctorChargeSection;
    private PatientChargeSection patientChargeSection;
    /**
     * Size from the last onResize. Until the first resize both are zero, so update() lays out with
     * height zero and a content frame width of 0.
     */
    private float lastWidth;
    private float lastHeight;
    private AppointmentGetDto appointment;
    /**
     * Extras of type DOCTOR_CLINIC or INTERPRETER. The list is cleared and refilled on every
     * update, and the same list instance is given to all three charge sections, so they always see
     * the same entries.
     */
    private final List<AppointmentExtraDto> extraChargesList = new ArrayList<>();


    @Override
    public void initialize() {
        // The navigation bar is created before the scroll so the scroll frame can start right
        // below it, at TopNavigationBar.height().
        TopNavigationBar.create(this, AppointmentInfo.APPOINTMENT_DETAILS, false, true).menu();
        scroll = (Scroll) new Scroll() {
            @Override
            public void onResize(float width, float height) {
                lastWidth = width;
                lastHeight = height;
                if (appointment != null) {
                    float newFrame = lastWidth > 600 ? 600 : 0;
                    PageSection.updateHelper(new ArrayList<>(sections), null, SectionName.DETAILS, newFrame);
                    PageSection.resizeHelper(new ArrayList<>(sections), scroll, lastHeight, newFrame, AppointmentDetails.this.getPageWidth());
                }
            }
        }.setFrame(0, TopNavigationBar.height(), 0, 0)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setParent(this);

        // The charge sections are kept in fields, not only in the list, because update() must give
        // each of them the appointment and the extras list before layout.
        customerSupportChargeSection = new CustomerSupportChargeSection(this, scroll, AppointmentInfo.CHARGES, SectionName.CHARGES);
        doctorChargeSection = new DoctorChargeSection(this, scroll, null, SectionName.DOCTOR);
        patientChargeSection = new PatientChargeSection(this, scroll, null, SectionName.PATIENT);

        // Order of insertion fixes the on-screen order: status header, doctor card, details, the
        // three charge blocks, documents, history and the bottom buttons.
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(new DetailsSection());
        sections.add(customerSupportChargeSection);
        sections.add(doctorChargeSection);
        sections.add(patientChargeSection);
        sections.add(new DocumentsSection());
        sections.add(new HistorySection());
        sections.add(new ButtonsSection());

        // Enum constants exist once per class, so each button's owner is rebound to this page.
        // Their run() then acts on this page's appointment, and whichever page ran initialize()
        // last owns all the buttons.
        Arrays.stream(AppointmentButton.values()).forEach(button -> button.setOwner(this));

        // When the chat redirect notification fires, the current appointment id is stored in
        // config under a fixed key and a redraw of chat messages is posted. The id is read at
        // notification time, not at registration time.
        NotificationCenter.register(ChatActions.REDIRECT_FROM_APPOINTMENT_TO_CHAT, () -> {
            XVL.config.set("appointment_id_for_tag", appointment.getAppointmentId());
            ChatActions.DRAW_MORE_MESSAGES.post();
        });
    }

    @Override
    public void open() {
        // Opening the page arms a single analytics event. update() sends it on its next successful
        // pass and then clears the flag, so later refreshes while the page stays open send
        // nothing.
        super.open();
        MixpanelEvents.isSendEvent = true;
    }

    /**
     * The adapter gets a method reference instead of the appointment itself. It therefore reads
     * whatever appointment the page holds when the card renders, including one loaded after
     * creation.
     */
    private DoctorCardAdapter createDoctorSection() {
        final DoctorCardAdapter adapter = new DoctorCardAdapter(scroll, new DoctorCardContextProvider(this, DoctorCardPresenter.DoctorCardTypeEnum.APPOINTMENT_DETAILS));
        adapter.setAppointment(this::getAppointment);
        return adapter;
    }

    /**
     * The two charge blocks are titled by role. Customer support sees separate doctor and
     * patient-charge titles, while everyone else sees the generic charges title on both. It is
     * called on each update because the role can change.
     */
    private void setSectionsNaming() {
        doctorChargeSection.titleLabel.setText(User.isCustomerSupport() ? AppointmentInfo.DOCTOR : AppointmentInfo.CHARGES);
        patientChargeSection.titleLabel.setText(User.isCustomerSupport() ? AppointmentInfo.PATIENT_CHARGES : AppointmentInfo.CHARGES);
    }

    @Override
    public AppointmentGetDto getAppointment() {
        return appointment;
    }

    @Override
    public String getPrefix() {
        return PREFIX_APP_DETAILS;
    }

    /**
     * Returns false when the user is not valid, the appointment list is not loaded yet, a
     * deep-link fetch is pending, or the appointment cannot be found. It returns true both after a
     * full render and after opening the login popup for an unregistered user.
     */
    @Override
    public boolean update(Map<String, String> parameters) {
        if (!User.isValid() || UserDetails.appointments() == null || loadingAppointment) {
            return false;
        }
        if (!User.isRegistered()) {
            XVL.screen.animate(() -> {
                LoginSignupState.getInstance().setShouldSkipHyperLink(true);
                AccountManagementController.show(AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP,this);
            });
            return true;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric id. A missing id leaves
        // the appointment null and falls into the not-found branch.
        String id = parameters.get(PREFIX_ID);
        appointment = id == null ? null : ToolsForAppointment.getAppointment(Integer.parseInt(id));
        // When the appointment is not found locally, a deep link with an id triggers a server
        // fetch. A returned appointment is appended to the user's appointment list, while a null
        // result or an error navigates to "home". Without the deep-link parameter it goes to
        // "home" directly. Both paths return false.
        if (appointment == null) {
            if (parameters.containsKey("deep-link-source") && id != null) {
                loadingAppointment = true;
                RestController.getAppointment(Integer.parseInt(id), new RestController.Callback<AppointmentGetDto>() {

                    @Override
                    public void result(AppointmentGetDto dto) {
                        loadingAppointment = false;
                        if (dto != null) {
                            UserDetails.appointments().add(dto);
                        } else {
                            hyperlink("home");
                        }
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> response) {
                        loadingAppointment = false;
                        hyperlink("home");
                    }

                });
            } else {
                hyperlink("home");
            }
            return false;
        }

        // The list is rebuilt from scratch each time, so extras removed on the server do not
        // linger from an earlier update.
        extraChargesList.clear();

        for (AppointmentExtraDto extra : appointment.getExtras()) {
            if (extra.getType() == ExpenseType.DOCTOR_CLINIC || extra.getType() == ExpenseType.INTERPRETER)
                extraChargesList.add(extra);
        }

        setSectionsNaming();

        customerSupportChargeSection.setAppointment(appointment);
        customerSupportChargeSection.setExtraChargesList(extraChargesList);

        doctorChargeSection.setAppointment(appointment);
        doctorChargeSection.setExtraChargesList(extraChargesList);

        patientChargeSection.setAppointment(appointment);
        patientChargeSection.setExtraChargesList(extraChargesList);

        // With more than one offered alternative, the time, location, clinic phone and clinic
        // comments rows are hidden and only the alternatives row shows. For example, with 3 offers
        // needAlternative is true, and with 1 offer the normal rows stay visible.
        status = appointment.getStatus();
        boolean needAlternative = ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1;
        timeSection.setAlpha(!needAlternative);
        locationSection.setAlpha(!needAlternative);
        phoneClinicSection.setAlpha(!needAlternative);
        clinicCommentsSection.setAlpha(!needAlternative);
        alternativesSection.setAlpha(needAlternative);
        float newFrame = lastWidth > 600 ? 600 : 0;
        // A video visit in ALTERNATIVE_OFFERED status that belongs to a group (non-zero group id)
        // opens with the PATIENT section targeted instead of DETAILS.
        boolean isOpenPatientSection = appointment.getStatus() == Status.ALTERNATIVE_OFFERED &&
                appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT &&
                appointment.getGroupId() != 0;
        // The original list is passed to the update helper and a copy to the resize helper. Both
        // use the same frame width derived from the last resize width.
        PageSection.updateHelper(sections, parameters, isOpenPatientSection ? SectionName.PATIENT : SectionName.DETAILS, newFrame);
        PageSection.resizeHelper(new ArrayList<>(sections), scroll, lastHeight, newFrame, getPageWidth());
        ToolsForAppointment.startRefreshTimer(this);
        // The profile and patient ids are recorded as device analytics properties on every
        // successful update, not only the first one.
        XVL.device.analyticsFirebaseProperty(
                "appmt_details_profile_id",
                String.valueOf(appointment.getProfileId()));

        XVL.device.analyticsFirebaseProperty(
                "appmt_details_patient_id",
                String.valueOf(appointment.getPatientId()));
        // The fee is converted to USD at the scheduled timestamp, and the page event is sent from
        // the conversion callback. It includes the source page, status, speciality, location type
        // and minutes from now until the visit. The flag is cleared at once, before the callback
        // runs.
        if (MixpanelEvents.isSendEvent) {
            CurrencyProvider.convertAmountOnDate(appointment.getAppointmentFee(), appointment.getAppointmentCurrency(), Currency.USD,
                    appointment.getScheduledLocalTimestamp(), feeInDefaultCurrency -> MixpanelEvents.appointmentPage(
                            MixpanelAnalytics.Utils.getSourcePage(parameters),
                            appointment.getStatus(), appointment.getSpeciality(), appointment.getAppointmentType().getMatchingLocation(),
                            XVL.device.minutesBetween(XVL.device.getCurrentDateTime(0), appointment.getScheduledLocalTimestamp()),
                            feeInDefaultCurrency));
            MixpanelEvents.isSendEvent = false;
        }
        return true;
    }

    /**
     * Navigates to this same page with the requested section carried in the "page" parameter.
     */
    @Override
    public void activate(SectionName section) {
        hyperlinkToAppointment(this, appointment.getAppointmentId(), section);
    }

    /**
     * Builds a URL with the details prefix, the id and the section name. A null section makes this
     * a no-op.
     */
    public static void hyperlinkToAppointment(Page owner, int appointmentId, SectionName section) {
        if (section != null) {
            owner.hyperlink(HyperlinkBuilder.builder()
                    .setPrefix(PREFIX_APP_DETAILS)
                    .addParam(PREFIX_ID, appointmentId)
                    .addParam("page", section.name())
                    .build().getURL());
        }
    }

    /**
     * The same URL without a "page" parameter, so the page opens on its default section.
     */
    public static void hyperlinkToAppointment(Page owner, int appointmentId) {
        owner.hyperlink(HyperlinkBuilder.builder()
                .setPrefix(PREFIX_APP_DETAILS)
                .addParam(PREFIX_ID, appointmentId)
                .build().getURL());
    }

    /**
     * Hides the button and schedules it to reappear after 5000 ms. The scheduled task restores the
     * alpha even if the page has changed by then.
     */
    private void hideAndShow(Group button) {
        button.setAlpha(false);
        XVL.device.schedule(5000, () -> {
            button.setAlpha(true);
        });
    }

    private void copyContent(Label targetLabel, CopyMessagePopup copyMessagePopup, Button targetButton) {
        copyContent(targetLabel.extractLabelText(), copyMessagePopup, targetButton);
    }

    /**
     * Copies the text to the clipboard, shows the popup's own show-and-hide cycle, then hides the
     * tapped button for five seconds.
     */
    private void copyContent(String textToCopy, CopyMessagePopup copyMessagePopup, Button targetButton) {
        XVL.device.copyToClipboard(textToCopy);
        copyMessagePopup.showAndHide();
        hideAndShow(targetButton);
    }

    /**
     * True only when the user is a test user and administers a profile with this id. confirmVisit
     * uses it to skip the 30-minute rule.
     */
    public static boolean isTestProfile(int profileId) {
        return UserDetails.isTestUser()
                && UserDetails.administeredProfiles().stream().anyMatch(profile -> profile.getProfileId() == profileId);
    }

    /**
     * If the tool reports that the video conference can be joined now, a token is fetched and the
     * video page opens. Otherwise a dialog shows the start date, the local time and the time zone
     * for the location type.
     */
    private void startVideoVisitOnClick() {
        if (ToolsForAppointment.goToVideoConference(appointment)) {
            openVideoVisit(this, appointment);
            return;
        }
        Dialog.create(AppointmentInfo.VIDEO_VISIT_START_AT, ToolsForAppointment.extractDateStr(appointment),
                XVL.formatter.fromTime(appointment.getScheduledTimestamp().toLocalTime()),
                ToolsForAppointment.getTimeZoneByLocationType(appointment));
    }

    /**
     * On success it navigates to "video-visit" with the token and the appointment id as
     * parameters. On failure it shows the error in a dialog and stays on the page.
     */
    public static void openVideoVisit(Page page, AppointmentDto appointment) {
        RestController.getVideoAppointmentToken(appointment.getAppointmentId(), new RestController.Callback<VideoVisitTokenDto>() {

            @Override
            public void result(VideoVisitTokenDto token) {
                page.hyperlink("video-visit", "token", token.getToken(), "appointment-id",
                        String.valueOf(appointment.getAppointmentId()));
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> response) {
                Dialog.create(error);
            }
        });
    }

    /**
     * Groups the information rows of the appointment. Each row reports its own height, and a row
     * with height 0 is hidden.
     */
    private final class DetailsSection extends RegularSection {
        private final List<FieldSection> rows = new ArrayList<>();

        /**
         * The constructor publishes several rows through outer fields so update() can toggle them.
         * The row order added here is the vertical order inside the section.
         */
        private DetailsSection() {
            super(AppointmentDetails.this, scroll, CommonInfo.DETAILS, SectionName.DETAILS);
            timeSection = new TimeSection();
            rows.add(new ReferenceNumberSection());
            rows.add(timeSection);
            locationSection = new LocationSection();
            rows.add(locationSection);
            appointmentLanguageSection = new AppointmentLanguageSection();
            rows.add(appointmentLanguageSection);
            alternativesSection = new AlternativesSection();
            rows.add(alternativesSection);
            phoneClinicSection = new PhoneClinicSection();
            rows.add(phoneClinicSection);
            clinicCommentsSection = new ClinicCommentsSection();
            rows.add(clinicCommentsSection);
            rows.add(new ContactSection());
            rows.add(new PatientDetailsSection());
            rows.add(new VisitSummarySection());

        }

        /**
         * Every row's change predicate is evaluated against the current appointment and stored
         * before the row lays itself out, so its changed badge reflects this pass. Rows are
         * stacked at a running y. For example, heights 60, 0 and 45 give frames at 0, 60 and 60
         * (the middle one hidden), and the method returns 115.
         */
        @Override
        public int update(int width) {
            boolean wasChanged = false;
            int yFrame = 0;
            for (FieldSection row : rows) {
                boolean rowWasChanged = row.wasChanged().test(appointment);
                if (rowWasChanged) {
                    wasChanged = true;
                }
                row.setWasChanged(rowWasChanged);
                int rowHeight = row.update(width);
                row.setFrame(0, 0, 0, yFrame, 100, 0, 0, rowHeight)
                    .setAlpha(rowHeight > 0);
                yFrame += rowHeight;
            }
            // The section is marked changed when any row reported a change.
            setChanged(wasChanged);
            return yFrame + 10;
        }

        private final class ReferenceNumberSection extends FieldSection {
            private final Label referenceNumberLabel = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS).setParent(this);

            private ReferenceNumberSection() {
                super(AppointmentInfoV1.REFERENCE_NUMBER, true, true);
            }

            @Override
            int update(int width) {
                int textHeight = referenceNumberLabel.calculateHeight(width - 2 * PADDING - XVL.screen.getScrollWidth());
                referenceNumberLabel.setText(getReferenceNumberText())
                        .setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, textHeight);
                return super.update(width) + textHeight;
            }

            /**
             * Produces "#id: name", with the country appended, or with state and country when a
             * state is known and the tool says that country needs a state to prescribe. Country
             * and state are non-null only for the appointment's doctor on a video visit, so others
             * always get the short form.
             */
            private String getReferenceNumberText() {
                final Countries country = getCountry();
                final CountryState state = getState();
                if (state != null && ToolsForDoctor.isStateRequiredToPrescribeInCountry(country)) {
                    return XVL.formatter.format("#{0}: {1} [{2}, {3}]",
                                                     appointment.getAppointmentId(),
                                                     InsuranceDetails.getFullPatientsName(appointment.getPatient()),
                                                     state,
                                                     country);
                }
                else if (country != null) {
                    return XVL.formatter.format("#{0}: {1} [{2}]",
                                                     appointment.getAppointmentId(),
                                                     InsuranceDetails.getFullPatientsName(appointment.getPatient()),
                                                     country);
                }
                return XVL.formatter.format("#{0}: {1}",
                                                 appointment.getAppointmentId(),
                                                 InsuranceDetails.getFullPatientsName(appointment.getPatient()));
            }

            /**
             * Prefers the country the patient searched in over the appointment's own country.
             */
            private Countries getCountry() {
                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT && UserDetails.doctor(appointment)) {
                    if (appointment.getAppointmentSearchedCountry() != null) {
                        return appointment.getAppointmentSearchedCountry();
                    }
                    else {
                        return appointment.getAppointmentCountry();
                    }
                }
                else {
                    return null;
                }
            }

            /**
             * Mirrors getCountry: the searched state wins over the appointment's state, and
             * non-doctors or non-video visits get null.
             */
            private CountryState getState() {
                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT && UserDetails.doctor(appointment)) {
                    if (appointment.getAppointmentSearchedState() != null) {
                        return appointment.getAppointmentSearchedState();
                    }
                    else {
                        return appointment.getAppointmentState();
                    }
                }
                else {
                    return null;
                }
            }

        }

        /**
         * Shows the appointment date and time, plus buttons to start a video visit or arrange
         * another appointment.
         */
        private final class TimeSection extends FieldSection {
            private final Label text = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setFrame(0, PADDING, 0,
                            HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, 20).setParent(this);
            private final Button startVideoVisit;
            private final Button anotherAppointment;

            private TimeSection() {
                super(null, false, true);
                // A tap first disables the button for 2000 ms. For the appointment's doctor with
                // no prescription tied to this appointment, a dialog naming the searched country
                // must be confirmed before the visit starts. Everyone else goes straight to
                // startVideoVisitOnClick.
                startVideoVisit = Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.START);
                startVideoVisit.setOnClick(() -> {
                    CasesUtils.disableButtonAfterClickWithTimeOut(startVideoVisit, 2000);
                    if (!ToolsForDoctor.isPrescriptionForCurrentAppointment(appointment) && UserDetails.doctor(appointment)) {
                        Dialog.create(AppointmentInfo.DOCTOR_NOTIFY_PRESCRIPTION, appointment.getAppointmentSearchedCountry())
                                .confirmation(AppointmentDetails.this::startVideoVisitOnClick);
                    }
                    else {
                        startVideoVisitOnClick();
                    }
                })
                        .setFrame(100, -110, 0, 10, 100, -PADDING, 0, 20).setParent(this);
                new Image().setResource(Icons.ICON_VIDEO_WHITE).setFrame(5, 6, 20, 9).setParent(startVideoVisit);

                // For the appointment's doctor this opens the offer-an-appointment page for this
                // id. Otherwise it loads the doctor with the patient's policy, patient id,
                // appointment id and country, then pre-validates a new order. The failure callback
                // does nothing.
                anotherAppointment = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfoV1.ANOTHER_APPOINTMENT).setOnClick(() -> {
                    if (UserDetails.doctor(appointment)) {
                        hyperlink("offer-an-appointment", PREFIX_ID, String.valueOf(appointment.getAppointmentId()));
                    }
                    else {
                        Doctors.loadDoctor(appointment.getProfileId(),
                                appointment.getPatient().getPolicyId(),
                                appointment.getPatientId(),
                                appointment.getAppointmentId(),
                                appointment.getAppointmentCountry(),
                                signatureUser -> ToolsForDoctor.preValidateDoctorOrder(AppointmentDetails.this,
                                                                                       signatureUser,
                                                                                       null,
                                                                                       appointment),
                                () -> {});
                    }
                })
                        .setFrame(100, -160, 0, 10, 100, -20, 0, 20)
                        .setIdentifier("book-another-appointment")
                        .setParent(this);
            }

            /**
             * The first super.update only lays out the title, and its return value is ignored. The
             * final super.update supplies the title height added to the text height.
             */
            @Override
            int update(int width) {
                super.update(width);
                // Returns 0 for a textual request that ended up proposed, refused, expired or
                // cancelled, and also when several alternatives exist, since the alternatives row
                // replaces this one then.
                if (((appointment.getStatus() == Status.PROPOSED
                        || appointment.getStatus() == Status.DOCTOR_REFUSED_REQUEST
                        || appointment.getStatus() == Status.REQUEST_EXPIRED
                        || appointment.getStatus() == Status.PATIENT_CANCELLED_REQUEST
                        || appointment.getStatus() == Status.CS_CANCELLED_REQUEST)
                        && ToolsForAppointment.isTextualRequestAppointment(appointment))
                        || ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1) {
                    return 0;
                }
                // Title text and its parameter come from the status's date-and-time mapping
                // applied to this appointment.
                title().setText(appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getDictionary(),
                        appointment.getStatus().getTitleDateAndTimeAppointment().apply(appointment).getSingleParameter());
                // For a textual request still in REQUESTED status, the doctor sees the patient's
                // requested time, or a fixed text when that is empty. The patient sees a fixed
                // status text.
                if (ToolsForAppointment.isTextualRequestAppointment(appointment) && appointment.getStatus() == Status.REQUESTED) {
                    if (UserDetails.doctor(appointment)) {
                        text.setText(StringUtils.isEmpty(appointment.getRequestedTime())
                                             ? XVL.formatter.format(AppointmentInfo.TIME_SECTION_DOCTOR_SIDE_APPOINTMENT_WITHOUT_NOTES)
                                             : appointment.getRequestedTime());
                    }
                    else {
                        text.setText(AppointmentInfo.TIME_SECTION_LOCAL_STATUS_REQUESTED);
                    }
                }
                else {
                    // Customer support sees every date and time in HTML form with the changed
                    // flag. A non-doctor viewing a changed video visit gets the "changed"
                    // timestamp format. Everyone else gets the timestamp with the time-zone code
                    // for the location type.
                    if (User.isCustomerSupport()) {
                        text.setHTML(ToolsForAppointment.allDateAndTimesAppointment(appointment, isWasChanged()));
                    }
                    else {
                        if (!UserDetails.doctor(null) && appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT && isWasChanged()) {
                            text.setHTML(ToolsForAppointment.formatTimestampWithTimezoneCodeChanged(ToolsForAppointment.dateAndTimeAppointment(appointment)));
                        }
                        else {
                            text.setHTML(ToolsForAppointment.formatTimestampWithTimezoneCode(ToolsForAppointment.dateAndTimeAppointment(appointment),
                                    ToolsForAppointment.getTimeZoneByLocationType(appointment)));
                        }
                    }
                }
                // Shown only online, for a scheduled video visit, while minutes until start are
                // above minus the join window in minutes. For example, a 600 s window gives -10,
                // so it stays visible until ten minutes past the start. It is hidden for the
                // appointment's doctor when a dispatch target is set.
                startVideoVisit.setAlpha(!OfflineMode.isOn() &&
                        (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT &&
                                appointment.getStatus() == Status.APPOINTMENT_SCHEDULED &&
                                XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > -SysParam.getTimeToJoinVideoVisitAfter() / 60 &&
                                (StringUtils.isEmpty(appointment.getDispatchTo()) || !UserDetails.doctor(appointment) || !StringUtils.isNotEmpty(appointment.getDispatchTo()))));
                // This must come after the start button's alpha is set, because
                // isAvailableAnotherAppointment reads that alpha.
                anotherAppointment.setAlpha(isAvailableAnotherAppointment());
                // The text height uses the row width minus both side paddings and the scrollbar
                // width.
                int textHeight = text.calculateHeight(width - 2 * PADDING - XVL.screen.getScrollWidth());
                text.setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, textHeight);
                return super.update(width) + textHeight;
            }

            @Override
            protected Predicate<AppointmentGetDto> wasChanged() {
                return appointmentGetDto -> AppointmentDetailsUtils.isShowChangedForTimeField(appointment);
            }

            /**
             * Requires the start button hidden and UserDetails.doctor(null). The doctor branch
             * needs no blocking appointment for the same person and profile, a visit that took
             * place (now or in a past revision) and the tool's doctor check. The other branch
             * needs SCHEDULED status, booking allowed for the speciality and profile, the selected
             * patient, and a visit within 30 minutes.
             */
            private boolean isAvailableAnotherAppointment() {
                return startVideoVisit.getAlpha() == 0 && UserDetails.doctor(null) && (UserDetails.doctor(appointment)
                        ? !UserDetails.appointments().stream().anyMatch(
                        x -> BLOCKER_STATUSES_LIST_FOR_ANOTHER_APPOINTMENT.contains(x.getStatus())
                                && x.getPatient().getPersonId() == appointment.getPatient().getPersonId()
                                && x.getProfileId() == appointment.getProfileId())
                        && (appointment.getStatus() == Status.VISIT_TOOK_PLACE || appointment.getPastRevisions().stream().anyMatch(x -> Status.VISIT_TOOK_PLACE == x.getStatus()))
                        && ToolsForAppointment.isAnotherAppointmentAvailableForDoctor(appointment)
                        : appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
                        && ToolsForAppointment.isBookAnotherVisitAvailable(appointment.getSpeciality(), appointment.getProfileId())
                        && appointment.getPatientId() == InsuranceDetails.getSelectedPatientId()
                        && isTimeSoonForVisit());
            }

            /**
             * Finds the nearest scheduled visit to this profile and speciality. It is true when
             * that visit starts within 30 minutes, so one 45 minutes away gives false, and no
             * visit also gives false.
             */
            private boolean isTimeSoonForVisit() {
                AppointmentGetDto closestByCurrentDateAppointment = ToolsForAppointment.checkForScheduledVisitToDoctorForSpeciality(
                        appointment.getProfileId(), appointment.getSpeciality(), false);
                return closestByCurrentDateAppointment != null && XVL.device.minutesTill(
                        closestByCurrentDateAppointment.getScheduledLocalTimestamp()) <= 30;
            }

        }

        /**
         * Shows the visit location: online visit text, or clinic name, address, an exact-location
         * notice and a travel-distance block, with an optional navigation button.
         */
        private final class LocationSection extends FieldSection {
            private final Label nameClinic = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING)
                    .setParent(this);
            private final Image locationIcon = (Image) new Image().setParent(this);
            private final Label address = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING).setParent(this);
            private final Label exactLocation = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING).setParent(this);
            /**
             * Cache for the last distance request. locationDto records the device coordinates and
             * location id used, and mapDistancesLocationDto holds the result drawn from cache.
             */
            private LocationDto locationDto;
            private MapDistancesLocationDto mapDistancesLocationDto;
            private final DestinationMapGroup destination = (DestinationMapGroup) new DestinationMapGroup().setParent(this);
            /**
             * Created lazily when navigation applies, and detached and nulled when it stops
             * applying, so at most one exists.
             */
            private Button navigation;
            private Label interpreterRequestedLabel = (Label) new Label().setText(AppointmentInfo.INTERPRETER_REQUESTED_DOCTOR)
                .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS).setParent(this);

            private LocationSection() {
                super(Wizard.LOCATION, false, true);
            }

            @Override
            int update(int width) {
                // Hidden while several alternatives are offered.
                if (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1) {
                    return 0;
                }
                // The distance block starts hidden on every pass and is re-shown near the end only
                // when the cached result has a positive duration.
                destination.setAlpha(false);
                // Distance is drawn only for clinic visits in the listed statuses, for users
                // without any of the listed admin or back-office grants, and only when
                // UserDetails.doctor(null) is false.
                final boolean isNeedDrawDistance = appointment.getAppointmentType().getMatchingLocation() == LocationType.CLINIC_VISIT
                        && ToolsForAppointment.APPOINTMENT_STATUSES_FOR_DROW_DISTANCE.contains(appointment.getStatus())
                        && !UserDetails.hasGrant(GrantEnum.ADMIN, GrantEnum.OPERATION_ADMIN, GrantEnum.DATA_ENTRY_ACCESS, GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES)
                        && !UserDetails.doctor(null);

                // The cached distance counts as stale when there is no cache or when latitude or
                // longitude differs from the cached values. If either coordinate moves, the
                // cached result is not reused.
                boolean isLocationChange = locationDto == null || (DataLocation.latitude() != locationDto.getLatitude()
                        || DataLocation.longitude() != locationDto.getLongitude());
                // Coordinates of 0,0 on both axes count as no device location, so no request is
                // made.
                if (isNeedDrawDistance && (DataLocation.latitude() != 0 || DataLocation.longitude() != 0)) {
                    // A cached result is reused only for the same location id and unchanged
                    // coordinates. Otherwise the distance is requested. The callback stores the
                    // result and records the coordinates and id that the next pass will compare
                    // against.
                    if (locationDto != null && locationDto.getLocationId() == appointment.getLocationId() && !isLocationChange) {
                        destination.drawDistance(mapDistancesLocationDto);
                    } else {
                        RestController.getDistanceInfo(DataLocation.latitude(), DataLocation.longitude(),
                                appointment.getLocationId(), distancesLocationDto -> {
                                    XVL.screen.update();
                                    mapDistancesLocationDto = distancesLocationDto;
                                    destination.drawDistance(mapDistancesLocationDto);
                                    (locationDto = new LocationDto()).setLatitude(DataLocation.latitude());
                                    locationDto.setLongitude(DataLocation.longitude());
                                    locationDto.setLocationId(appointment.getLocationId());
                                });
                    }
                }
                locationIcon.setResource(ToolsForAppointment.getIconByLocationType(appointment.getAppointmentType().getMatchingLocation()));
                int textHeight = 0;
                int textWidth = width - 2 * PADDING - XVL.screen.getScrollWidth();
                interpreterRequestedLabel.setAlpha(false);
                // A video visit shows only the online-visit text and clears the address labels.
                // For the doctor it adds the interpreter notice below when an interpreter language
                // is set. Any navigation button is removed, and the method returns early.
                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT) {
                    nameClinic.setText(AppointmentInfo.ONLINE_VISIT);
                    textHeight = nameClinic.calculateHeight(textWidth);

                    nameClinic.setFrame(0, HEIGHT_ROW_INFORMATION + PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, textHeight);
                    locationIcon.setFrame(0, PADDING, 0, 38, 0, 20, 0, textHeight - 7);
                    address.setText("");
                    exactLocation.setText("");
                    boolean isInterpreterRequired = UserDetails.doctor(appointment) && (appointment.getInterpreterLanguage() != null);
                    interpreterRequestedLabel.setAlpha(isInterpreterRequired);
                    if (isInterpreterRequired) {
                        int interpreterRequestedHeight = interpreterRequestedLabel.calculateHeight(textWidth);
                        interpreterRequestedLabel.setFrame(0, HEIGHT_ROW_INFORMATION + PADDING, 0, HEIGHT_ROW_INFORMATION + textHeight + PADDING - 5, 100, -PADDING, 0, interpreterRequestedHeight);
                        textHeight += interpreterRequestedHeight;
                    }
                    if (navigation != null) {
                        navigation.setParent(null);
                        navigation = null;
                    }
                    return super.update(width) + textHeight;
                }
                boolean isHomeVisit = appointment.getAppointmentType().getMatchingLocation() == LocationType.HOME_VISIT;
                // The home-visit navigation target needs complete street details and both
                // coordinates set.
                boolean isCoordinatesExist = ToolsForWizard.isHomeAddressDetailsComplete(appointment.getStreet(), appointment.getStreetNumber(), appointment.getBuildingName())
                        && ToolsForWizard.isCoordinateSet(appointment.getLatitude())
                        && ToolsForWizard.isCoordinateSet(appointment.getLongitude());
                // Navigation is offered only for scheduled appointments: to non-doctors for
                // non-home visits, or to the doctor for home visits with a usable address. A tap
                // navigates to the appointment's coordinates for home visits, otherwise to the
                // profile's coordinates.
                if (status == Status.APPOINTMENT_SCHEDULED && (
                        (!UserDetails.doctor(appointment) && !isHomeVisit)
                                || (UserDetails.doctor(appointment) && isHomeVisit && isCoordinatesExist))) {
                    if (navigation == null) {
                        navigation = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.NAVIGATION)
                                .setOnClick(() -> XVL.device.navigate(
                                        isHomeVisit ? appointment.getLatitude().doubleValue() : appointment.getProfileDetails().getLatitude(),
                                        isHomeVisit ? appointment.getLongitude().doubleValue() : appointment.getProfileDetails().getLongitude()))
                                .setFrame(100, -90, 0, 10, 100, -20, 0, 20).setParent(this);
                    }
                } else if (navigation != null) {
                    navigation.setParent(null);
                    navigation = null;
                }
                nameClinic.setText(Doctors.getSingleClinicName(appointment));
                address.setText(ToolsForAppointment.addressOrDistance(appointment));
                exactLocation.setText(DoctorInfo.EXACT_LOCATION_MESSAGE);
                // Labels are stacked in order: name, address, optional exact-location notice,
                // optional distance block. Each starts at the title offset plus the heights above
                // it.
                int nameClinicTextHeight = nameClinic.calculateHeight(textWidth);
                int addressTextHeight = address.calculateHeight(textWidth);
                nameClinic.setFrame(0, HEIGHT_ROW_INFORMATION + PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, nameClinicTextHeight);
                locationIcon.setFrame(0, PADDING, 0, 38, 0, 20, 0, nameClinicTextHeight - 7);
                address.setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + nameClinicTextHeight + PADDING - 5, 100, -PADDING, 0, addressTextHeight);
                boolean isClinicVisit = appointment.getAppointmentType().getMatchingLocation() == LocationType.CLINIC_VISIT;
                // The exact-location notice appears only for clinic visits whose address location
                // is empty. Otherwise its height is 0 and it is hidden.
                boolean isExactLocationMessageVisible = isClinicVisit && StringUtils.isEmpty(ToolsForDoctor.getAddressLocation(appointment));
                int exactLocationTextHeight = isExactLocationMessageVisible
                        ? exactLocation.calculateHeight(textWidth)
                        : 0;
                exactLocation.setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + nameClinicTextHeight + addressTextHeight + PADDING - 5, 100, -PADDING, 0, exactLocationTextHeight);
                exactLocation.setAlpha(isExactLocationMessageVisible);
                // When shown, the distance block's height is folded into exactLocationTextHeight
                // so the total includes it. For example, name 20, address 40, no notice and
                // distance 30 give 90, plus the 40 title height, for 130.
                if (isNeedDrawDistance && mapDistancesLocationDto != null
                        && (mapDistancesLocationDto.getDurationWalk() > 0
                        || mapDistancesLocationDto.getDurationCar() > 0
                        || mapDistancesLocationDto.getDurationBus() > 0)) {
                    destination.setAlpha(true);
                    int destinationBlockHeight = destination.info.calculateHeight(textWidth);
                    destination.setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + nameClinicTextHeight + addressTextHeight + exactLocationTextHeight + PADDING - 5, 100, -PADDING, 0, destinationBlockHeight);
                    exactLocationTextHeight += destinationBlockHeight;
                }
                textHeight = nameClinicTextHeight + addressTextHeight + exactLocationTextHeight;
                return super.update(width) + textHeight;
            }

            @Override
            protected Predicate<AppointmentGetDto> wasChanged() {
                return appointmentGetDto -> AppointmentDetailsUtils.isShowChangedForLocationField(appointment);
            }
        }

        /**
         * Lists the doctor's spoken languages for a non-doctor viewer on a video visit, with an
         * interpreter notice when one was requested. For any other case it returns 0, hiding the
         * row.
         */
        private final class AppointmentLanguageSection extends FieldSection {
            private final Label profileLanguagesLabel = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS).setParent(this);
            private final Label interpreterRequiredLabel = (Label) new Label().setText(AppointmentInfo.INTERPRETER_REQUESTED)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS).setParent(this);

            private AppointmentLanguageSection() {
                super(AppointmentInfoV1.DOCTORS_LANGUAGES, false, true);
                // The icon sits at x = PADDING. The labels start at 3 * PADDING and measure with
                // width minus 4 * PADDING to leave room for it.
                new Image().setResource(Icons.ICONS_DOCTOR_LANGUAGES_BLUE).setFrame(PADDING, HEIGHT_ROW_INFORMATION + 13, PADDING, PADDING).setParent(this);
            }

            @Override
            int update(int width) {
                int textHeight = super.update(width);

                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT && !UserDetails.doctor(appointment)) {
                    // Each language is formatted through the localizer and joined with ", ". An
                    // empty language list gives an empty label but still shows the row.
                    String languagesStr = appointment.getProfileDetails()
                            .getSpokenLanguages()
                            .stream()
                            .map(language -> XVL.formatter.format(language))
                            .collect(Collectors.joining(", "));

                    profileLanguagesLabel.setText(languagesStr);
                    int languageLabelHeight = profileLanguagesLabel.calculateHeight(width - 4 * PADDING);
                    profileLanguagesLabel.setFrame(0, 3 * PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, languageLabelHeight);
                    int interpreterLanguageHeight = 0;
                    // The interpreter height counts only when an interpreter language is set.
                    // Otherwise the label is framed with height 0 and hidden.
                    boolean wasInterpreterRequired = appointment.getInterpreterLanguage() != null && appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT;
                    if (wasInterpreterRequired) {
                        interpreterLanguageHeight = interpreterRequiredLabel.calculateHeight(width - 4 * PADDING);
                    }
                    interpreterRequiredLabel.setFrame(
                            0,
                            3 * PADDING,
                            0,
                            HEIGHT_ROW_INFORMATION + languageLabelHeight + PADDING - 5,
                            100,
                            -PADDING,
                            0,
                            interpreterLanguageHeight).setAlpha(wasInterpreterRequired);
                    return textHeight + languageLabelHeight + interpreterLanguageHeight;
                }
                return 0;
            }

            @Override
            protected Predicate<AppointmentGetDto> wasChanged() {
                return AppointmentDetailsUtils::isShowChangedForDoctorLanguagesField;
            }

        }

        /**
         * Replaces the time and location rows when at least two alternatives are offered, and
         * always takes a fixed height of 150.
         */
        private final class AlternativesSection extends FieldSection {
            private final Label info = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.CENTER, Vertically.TOP)
                    .setFrame(0, PADDING, 0, PADDING, 100, -PADDING, 0, 50).setParent(this);
            private final Button chooseAlternativeButton;

            private AlternativesSection() {
                super(null, false, true);
                chooseAlternativeButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfoV1.VIEW_ALTERNATIVES)
                        .setOnClick(() -> hyperlink(
                                HyperlinkBuilder.builder()
                                        .setPrefix("approve-offers")
                                        .addParam(PREFIX_ID, appointment.getAppointmentId())
                                        .build()
                                        .getURL()))
                        .setFrame(50, -70, 0, 85, 50, 70, 0, 30)
                        .setAccessibility(AppointmentInfo.CHOOSE_ALTERNATIVE)
                        .setParent(this)
                        .setIdentifier("choose-alternative-button");
            }

            @Override
            int update(int width) {
                int numberOfAppointments = ToolsForAppointment.getOfferAppointments(appointment, false).size();
                if (numberOfAppointments < 2) {
                    return 0;
                } else {
                    // The doctor sees how many alternatives they offered, with no button. The
                    // patient sees a notice and a button that opens "approve-offers" for this id.
                    if (UserDetails.doctor(appointment)) {
                            info.setText(AppointmentInfoV1.YOU_OFFERED_ALTERNATIVES, numberOfAppointments);
                            chooseAlternativeButton.setAlpha(0);
                    } else {
                        info.setText(AppointmentInfoV1.THE_CLINIC_HAS_OFFERED_SEVERAL_ALTERNATIVES);
                        chooseAlternativeButton.setAlpha(1);
                    }
                    // The changed badge is always hidden here, even though the predicate below
                    // marks the row as changed whenever alternatives exist.
                    getChangedLabel().setAlpha(false);
                    return 150;
                }
            }

            @Override
            protected Predicate<AppointmentGetDto> wasChanged() {
                return appointmentGetDto -> ToolsForAppointment.getOfferAppointments(appointmentGetDto, false).size() > 1;
            }
        }

        /**
         * Shows up to two clinic phone numbers as tappable rows at fixed y positions 35 and 55. A
         * tap copies that row's number.
         */
        private final class PhoneClinicSection extends FieldSection {
            private final Button phoneButton1 = (Button) new Button().setParent(this).setAccessibility(AppointmentInfoV1.MOBILE_PLACEHOLDER).setFrame(0, PADDING,
                    0, 35, 100, -20, 0, 20);
            private final Button phoneButton2 = (Button) new Button().setParent(this).setAccessibility(AppointmentInfoV1.MOBILE_PLACEHOLDER).setFrame(0, PADDING,
                    0, 55, 100, -20, 0, 20);
            private final Label textButton1 = (Label) new Label()
                    .setDirection(Direction.LTR)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING)
                    .setParent(phoneButton1);
            private final Label textButton2 = (Label) new Label()
                    .setDirection(Direction.LTR)
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING)
                    .setParent(phoneButton2);

            private PhoneClinicSection() {
                super(AppointmentInfo.PHONE_CLINIC, false, true);
                // Each phone row has its own popup, placed beside its row when tapped.
                CopyMessagePopup copyMessagePopup = new CopyMessagePopup(this, Support.COPIED);
                CopyMessagePopup copyMessagePopup2 = new CopyMessagePopup(this, Support.COPIED);
                phoneButton1.setOnClick(() -> {
                    copyMessagePopup.setFrame(15, 33, copyMessagePopup.getWidth(), 25).setParent(this);
                    copyContent(textButton1, copyMessagePopup, phoneButton1);
                });
                phoneButton2.setOnClick(() -> {
                    copyMessagePopup2.setFrame(15, 54, copyMessagePopup2.getWidth(), 25).setParent(this);
                    copyContent(textButton2, copyMessagePopup2, phoneButton2);
                });
            }

            @Override
            int update(int width) {
                int sectionHeight = super.update(width);

                // Phones come from the profile. When there are none and the status is past
                // scheduling, a single support number from system parameters is used instead.
                List<String> phones = null;
                if (appointment != null) {
                    phones = appointment.getProfileDetails().getPhones();
                    if (CollectionUtils.isEmpty(phones) && ToolsForAppointment.isAfterScheduledStatus(appointment.getStatus())) {
                        phones = new ArrayList<>();
                        phones.add(SysParam.getSignatureUsPhoneNumber());
                    }
                }

                // Visible only for non-video appointments with at least one phone. One phone adds
                // 20 and two or more add 40, with only the first two shown. For example, three
                // phones give title height + 40. Hidden rows return 0.
                boolean isVisible = (appointment != null
                        && appointment.getAppointmentType() != AppointmentType.VIDEO_VISIT
                        && CollectionUtils.isNotEmpty(phones));

                title().setAlpha(isVisible);
                if (bottomSeparator() != null) {
                    bottomSeparator().setAlpha(isVisible);
                }

                phoneButton1.setAlpha(isVisible);
                phoneButton2.setAlpha(isVisible && phones != null && phones.size() >= 2);

                if (isVisible && phones != null) {
                    textButton1.setText(phones.get(0));
                    int heightPhoneNumber = phones.size() >= 2 ? 40 : 20;
                    if (phones.size() >= 2) {
                        textButton2.setText(phones.get(1));
                    }
                    return sectionHeight + heightPhoneNumber;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Shown only for textual requests that carry clinic notes. Otherwise it returns 0.
         */
        private final class ClinicCommentsSection extends FieldSection {
            private final Label clinicComments = (Label) new Label().setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING).setParent(this);

            private ClinicCommentsSection() {
                super(AppointmentInfo.CLINIC_COMMENTS, false, true);
            }

            @Override
            int update(int width) {
                if (appointment.getProfileNotes() != null && ToolsForAppointment.isTextualRequestAppointment(appointment)) {
                    clinicComments.setText(appointment.getProfileNotes());
                    int textHeight = clinicComments.calculateHeight(width - 2 * PADDING - XVL.screen.getScrollWidth());
                    clinicComments.setFrame(0, PADDING, 0, HEIGHT_ROW_INFORMATION + PADDING - 5, 100, -PADDING, 0, textHeight);
                    return super.update(width) + textHeight;
                }
                return 0;
            }
        }

        /**
         * Shows care-of name, email and phone as rows, each present only when its value is
         * non-null. Email and phone rows copy their text on tap.
         */
        private final class ContactSection extends FieldSection {
            private final Group nameGroup = new Group();
            private final Label name;
            private final Button emailButton;
            private final Label email;
            private final Button phoneButton;
            private final Label phone;

            private ContactSection() {
                // No bottom separator is requested, unlike most rows.
                super(AppointmentInfo.CONTACT_INFORMATION, false, false);
                phoneButton = new Button();
                phoneButton.setAccessibility(AppointmentInfo.COPY_PHONE);
                emailButton = new Button();
                emailButton.setAccessibility(AppointmentInfo.COPY_EMAIL);
                name = createDataRow(1, Fields.NAME, this.nameGroup);
                name.setIdentifier("patient-name");
                email = createDataRow(2, Fields.EMAIL, emailButton);
                email.setIdentifier("patient-email");
                phone = createDataRow(3, Fields.PHONE, phoneButton);
                phone.setIdentifier("patient-phone");
                CopyMessagePopup copyEmailPopup = new CopyMessagePopup(this, Support.COPIED);
                CopyMessagePopup copyPhonePopup = new CopyMessagePopup(this, Support.COPIED);
                phoneButton.setOnClick(() -> {
                    copyPhonePopup.setFrame(15, 90, copyPhonePopup.getWidth(), 25).setParent(this);
                    copyContent(phone, copyPhonePopup, phoneButton);
                });
                emailButton.setOnClick(() -> {
                    copyEmailPopup.setFrame(15, 65, copyEmailPopup.getWidth(), 25).setParent(this);
                    copyContent(email, copyEmailPopup, emailButton);
                });
            }

            @Override
            int update(int width) {
                // Each flag is 0 or 1 so the flags can be summed for positions and height.
                int hasOneRow = appointment.getCareOf() == null ? 0 : 1;
                nameGroup.setAlpha(hasOneRow);
                name.setText(appointment.getCareOf());

                int hasTwoRow = appointment.getEmail() == null ? 0 : 1;
                emailButton.setAlpha(hasTwoRow);
                email.setText(appointment.getEmail());

                int hasThreeRow = appointment.getPhone() == null ? 0 : 1;
                phoneButton.setAlpha(hasThreeRow);

                phone.setText(appointment.getPhone())
                        .setDirection(Direction.LTR);

                // Each visible row sits at PADDING + (rows shown so far, including itself) * 25.
                // For example, with no care-of but email and phone present, email lands at 40 and
                // phone at 65.
                if (hasOneRow == 1) {
                    this.nameGroup.setFrame(PADDING, PADDING + (hasOneRow) * 25, -PADDING, HEIGHT_ROW_INFORMATION);
                }

                if (hasTwoRow == 1) {
                    emailButton.setFrame(PADDING, PADDING + (hasOneRow + hasTwoRow) * 25, -PADDING, HEIGHT_ROW_INFORMATION);
                }

                if (hasThreeRow == 1) {
                    phoneButton.setFrame(PADDING, PADDING + (hasOneRow + hasTwoRow + hasThreeRow) * 25, -PADDING, HEIGHT_ROW_INFORMATION);
                }
                // Height is the number of visible rows times 25 plus the 40 title height. With no
                // rows at all the section returns 0 and is hidden.
                int textHeight = (hasOneRow + hasTwoRow + hasThreeRow) * HEIGHT_ROW_INFORMATION;
                if (textHeight != 0) {
                    return super.update(width) + textHeight;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Shows patient facts as icon rows, followed by attached photos and a notes-translation
         * toggle. For patients in dev or test builds, it also offers a button that moves a dummy
         * appointment forward.
         */
        private final class PatientDetailsSection extends FieldSection {
            private final List<PatientDetailsSection.PatientDetailsItem> patientDetailsItemSet;
            private final PatientDetailsSection.PatientDetailsItem patient;
            private final PatientDetailsSection.PatientDetailsItem idPatient;
            private final PatientDetailsSection.PatientDetailsItem birthday;
            private final PatientDetailsSection.PatientDetailsItem gender;
            private final PatientDetailsSection.PatientDetailsItem notes;
            private final PatientDetailsSection.PatientDetailsItem medications;
            private final PatientDetailsSection.PatientDetailsItem requiredInfo;
            private final PatientDetailsSection.PatientDetailsItem hmo;
            private final PatientDetailsItem photos;
            private final PhotosEditor photosEditor;

            /**
             * Translation state belongs to one appointment. It is reset in update() whenever the
             * appointment id differs from the last one seen.
             */
            private int lastAppointmentId;
            private String translationNotes;
            private boolean isShowTranslation;
            private SpokenLanguage lastTranslationLanguage;
            private final Button translationButton;
            private final Label translationLabel;
            private final Button updateDummyButton;
            private final Button selectTranslationLanguageButton;

            private PatientDetailsSection() {
                super(AppointmentInfo.PATIENT_DETAILS, true, false);
                // The title is framed once here with its measured width. update() calls
                // super.update, which frames it again the same way.
                int width = title().calculateWidth();
                title().setFrame(0, PADDING, 0, PADDING - 5, 0, width, 0, HEIGHT_ROW_INFORMATION);

                this.patientDetailsItemSet = new Vector<>();
                this.patient = new PatientDetailsItem(Fields.NAME);
                this.idPatient = new PatientDetailsItem(Fields.ID_NUMBER);
                this.birthday = new PatientDetailsItem(Fields.BIRTHDAY);
                this.gender = new PatientDetailsItem(Fields.SEX);
                this.notes = new PatientDetailsItem(Fields.APPOINTMENT_NOTES);
                this.medications = new PatientDetailsItem(Fields.MEDICATIONS_IN_USE);
                this.requiredInfo = new PatientDetailsItem(Fields.REQUIRED_INFO);
                this.hmo = new PatientDetailsItem(Fields.HEALTH_MAINTENANCE_ORGANIZATION);
                this.photos = new PatientDetailsItem(Fields.PHOTO);

                photosEditor = new PhotosEditor(45);
                translationButton = (Button) new Button()
                        .setOnClick(this::translateText)
                        .setAccessibility(AppointmentInfoV1.SEE_TRANSLATION)
                        .setParent(this);
                updateDummyButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.ACTIONS)
                    .setOnClick(this::showDialog)
                    .setFrame(100, -90, 0, 10, 100, -20, 0, 20)
                    .setParent(this);
                translationLabel = (Label) new Label()
                        .setText(AppointmentInfoV1.SEE_TRANSLATION)
                        .setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                        .setParent(translationButton);
                // Opens the language dialog. If a translation is on screen it then simulates a tap
                // on the translation button, which hides the translation or re-requests it,
                // depending on whether the last target language still equals the user's language.
                selectTranslationLanguageButton = (Button) new Button()
                        .setOnClick(() -> {
                            SelectTranslationLanguageDialog.present();
                            if (isShowTranslation) {
                                translationButton.click();
                            }
                        })
                        .setAccessibility(AppointmentInfo.SELECT_TRANSLATIOIN_LANGUAGE)
                        .setParent(this);
                new Image().setResource(Icons.ICON_LANGUAGE_TRANSLATION)
                       .setParent(selectTranslationLanguageButton);

                photosEditor.setFrame(30, 0, 0, 45)
                        .setParent(photos);
                // Drawing order of the rows. Photos are not in this list because they are placed
                // below the rows with a fixed height.
                patientDetailsItemSet.addAll(Arrays.asList(patient, idPatient, birthday, gender, medications, notes, hmo, requiredInfo));
            }

            @Override
            int update(int width) {
                super.update(width);
                if (lastAppointmentId != appointment.getAppointmentId()) {
                    translationNotes = null;
                    lastTranslationLanguage = null;
                    isShowTranslation = false;
                    lastAppointmentId = appointment.getAppointmentId();
                }

                final boolean doctor = UserDetails.doctor(appointment);

                // Translation is offered online to the doctor or customer support, only when the
                // appointment has notes.
                translationButton.setAlpha(!OfflineMode.isOn()
                                                   && (doctor || User.isCustomerSupport())
                                                   && StringUtils.isNotEmpty(appointment.getNotes()));

                // The dummy-appointment button appears only online, for a plain patient (neither
                // doctor nor support) holding the dummy grant, in DEV or TEST environments, in an
                // entry status.
                updateDummyButton.setAlpha(!OfflineMode.isOn() && !doctor && !User.isCustomerSupport() &&
                        UserDetails.hasGrant(GrantEnum.ALLOW_DUMMY_APPOINTMENT) &&
                        (User.isEnvironment(Environment.DEV) || User.isEnvironment(Environment.TEST)) &&
                        ENTRANCES_FOR_DUMMY_APPOINTMENT_LIST.contains(appointment.getStatus()));

                selectTranslationLanguageButton.setAlpha(!OfflineMode.isOn() && doctor && !User.isCustomerSupport()
                                                                 && StringUtils.isNotEmpty(appointment.getNotes()));

                // The name row shows when either name part exists, and the text uses the Latin
                // forms of first and last name.
                final boolean isNameFilled = appointment.getPatient().getFirstName() != null
                        || appointment.getPatient().getLastName() != null;
                patient.setAlpha(isNameFilled);
                String namePatient = XVL.formatter.format(AppointmentInfo.TEMPLATE_USER_NAME,
                        InsuranceDetails.getFirstNamePatientLatin(appointment.getPatient()),
                        InsuranceDetails.getLastNamePatientLatin(appointment.getPatient()));
                patient.getInfo().setText(namePatient);

                // The personal id appears only when it exists, the appointment's company has the
                // LOCAL_POLICY preference, and the viewer is the doctor or customer support.
                final boolean isPersonalIdNumberVisible = appointment.getPatient().getPersonalIdNumber() != null &&
                        InsuranceDetails.companyPreference(
                                InsuranceDetails.findCompany(appointment),
                                 CompanyPreferenceEnum.LOCAL_POLICY) && (UserDetails.doctor(appointment)
                        || User.isCustomerSupport());
                idPatient.setAlpha(isPersonalIdNumberVisible);
                idPatient.getInfo().setText(appointment.getPatient().getPersonalIdNumber());

                final boolean isAppointmentPatientBirthdayFilled = appointment.getPatient().getBirthday() != null;
                birthday.setAlpha(isAppointmentPatientBirthdayFilled);
                birthday.getInfo().setText("{0}", appointment.getPatient().getBirthday());
                boolean fillGender = appointment.getPatient().getGender() != null;
                gender.setAlpha(fillGender);
                gender.getInfo().setText(appointment.getPatient().getGender());
                boolean fillNotes = appointment.getNotes() != null;
                notes.setAlpha(fillNotes);
                // While translation is toggled on, the notes row shows the translated text instead
                // of the original.
                String notesString = isShowTranslation ? translationNotes : appointment.getNotes();
                notes.getInfo().setText(notesString);

                setupMedicationSection();
                boolean fillHmo = appointment.getHmoEnum() != null;
                hmo.setAlpha(fillHmo);
                hmo.getInfo().setText(AppointmentInfoV1.HEALTH_MAINTENANCE_ORGANIZATION, appointment.getHmoEnum());
                setupRequiredInfoSection();

                // Rows are drawn first so the photos item can be placed at the returned y. For
                // example, two rows of 20 and 40 end at 105. The translation bar adds 30 and
                // photos add 50, for 185. The super.update result is not added, because
                // drawElements already starts below the title.
                int height = drawElements(width);
                // Guarantee-of-payment files are left out here, since the documents section shows
                // them.
                List<PhotoDto> photosDto = appointment.getPhotos().stream()
                        .filter(photo -> photo.getFileTypeEnum() != FileType.GUARANTEE_OF_PAYMENT)
                        .collect(Collectors.toList());
                photos.setAlpha(CollectionUtils.isNotEmpty(photosDto));

                photosEditor.setupDto(photosDto);
                photos.setFrame(0, 15, 0, height, 100, -15, 0, 50)
                        .setParent(this);
                int translationHeight = updateTranslationViews();
                height += translationHeight;
                height += CollectionUtils.isNotEmpty(photosDto) ? 50 : 0;
                return height;
            }

            /**
             * Starts just below the title at 35 and skips hidden rows. Each visible row advances
             * by its text height plus 5, with text measured at width minus four paddings and the
             * scrollbar.
             */
            private int drawElements(int width) {
                int frame = HEIGHT_ROW_INFORMATION + PADDING - 5;
                for (PatientDetailsItem item : patientDetailsItemSet) {
                    if (item.getAlpha() == 0) {
                        continue;
                    }
                    int infoTextHeight = item.getInfo().calculateHeight(width - 4 * PADDING - XVL.screen.getScrollWidth());
                    item.setFrame(0, PADDING, 0, frame, 100, -PADDING, 0, infoTextHeight)
                            .setParent(this);
                    frame += infoTextHeight + 5;
                }
                return frame;
            }
            /**
             * Visible for video visits whose medication status is known. A copy button is added
             * once when medications are taken and described, and it copies the raw medication text
             * rather than the formatted label.
             */
            private void setupMedicationSection() {
                medications.setAlpha(appointment.getMedicationsInUseStatus() != MedicationsStatusEnum.STATUS_UNKNOWN
                        && appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT);
                if (appointment.getMedicationsInUseStatus() == MedicationsStatusEnum.MEDICATIONS_TAKEN
                        && StringUtils.isNotEmpty(appointment.getMedicationsInUse())) {
                    medications.enableCopy();
                    medications.setOverriddenValueToCopy(appointment.getMedicationsInUse());
                }
                String medicationsDescription = buildMedicationDescription();
                medications.getInfo().setText(medicationsDescription);
            }

            /**
             * Three cases: taken with a description (inserted into the text), taken without one,
             * or not taken.
             */
            private String buildMedicationDescription() {
                String medicationsDescription;
                if (appointment.getMedicationsInUseStatus() == MedicationsStatusEnum.MEDICATIONS_TAKEN) {
                    if (StringUtils.isNotEmpty(appointment.getMedicationsInUse())) {
                        medicationsDescription = XVL.formatter.format(AppointmentInfoV1.MEDICATION_IN_USE_TAKEN_WITH_DESCRIPTION,
                                appointment.getMedicationsInUse());
                    } else {
                        medicationsDescription = XVL.formatter.format(AppointmentInfoV1.MEDICATION_IN_USE_TAKEN_WITH_NO_DESCRIPTION);
                    }
                } else {
                    medicationsDescription = XVL.formatter.format(AppointmentInfoV1.NO_MEDICATIONS_IN_USE_TAKEN_DESCRIPTION);
                }
                return medicationsDescription;
            }

            /**
             * Because && binds tighter than ||, the accommodation clause is "not a home visit type
             * and accommodation notes present". The row shows when any clause holds, and its text
             * is only rebuilt when shown.
             */
            private void setupRequiredInfoSection() {
                final boolean isShowRequiredInfo = StringUtils.isNotEmpty(appointment.getPassportNumber()) ||
                        appointment.getPassportCountryEnum() != null ||
                        appointment.getPassportIssueDate() != null ||
                        !(appointment.getAppointmentType() == AppointmentType.REGULAR_HOME
                                || appointment.getAppointmentType() == AppointmentType.URGENT_HOME)
                        && StringUtils.isNotEmpty(appointment.getNotesHomeAddress()) ||
                        StringUtils.isNotEmpty(appointment.getHomeAddressInHomeCountry());
                requiredInfo.setAlpha(isShowRequiredInfo);
                if (isShowRequiredInfo) {
                    final String requiredInfoText = buildRequiredInfoDescription();
                    requiredInfo.getInfo().setText(requiredInfoText);
                }
            }

            /**
             * Builds one "label: value" line per present item, using the same conditions as the
             * visibility check, joined with newlines.
             */
            private String buildRequiredInfoDescription() {
                List<String> collect = new ArrayList<>();
                if (StringUtils.isNotEmpty(appointment.getPassportNumber())) {
                    collect.add(XVL.formatter.format(LocationInfo.PASSPORT_NUMBER) + ": " + appointment.getPassportNumber());
                }
                if (appointment.getPassportCountryEnum() != null) {
                    collect.add(XVL.formatter.format(LocationInfo.PASSPORT_COUNTRY) + ": " + appointment.getPassportCountryEnum().local());
                }
                if (appointment.getPassportIssueDate() != null) {
                    collect.add(XVL.formatter.format(LocationInfo.PASSPORT_ISSUE_DATE) + ": " + appointment.getPassportIssueDate().toString());
                }
                if (appointment.getAppointmentType() != AppointmentType.REGULAR_HOME
                        && appointment.getAppointmentType() != AppointmentType.URGENT_HOME
                        && StringUtils.isNotEmpty(appointment.getNotesHomeAddress())) {

                    collect.add(XVL.formatter.format(LocationInfo.ACCOMMODATION_ADDRESS) + ": " + appointment.getNotesHomeAddress());
                }
                if (StringUtils.isNotEmpty(appointment.getHomeAddressInHomeCountry())) {
                    collect.add(XVL.formatter.format(LocationInfo.HOME_ADDRESS) + ": " + appointment.getHomeAddressInHomeCountry());
                }
                return String.join("\n", collect);
            }

            /**
             * One row: a 14x14 icon at the left and a content group offset 30 that holds the value
             * label and an optional copy button.
             */
            private class PatientDetailsItem extends Group {
                private final Group itemContent = new Group();
                private final Label info;
                private String overriddenValueToCopy;
                private boolean copyEnabled;

                private PatientDetailsItem(Fields resource) {
                    itemContent.setFrame(0, 30, 0, 0, 100, 0, 100, 0);
                    itemContent.setParent(this);
                    new Image().setResource(resource).setFrame(0, 7, 14, 14).setParent(this);
                    this.info = (Label) new Label().setAlignment(Horizontally.LEADING)
                            .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                            .setParent(itemContent);
                }

                public Label getInfo() {
                    return info;
                }

                /**
                 * A non-empty override wins. Otherwise the label's displayed text is copied.
                 */
                public String getValueToCopy() {
                    if (StringUtils.isNotEmpty(overriddenValueToCopy)) {
                        return overriddenValueToCopy;
                    }
                    else {
                        return getInfo().extractLabelText();
                    }
                }

                public void setOverriddenValueToCopy(String overriddenValueToCopy) {
                    this.overriddenValueToCopy = overriddenValueToCopy;
                }

                /**
                 * Idempotent: the copyEnabled flag ensures only one copy button and popup are ever
                 * added to an item.
                 */
                public void enableCopy() {
                    if (copyEnabled) {
                        return;
                    }
                    copyEnabled = true;
                    final Button button = new Button();
                    final CopyMessagePopup copyPopup = new CopyMessagePopup(this, Assistance.COPIED);
                    button.setOnClick(() -> {
                        copyPopup.setFrame(PADDING, 0f, copyPopup.getWidth(), 25);
                        copyContent(getValueToCopy(), copyPopup, button);
                    }).setAccessibility(Fields.MEDICATIONS_IN_USE)
                    .setParent(itemContent);
                }

            }

            //region === TRANSLATION ===
            private TranslateFreeTextsDto createDto() {
                // The request carries a single entry, the notes keyed by the English name of the
                // notes field, and the result is read back under the same key.
                final Map<String, TranslateTextDto> sourceTextByValue = new HashMap<>();
                final TranslateTextDto text = new TranslateTextDto();
                text.setText(appointment.getNotes());
                sourceTextByValue.put(Fields.APPOINTMENT_NOTES.english(), text);
                final TranslateFreeTextsDto request = new TranslateFreeTextsDto();
                request.setSourceTextByValue(sourceTextByValue);
                return request;
            }

            /**
             * If the notes were already translated into the user's current language, it only flips
             * the toggle and redraws. Otherwise it requests a translation. On success it flips the
             * toggle, stores the text and target language, and redraws. A TRANSLATION error shows
             * the message, and any other error goes to fatalError.
             */
            private void translateText() {
                if (lastTranslationLanguage == UserDetails.language() && lastTranslationLanguage != null) {
                    isShowTranslation = !isShowTranslation;
                    XVL.screen.update();
                    return;
                }
                RestController.translateText(createDto(), new RestController.Callback<TranslateFreeTextsDto>() {

                    @Override
                    public void result(TranslateFreeTextsDto data) {
                        isShowTranslation = !isShowTranslation;
                        final Map<String, TranslateTextDto> sourceTextByValue = data.getSourceTextByValue();
                        translationNotes = sourceTextByValue.get(Fields.APPOINTMENT_NOTES.english()).getText();
                        lastTranslationLanguage = data.getTargetLanguage();
                        XVL.screen.update();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String message, Map<String, Object> response) {
                        if (error == com.belverex.language.Error.TRANSLATION) {
                            Dialog.create(message);
                        } else {
                            error.fatalError();
                        }
                    }
                });
            }
            //endregion

            private int updateTranslationViews() {
                // The label switches to "see original" while a translation shows. Both buttons are
                // anchored 25 from the bottom, starting at x 45, with the language button right
                // after the label width.
                translationLabel.setText(isShowTranslation ? AppointmentInfoV1.SEE_ORIGINAL_TEXT : AppointmentInfoV1.SEE_TRANSLATION);
                int translationButtonWidth = translationLabel.calculateWidth();

                int translateX = 45;
                translationButton.setFrame(0, translateX, 100, -25, 0, translationButtonWidth + 15, 0, 20);
                translateX += translationButtonWidth;
                selectTranslationLanguageButton.setFrame(0, translateX, 100, -25, 0, 20,0, 20);
                // The bar adds 30 to the section only when the translation button is visible.
                if(translationButton.getAlpha() == 0) {
                    return 0;
                }else {
                    return 30;
                }
            }

            /**
             * Entry statuses are SCHEDULED and REQUESTED, so anything but SCHEDULED takes the
             * request dialog.
             */
            private void showDialog() {
                if (appointment.getStatus() == Status.APPOINTMENT_SCHEDULED) {
                    showDialogForScheduledStatus();
                }
                else {
                    showDialogForRequestStatus();
                }
            }

            /**
             * Three exclusive choices with approve preselected. Save maps them to SCHEDULED,
             * DOCTOR_REFUSED_REQUEST or ALTERNATIVE_OFFERED, and Cancel has no action.
             */
            private void showDialogForRequestStatus() {
                final EntryFields entryFields = new EntryFields(null);
                final RadioField approveAsIsRadioButton = new RadioField(Cases.APPROVE_AS_IS, RadioExclusivity.DUMMY_APPOINTMENT);
                entryFields.addView(approveAsIsRadioButton);
                final RadioField rejectedRadioButton = new RadioField(Ticketing.ADD_BUTTON_CREATE_REVIEW_REJECTED, RadioExclusivity.DUMMY_APPOINTMENT);
                entryFields.addView(rejectedRadioButton);
                final RadioField alternativeOfferedRadioButton = new RadioField(Cases.OFFER_ALTERNATIVE, RadioExclusivity.DUMMY_APPOINTMENT);
                entryFields.addView(alternativeOfferedRadioButton);

                approveAsIsRadioButton.checked(true);
                // The fields are updated once before creating the popup, and again to supply the
                // content height.
                entryFields.update();
                CustomizablePopup.create()
                        .addCloseButton(true)
                        .addContent(entryFields, entryFields.update())
                        .addButton(new ButtonWithTypeWrapper(
                                CommonInfo.SAVE,
                                ButtonStylesEnum.PRIMARY,
                                () -> {
                                    if (approveAsIsRadioButton.isChecked()) {
                                        updateDummyAppointment(Status.APPOINTMENT_SCHEDULED);
                                    }
                                    else if (rejectedRadioButton.isChecked()) {
                                        updateDummyAppointment(Status.DOCTOR_REFUSED_REQUEST);
                                    }
                                    else {
                                        updateDummyAppointment(Status.ALTERNATIVE_OFFERED);
                                    }
                                }),
                                           true)
                        .addButton(new ButtonWithTypeWrapper(CommonInfo.CANCEL,
                                                             ButtonStylesEnum.SECONDARY,
                                                             null),
                                   true)
                        .show();
            }

            /**
             * Two exclusive choices with visit-took-place preselected. Save maps them to
             * VISIT_TOOK_PLACE or DOCTOR_CANCELLED_APPOINTMENT.
             */
            private void showDialogForScheduledStatus() {
                final EntryFields entryFields = new EntryFields(null);
                final RadioField proceedToVTPRadio = new RadioField(Cases.PROCEED_TO_VTP, RadioExclusivity.DUMMY_APPOINTMENT);
                entryFields.addView(proceedToVTPRadio);
                final RadioField cancelAppointmentRadio = new RadioField(AppointmentInfo.CANCEL_APPOINTMENT, RadioExclusivity.DUMMY_APPOINTMENT);
                entryFields.addView(cancelAppointmentRadio);
                proceedToVTPRadio.checked(true);
                entryFields.update();
                CustomizablePopup.create()
                        .addCloseButton(true)
                        .addContent(entryFields, entryFields.update())
                        .addButton(new ButtonWithTypeWrapper(
                                CommonInfo.SAVE,
                                ButtonStylesEnum.PRIMARY,
                                () -> {
                                    if (proceedToVTPRadio.isChecked()) {
                                        updateDummyAppointment(Status.VISIT_TOOK_PLACE);
                                    }
                                    else {
                                        updateDummyAppointment(Status.DOCTOR_CANCELLED_APPOINTMENT);
                                    }
                                }),
                                                             true)
                        .addButton(new ButtonWithTypeWrapper(
                                           CommonInfo.CANCEL,
                                           ButtonStylesEnum.SECONDARY,
                                           null),
                                                             true)
                        .show();
            }

            /**
             * Each save uses a callback whose follow-up schedules a token refresh after 10000 ms.
             * Any status not listed in the switch saves nothing.
             */
            private void updateDummyAppointment(Status status) {
                final AppointmentCallback appointmentCallback = new AppointmentCallback(AppointmentDetails.this, () -> XVL.device.schedule(10000, () -> User.refreshToken()));
                switch (status) {
                    case APPOINTMENT_SCHEDULED -> ToolsForAppointment.changeAppointmentStatusAndSave(appointment, Status.APPOINTMENT_SCHEDULED, appointmentCallback);
                    case VISIT_TOOK_PLACE -> RestController.saveAppointment(ToolsForAppointment.buildDummyAppointmentForVisitTookPlace(appointment),
                                                                    appointmentCallback);
                    case DOCTOR_CANCELLED_APPOINTMENT -> ToolsForAppointment.changeAppointmentStatusAndSave(appointment, Status.DOCTOR_CANCELLED_APPOINTMENT, appointmentCallback);
                    // The alternative offer copies the appointment, sets the status and moves the
                    // time by the same-time limit in minutes plus 5. For example, a 1800 s limit
                    // gives 30 + 5 = 35 minutes later.
                    case ALTERNATIVE_OFFERED -> {
                        final AppointmentPostDto appointmentPostDto = ToolsForAppointment.mapToAppointmentPostDto(appointment);
                        appointmentPostDto.setStatus(Status.ALTERNATIVE_OFFERED);
                        appointmentPostDto.setScheduledTimestamp(
                                appointment.getScheduledTimestamp().plusMinutes(SysParam.getSameTimeLimitAfter()/60 + 5));
                        RestController.saveAppointment(appointmentPostDto, appointmentCallback);
                    }
                    case DOCTOR_REFUSED_REQUEST -> ToolsForAppointment.changeAppointmentStatusAndSave(appointment, Status.DOCTOR_REFUSED_REQUEST, appointmentCallback);
                }
            }
        }

        /**
         * Shows photos attached to the appointment's claim appointments. It returns 0 when there
         * are no claims or none of them has photos, otherwise the title height plus 45.
         */
        private final class VisitSummarySection extends FieldSection {
            private final Group photos = (Group) new Group().setFrame(0, PADDING, 0, PADDING + HEIGHT_ROW_INFORMATION, 100, 0, 0, 45).setParent(this);
            private final PhotosEditor photosEditor;


            private VisitSummarySection() {
                super(AppointmentInfo.VISIT_SUMMARY, true, false);

                photosEditor = new PhotosEditor(45);
                photosEditor.setAccessibility(Wizard.UPLOAD_DOCUMENT);
                photosEditor.setFrame(30, 0, 0, 45).setParent(photos);
            }

            @Override
            int update(int width) {
                int height = super.update(width);

                final List<AppointmentGetDto> appointments = ToolsForAppointment.getClaims(appointment);
                if (appointments == null) {
                    return 0;
                }
                final List<PhotoDto> photosDto = new ArrayList<>();
                // Claim appointments with null photo lists are skipped, and the rest are merged
                // into one list.
                appointments.forEach(appointmentDto -> {
                    if (appointmentDto.getPhotos() != null) {
                        photosDto.addAll(appointmentDto.getPhotos());
                    }
                });
                if (photosDto.isEmpty()) {
                    return 0;
                }

                photosEditor.setupDto(photosDto);
                height += 45;
                return height;
            }
        }

        /**
         * Base for every row: title label, changed badge and optional top and bottom separators,
         * all parented to the details section's content group.
         */
        private abstract class FieldSection extends Group {
            private final Label title;
            private final Label changedLabel;
            private View bottomSeparator;
            private boolean wasChanged;

            public Label title() {
                return title;
            }

            public View bottomSeparator() {
                return bottomSeparator;
            }

            public boolean isWasChanged() {
                return wasChanged;
            }

            public void setWasChanged(boolean wasChanged) {
                this.wasChanged = wasChanged;
            }

            private FieldSection(Language.Dictionary title, boolean needTopSeparator, boolean needBottomSeparator) {
                setParent(DetailsSection.this.content);
                this.title = (Label) new Label().setText(title)
                        .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_CARD).setParent(this);
                changedLabel = ToolsForAppointment.createChangedLabel(this);

                if (needTopSeparator) {
                    new View().setBackground(XVL.Colors.DARK_GRAY).
                            setFrame(0, PADDING, 0, 0, 100, -PADDING, 0, 1).
                            setParent(this);
                }
                if (needBottomSeparator) {
                    this.bottomSeparator = new View().setBackground(XVL.Colors.DARK_GRAY).
                            setFrame(0, PADDING, 100, -1, 100, -PADDING, 100, 0).
                            setParent(this);
                }
            }

            /**
             * The badge sits right after the measured title. It shows when the row changed or
             * translation mode is on, but only while the row's alpha is 1. DetailsSection sets
             * that alpha after calling update, so the check reads the previous pass. It returns
             * the 40-pixel title height.
             */
            int update(int width) {
                int widthTitle = title.calculateWidth();
                title.setFrame(0, PADDING, 0, PADDING - 5, 0, widthTitle, 0, HEIGHT_ROW_INFORMATION);
                changedLabel.setFrame(0, HEIGHT_ROW_INFORMATION + widthTitle, 0, 13, 100, 0, 0, 25).
                        setAlpha((wasChanged || User.translationMode) && getAlpha() == 1 ? 1 : 0);
                return HEIGHT_ROW_INFORMATION + PADDING;
            }

            /**
             * Default: never changed. Subclasses override it to compare specific fields.
             */
            protected Predicate<AppointmentGetDto> wasChanged() {
                return appointmentParam -> false;
            }

            /**
             * Places the parent group at row `position`, adds the 14x14 icon, and returns a value
             * label offset by two paddings.
             */
            Label createDataRow(int position, final Resource resource, Group parentLabel) {
                parentLabel.setFrame(PADDING, PADDING + position * HEIGHT_ROW_INFORMATION, -PADDING, HEIGHT_ROW_INFORMATION)
                    .setParent(this);
                new Image().setResource(resource).setFrame(0,
                        7, 14, 14).setParent(parentLabel);

                return (Label) new Label().setAlignment(Horizontally.LEADING)
                        .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS).setFrame(2 * PADDING, 0, 0, 0).setParent(parentLabel);
            }

            public Label getChangedLabel() {
                return changedLabel;
            }
        }
    }

    /**
     * Lists the appointment's documents: prescriptions, visit summaries, other file types and the
     * latest guarantee of payment, or a "no documents" notice.
     */
    private final class DocumentsSection extends RegularSection {

        /**
         * Height of each document row. It is also the threshold under which the list counts as
         * empty.
         */
        public static final int DOCUMENT_HEIGHT = 40;
        private static final int ICON_SIZE = 15;
        private final Label infoPrescriptionsLabel;
        private final Group infoPrescriptionsGroup;
        private final Group visitSummaryGroup;
        private final Group gopGroup;
        private final Label visitSummaryNote;
        private final Label gopNote;
        private final Label noDocumentsLabel;
        private final Button editDocuments;
        private EntryFields documentsEntryFields;

        private DocumentsSection() {
            super(AppointmentDetails.this, scroll, AppointmentInfo.DOCUMENTS, SectionName.DOCUMENT);

            // Edit icon placed just right of the title. It opens the visit summary page for this
            // appointment with the flag set to true.
            editDocuments = (Button) new Button()
                    .setOnClick(() -> VisitSummaryPage.open(AppointmentDetails.this, getAppointment().getAppointmentId(), true))
                    .setAccessibility(StringUtils.INACCESSIBLE)
                    .setParent(extender)
                    .setFrame(0,
                              titleLabel.calculateWidth() + 2 * PADDING + 9,
                              PADDING + 32,
                              -ICON_SIZE / 2f,
                              0,
                              ICON_SIZE,
                              PADDING + 32,
                              ICON_SIZE / 2f);
            new Image()
                    .setResource(Fields.NOTES_PUBLIC)
                    .setParent(editDocuments);

            infoPrescriptionsGroup = new Group();
            infoPrescriptionsLabel = (Label) new Label()
                    .setText(AppointmentInfo.INFO_ELECTRONIC_PRESCRIPTIONS)
                    .setFont(AppointmentFonts.NOTES_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                    .setParent(infoPrescriptionsGroup);
            visitSummaryGroup = new Group();
            gopGroup = new Group();
            visitSummaryNote = (Label) new Label()
                    .setFont(AppointmentFonts.NOTES_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING, Vertically.TOP)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                    .setParent(visitSummaryGroup);
            gopNote = (Label) new Label().setText(AppointmentInfoV1.PLEASE_NOTE_GUARANTEE_OF_PAYMENT)
                    .setFont(AppointmentFonts.NOTES_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING, Vertically.TOP)
                    .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                    .setParent(gopGroup);
            noDocumentsLabel = (Label) new Label().setText(AppointmentInfo.NO_DOCUMENTS)
                    .setFont(AppointmentFonts.NOTES_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setFrame(0, PADDING, 0, 3 * PADDING, 100, -PADDING, 100, 0)
                    .setParent(this);
            documentsEntryFields = (EntryFields) new EntryFields(AppointmentDetails.this, content).setBackground(null);
        }

        @Override
        public int update(int width) {
            // Hidden for patients whose appointment has no extras. The doctor and customer support
            // always see the section.
            if (!UserDetails.doctor(appointment)
                    && !User.isCustomerSupport()
                    && CollectionUtils.isEmpty(appointment.getExtras())) {
                return 0;
            }

            // The entry fields are thrown away and rebuilt on each update, so documents from
            // earlier passes do not pile up.
            documentsEntryFields.setParent(null);
            documentsEntryFields = (EntryFields) new EntryFields(AppointmentDetails.this, content).setBackground(null);

            updatePrescriptions(width);
            updateVisitSummary(width);
            updateOther();
            updateGOP(width);

            // Height is scaled by 0.85. Below 40 the section counts as empty and shows the notice
            // instead. For example, 40 becomes 34 and shows the notice, and 200 becomes 170 and
            // shows the list.
            final int documentHeightWithBorders = (int) (documentsEntryFields.update() * 0.85);
            noDocumentsLabel.setAlpha(documentHeightWithBorders < DOCUMENT_HEIGHT);
            // Editing is offered only after the visit took place, to the doctor or customer
            // support.
            editDocuments.setAlpha(appointment.getStatus() == Status.VISIT_TOOK_PLACE && (UserDetails.doctor(appointment) || User.isCustomerSupport()));

            if (documentHeightWithBorders < DOCUMENT_HEIGHT) {
                return noDocumentsLabel.calculateHeight(width - 2 * PADDING) + 2 * PADDING;
            }
            documentsEntryFields.setFrame(0, 0, 0, documentHeightWithBorders);
            return documentHeightWithBorders;
        }

        /**
         * Every prescription extra is added, with the heading only before the first one. The
         * electronic-prescription info follows when at least one was added.
         */
        private void updatePrescriptions(int width) {
            boolean documentsLabelNeeded = true;
            for (AppointmentExtraDto extra : appointment.getExtras()) {
                if (extra.getType() == ExpenseType.PRESCRIPTIONS) {
                    addDocument(extra, documentsLabelNeeded, XVL.formatter.format(extra.getType()));
                    documentsLabelNeeded = false;
                }
            }
            if (!documentsLabelNeeded) {
                documentsEntryFields.addView(infoPrescriptionsGroup)
                        .height(infoPrescriptionsLabel.calculateHeight(width) + PADDING);
            }
        }

        /**
         * Adds visit summaries valid for the viewer's role under one heading, with the colon
         * removed from its text. The last INTERNAL_NOTE found sets the note text. If a note exists
         * but no summary was listed, a title is added so the note still has a heading.
         */
        private void updateVisitSummary(int width) {
            boolean documentsLabelNeeded = true;
            boolean visitSummaryLabelNeeded = false;
            boolean visitSummaryNoteLabelNeeded = false;
            for (AppointmentExtraDto extra : appointment.getExtras()) {
                if (ToolsForAppointment.isValidVisitSummary(extra.getType(), UserDetails.doctor(appointment))
                        && (extra.getType() == ExpenseType.VISIT_SUMMARY_BY_CS
                        || extra.getType() == ExpenseType.VISIT_SUMMARY_BY_PATIENT
                        || extra.getType() == ExpenseType.VISIT_SUMMARY_BY_DOCTOR)) {
                    addDocument(extra, documentsLabelNeeded, XVL.formatter.format(AppointmentInfo.VISIT_SUMMARY).replace(":",""));
                    documentsLabelNeeded = false;
                    visitSummaryLabelNeeded = true;
                }
                if (extra.getType() == ExpenseType.INTERNAL_NOTE) {
                    visitSummaryNote.setText(extra.getNotes());
                    visitSummaryNoteLabelNeeded = true;
                }
            }

            if (visitSummaryNoteLabelNeeded) {
                if (!visitSummaryLabelNeeded) {
                    documentsEntryFields.addTitle(AppointmentInfo.VISIT_SUMMARY);
                }
                documentsEntryFields.addView(visitSummaryGroup)
                        .height(visitSummaryNote.calculateHeight(width - 2 * PADDING));
            }
        }

        /**
         * Types handled by other methods are excluded, and financial documents are also excluded
         * for patients. Extras are grouped per type with one heading each. HashMap iteration order
         * is unspecified, so the order of the groups can vary between runs.
         */
        private void updateOther() {
            final List<ExpenseType> excludedExtraTypes = new ArrayList<>(Arrays.asList(
                    ExpenseType.VISIT_SUMMARY_BY_CS,
                    ExpenseType.VISIT_SUMMARY_BY_PATIENT,
                    ExpenseType.VISIT_SUMMARY_BY_DOCTOR,
                    ExpenseType.PRESCRIPTIONS,
                    ExpenseType.INTERNAL_NOTE
            ));
            if (!User.isCustomerSupport() && !UserDetails.doctor(appointment)) {
                excludedExtraTypes.add(ExpenseType.FINANCIAL_DOCS);
            }
            final Map<ExpenseType, List<AppointmentExtraDto>> extraDocumentMap = new HashMap<>();
            for (AppointmentExtraDto extra : appointment.getExtras()) {
                if (extra.getType().isAvailableInDocuments() && !excludedExtraTypes.contains(extra.getType())) {
                    if (extraDocumentMap.containsKey(extra.getType())) {
                        extraDocumentMap.get(extra.getType()).add(extra);
                    }
                    else {
                        List<AppointmentExtraDto> list = new ArrayList<>();
                        list.add(extra);
                        extraDocumentMap.put(extra.getType(), list);
                    }
                }
            }

            extraDocumentMap.forEach((extraType, extras) -> {
                boolean labelNeeded = true;
                for (AppointmentExtraDto extra : extras) {
                    addDocument(extra, labelNeeded, XVL.formatter.format(extra.getType()));
                    labelNeeded = false;
                }
            });
        }

        /**
         * Only the most recently uploaded guarantee-of-payment photo is shown: a heading, a field
         * labelled with its issue date, a download icon and an explanatory note.
         */
        private void updateGOP(int width) {
            final Optional<PhotoDto> gopPhoto = appointment.getPhotos()
                    .stream()
                    .filter(fileDto -> fileDto.getFileTypeEnum() == FileType.GUARANTEE_OF_PAYMENT)
                    .max(Comparator.comparing(PhotoDto::getTimestampUploaded));
            if (gopPhoto.isPresent()) {
                documentsEntryFields.addView(new Label().setText(FileType.GUARANTEE_OF_PAYMENT)
                        .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                        .setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_CARD));
                final String timestamp = XVL.formatter.format(AppointmentInfoV1.ISSUE_DATE, gopPhoto.get().getTimestampUploaded());
                final PhotosEditor photosEditor = new PhotosEditor(40);
                documentsEntryFields.addField(timestamp, photosEditor)
                        .height(40)
                        .border(EntryFields.BorderStyle.NONE);
                photosEditor.addIconToPhotos(Pictures.BUTTON_DOWNLOAD, PhotosEditor.IconPosition.TOP_RIGHT);
                documentsEntryFields.addView(gopGroup).height(gopNote.calculateHeight(width - 2 * PADDING));
                photosEditor.setupDto(Collections.singletonList(gopPhoto.get()));
            }
        }

        /**
         * Adds an optional heading row, then a field labelled with the extra's notes. The download
         * icon is given only to non-doctors, while the doctor gets a null icon.
         */
        private void addDocument(AppointmentExtraDto extra, boolean labelNeeded, String labelText) {
            final PhotosEditor photosEditor = new PhotosEditor(DOCUMENT_HEIGHT);
            final String notes = StringUtils.valueOf(extra.getNotes());
            if (labelNeeded) {
                documentsEntryFields.addView(new Label().setText(labelText)
                        .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                        .setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_CARD)
                ).height(DOCUMENT_HEIGHT);
            }
            documentsEntryFields.addField(notes, photosEditor)
                    .height(DOCUMENT_HEIGHT)
                    .border(EntryFields.BorderStyle.NONE);
            photosEditor.addIconToPhotos(UserDetails.doctor(appointment) ? null : Pictures.BUTTON_DOWNLOAD, PhotosEditor.IconPosition.TOP_RIGHT);
            photosEditor.setupDto(extra.getPhotos());
        }
    }

    /**
     * Shows a timeline of the current appointment followed by its past revisions, reusing one
     * SingleHistory group per entry across updates.
     */
    private final class HistorySection extends RegularSection {
        private final Vector<SingleHistory> histories = new Vector<>();
        private Vector<AppointmentGetDto> actualPastRevisions;
        private boolean isCurrentRevision;

        private HistorySection() {
            super(AppointmentDetails.this, scroll, AppointmentInfo.STATUS_HISTORY, SectionName.HISTORY);
        }

        @Override
        public int update(int width) {
            // The current appointment is always the first entry. Revisions in HOLD_FEE status, and
            // PROPOSED ones where UserDetails.doctor(dto) holds, are dropped from the timeline.
            this.actualPastRevisions = new Vector<>();
            this.actualPastRevisions.add(appointment);
            if (CollectionUtils.isNotEmpty(appointment.getPastRevisions())) {
                actualPastRevisions.addAll(appointment.getPastRevisions());
            }
            actualPastRevisions.removeIf(dto -> dto.getStatus() == Status.HOLD_FEE ||
                    (UserDetails.doctor(dto) && dto.getStatus() == Status.PROPOSED));
            int index = 0;
            int sum = 15; // padding on a top of history section
            isCurrentRevision = true;
            // Groups are created on demand by index. ADDITIONAL_ALTERNATIVE_OFFERED entries keep
            // their index but are hidden and add no height.
            for (; index < actualPastRevisions.size(); index++) {
                if (index >= histories.size()) {
                    histories.add(new SingleHistory());
                }
                final SingleHistory history = histories.get(index);
                if (actualPastRevisions.get(index).getStatus() == Status.ADDITIONAL_ALTERNATIVE_OFFERED) {
                    history.setAlpha(0);
                    continue;
                }
                int historyHeight = history.update(index, width);
                history.setFrame(0, 0, 0, sum, 100, 0, 0, historyHeight).setAlpha(1f);
                sum += historyHeight;
            }

            // Groups beyond the current entry count are detached and removed, so a shorter history
            // leaves no stale rows.
            while (histories.size() > index) {
                histories.get(index).setParent(null);
                histories.remove(index);
            }
            // Local-policy appointments return 0 and hide the section, although the rows were
            // still laid out. Otherwise 15 is added below the last row.
            return ToolsForAppointment.isLocalPolicyAppointment(appointment) ? 0 : sum + 15;
        }

        /**
         * One timeline entry: a 9x9 dot, a connecting line above and below, the status text, a
         * public note and a timestamp row.
         */
        private class SingleHistory extends Group {

            private static final int TIMESTAMP_HEIGHT = 40;
            private final Image image;
            private final Label text;
            private final View lineBottom;
            private final View lineTop;
            private final Label noteForPatient;
            private final Label timestamp;

            SingleHistory() {
                setParent(HistorySection.this.content);
                this.image = (Image) new Image().setFrame(11, 5, 9, 9).setParent(this);
                lineBottom = new View().setBackground(XVL.Colors.AD_BLUE).setFrame(PADDING, 14, 1, 0).setParent(this);
                lineTop = new View().setBackground(XVL.Colors.AD_BLUE).setFrame(PADDING, 0, 1, 5).setParent(this);
                text = (Label) new Label().setFont(AppointmentFonts.CONTENT_STATUS_HISTORY)
                        .setFrame(0, 30, 0, 0, 100, -PADDING, 100, -40).setParent(this);
                noteForPatient = (Label) new Label().setFont(AppointmentFonts.PATIENT_INFORMATION_HEADER)
                        .setParent(this);
                timestamp = (Label) new Label().setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                        .setParent(this);
            }

            private int update(int index, int width) {
                final AppointmentGetDto currentAppointment = actualPastRevisions.get(index);
                final Status status = currentAppointment.getStatus();
                // Index 0, the current appointment, gets the "current" dot. The line above is
                // hidden on the first entry and the line below on the last.
                image.setResource(index == 0 ? Pictures.ELEMENT_STATUS_CURRENT : Pictures.ELEMENT_STATUS_PASSED);
                lineBottom.setAlpha(index < actualPastRevisions.size() - 1);
                lineTop.setAlpha(index > 0);
                MultiparamValue multiparamValue;
                // The doctor and the patient see different status-history wording for the same
                // revision.
                if (UserDetails.doctor(appointment)) {
                    multiparamValue = status.getDoctorStatusHistory().apply(currentAppointment);
                } else {
                    multiparamValue = status.getPatientStatusHistory().apply(currentAppointment);
                }
                text.setText(multiparamValue.getDictionary(), multiparamValue.getSingleParameter());
                if (isCurrentRevision && appointment.getPastRevisions().size() != 1) {
                    isCurrentRevision = false;
                }
                noteForPatient.setText(currentAppointment.getEvent().getPublicNote());
                // The public note is hidden when the viewer is the appointment's doctor.
                noteForPatient.setAlpha(!UserDetails.doctor(appointment));
                this.timestamp.setText(AppointmentInfo.THREE_ELEMENTS_WITH_COMA_FORMAT,
                        currentAppointment.getEvent().getTimestamp().toLocalDate(),
                        currentAppointment.getEvent().getTimestamp().toLocalTime(),
                        appointment.getAppointmentCountry());
                // Text is measured three paddings narrower than the section. The height is text +
                // note + 40 for the timestamp.
                width = width - 3 * PADDING;
                int heightText = text.calculateHeight(width);

                int heightNote = noteForPatient.calculateHeight(width);
                noteForPatient.setFrame(0, 30, 0, heightText, 100, -PADDING, 0, heightNote);
                timestamp.setFrame(0, 2 * PADDING, 0, heightText + heightNote, 100, -PADDING, 0, TIMESTAMP_HEIGHT);
                return heightText + heightNote + TIMESTAMP_HEIGHT;
            }

        }
    }

    /**
     * Bottom bar with up to two action buttons. Slot 0 is placed on the left and slot 1 on the
     * right, and a lone button is centered.
     */
    private final class ButtonsSection extends PersistentSection.BottomPersistentSection {
        static final int BUTTONS_PADDING = 10;
        private final AppointmentButton[] actions = new AppointmentButton[2];

        private ButtonsSection() {
            super(scroll);
        }

        @Override
        public int update(int width) {
            if (OfflineMode.isOn()) {
                return 0;
            }

            if (UserDetails.doctor(appointment)) {
                // A closed appointment uses the status of its first past revision, which requires
                // at least one revision to exist.
                switch (status != Status.APPOINTMENT_CLOSED ? status : appointment.getPastRevisions().get(0).getStatus()) {
                    case REQUESTED:
                        // Clinic-direct requests get no buttons. Textual requests are answered
                        // with an offer, and other requests with review and approve.
                        if (appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT) {
                            clearButtons();
                        } else if (ToolsForAppointment.isTextualRequestAppointment(appointment)) {
                            reassignButton(AppointmentButton.APPROVE_DOCTOR_OFFER_APPOINTMENT, AppointmentButton.DECLINE);
                        } else {
                            reassignButton(AppointmentButton.APPROVE_DOCTOR, AppointmentButton.DECLINE);
                        }
                        break;
                    case APPOINTMENT_SCHEDULED:
                        reassignButton(AppointmentButton.CONFIRM_VISIT, AppointmentButton.CANCEL_APPOINTMENT);
                        break;
                    case ALTERNATIVE_OFFERED, CS_OFFER:
                        if (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1) {
                            reassignButton(AppointmentButton.VIEW_ALTERNATIVES, AppointmentButton.CANCEL_APPOINTMENT);
                        } else {
                            reassignButton(null, AppointmentButton.CANCEL_APPOINTMENT);
                        }
                        break;
                    case HOLD_FAILED:
                        reassignButton(null, AppointmentButton.CANCEL_APPOINTMENT);
                        break;
                    default:
                        clearButtons();
                }
            } else {
                // The patient side switches on the status returned by Status.getPreviousStatus
                // rather than the stored status.
                switch (Status.getPreviousStatus(appointment)) {
                    case APPOINTMENT_SCHEDULED:
                        // Editing is offered only before the scheduled start, while minutes until
                        // start are above 0. Cancel is always offered.
                        reassignButton(
                                XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0 ? AppointmentButton.EDIT_APPOINTMENT : null,
                                AppointmentButton.CANCEL_APPOINTMENT);
                        break;
                    case DOCTOR_CANCELLED_APPOINTMENT, DOCTOR_CANCELLED_OFFER:
                        reassignButton(showButtonRequestAnotherApp(appointment) ? AppointmentButton.REQUEST_ANOTHER_APPOINTMENT : null, null);
                        break;
                    case ALTERNATIVE_OFFERED, CS_OFFER:
                        if (ToolsForAppointment.getOfferAppointments(appointment, false).size() > 1) {
                            reassignButton(AppointmentButton.CHOOSE_ALTERNATIVE, null);
                        } else {
                            reassignButton(AppointmentButton.APPROVE_PATIENT, AppointmentButton.REFUSE);
                        }
                        break;
                    case VISIT_TOOK_PLACE:
                        // After a visit, rating goes in slot 0 when neither review rating is set
                        // (both -1). Slot 1 holds submit claim or, failing that, upload summary.
                        AppointmentButton button2 = null;
                        if (appointment.getDoctorReviewRating() == -1 && appointment.getApplicationReviewRating() == -1) {
                            button2 = AppointmentButton.RATE;
                        }

                        AppointmentButton button1 = null;
                        if (ToolsForAppointment.isSubmitClaimVisible(appointment)) {
                            button1 = AppointmentButton.SUBMIT_CLAIM;
                        } else if (ToolsForAppointment.isAddVisitSummaryByPatient(appointment)) {
                            button1 = AppointmentButton.UPLOAD_SUMMARY;
                        }
                        reassignButton(button2, button1);
                        break;
                    case REQUESTED:
                        if (appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT) {
                            clearButtons();
                        } else {
                            reassignButton(AppointmentButton.EDIT_REQUEST, AppointmentButton.CANCEL_REQUEST);
                        }
                        break;
                    case PROPOSED:
                        reassignButton(AppointmentButton.COMPLETE_REQUEST, AppointmentButton.CANCEL_REQUEST);
                        break;
                    case HOLD_FAILED:
                        reassignButton(AppointmentButton.UPDATE_PAYMENT, AppointmentButton.CANCEL_APPOINTMENT);
                        break;
                    default:
                        clearButtons();
                }
            }
            // Two buttons are each 130 wide: the left starts 20 from the left edge and the right
            // ends 20 from the right edge. A lone button is centered, 140 wide, or 200 wide for
            // doctor-cancelled statuses.
            if (actions[0] != null && actions[1] != null) {
                actions[0].button.setFrame(0, BUTTONS_PADDING * 2, 0, BUTTONS_PADDING, 0, 130, 0, 25).setParent(this);
                actions[1].button.setFrame(100, -150, 0, BUTTONS_PADDING, 100, -BUTTONS_PADDING * 2, 0, 25).setParent(this);
            } else {
                final int index = actions[0] == null ? 1 : 0;
                if (actions[index] != null) {
                    boolean isCanceled = appointment.getStatus() == Status.DOCTOR_CANCELLED_APPOINTMENT
                            || appointment.getStatus() == Status.DOCTOR_CANCELLED_OFFER;
                    actions[index].button
                            .setFrame(50, isCanceled ? -100 : -70, 0, BUTTONS_PADDING, 50, isCanceled ? 100 : 70, 0, 25)
                            .setParent(this);
                }
            }

            // Height is the bottom menu overrun plus 45 when at least one slot holds a button.
            return BottomMenuPopup.overrun() + (actions[0] != null || actions[1] != null ? 45 : 0);
        }

        /**
         * The first past revision with a doctor cancellation decides the result. It is true when
         * that cancellation is at most 21 days old, so 21 days gives true and 22 gives false. With
         * no such revision it returns false.
         */
        private boolean showButtonRequestAnotherApp(AppointmentGetDto list) {
            for (AppointmentGetDto appointmentDto : list.getPastRevisions()) {
                if (appointmentDto.getStatus() == Status.DOCTOR_CANCELLED_APPOINTMENT
                        || appointmentDto.getStatus() == Status.DOCTOR_CANCELLED_OFFER) {
                    return XVL.device.getCurrentDate(0).toEpochDay() - appointmentDto.getEvent().
                            getTimestamp().toLocalDate().toEpochDay() <= 21;
                }
            }
            return false;
        }

        /**
         * A slot changes only when the new button differs. The old button is detached from its
         * parent, and a button kept in the same slot stays attached.
         */
        private void reassignButton(AppointmentButton button0, AppointmentButton button1) {
            if (actions[0] != button0) {
                if (actions[0] != null) {
                    actions[0].button.setParent(null);
                }
                actions[0] = button0;
            }
            if (actions[1] != button1) {
                if (actions[1] != null) {
                    actions[1].button.setParent(null);
                }
                actions[1] = button1;
            }
        }

        private void clearButtons() {
            reassignButton(null, null);
        }
    }

    @Override
    public Page getPage() {
        return this;
    }

    @Override
    public ProfileDto getProfile() {
        return null;
    }

    /**
     * Colored header with the status text, a status image, a countdown and, for customer support,
     * a group or online label. Invisible full-size buttons turn the whole header into a link when
     * an action applies.
     */
    private final class StatusSection extends PersistentSection {
        private final Label text;
        private final Image image;
        private final Label countdown;
        private final Label asapLabel;
        private Button updatePaymentMethod;
        private Button rateDoctor;
        private Button openWizard;
        private static final int IMAGE_INDENT = 50;

        private StatusSection() {
            super(scroll);
            text = (Label) new Label().setFont(AppointmentFonts.HEADER_TEXT_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.LEADING, Vertically.MIDDLE)
                    .setIdentifier("appointment-status-header")
                    .setFrame(0, PADDING, 0, 0, 100, -IMAGE_INDENT, 100, 0).setParent(this);
            asapLabel = (Label) new Label()
                    .setFont(InsuranceFonts.RED_STANDARD_LIGHT)
                    .setFrame(65, 0, 100, -18, 100, 0, 100, 0)
                    .setAlpha(false).setParent(this);
            image = (Image) new Image().setFrame(100, -IMAGE_INDENT, IMAGE_INDENT, -13, 100, 0, 50, 13).setParent(this);
            countdown = (Label) new Label().setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_DETAILS)
                    .setAlignment(Horizontally.CENTER, Vertically.MIDDLE)
                    .setFrame(100, -IMAGE_INDENT, 0, 0, 100, 0, 100, 0).setParent(this);
        }

        @Override
        public int update(int width) {
            // Offline, the header shows the shared offline banner instead and takes the banner's
            // height. Online, the banner is detached if it is still attached here.
            setBackground(OfflineMode.isOn() ? null : XVL.Colors.WHITE);
            if (OfflineMode.isOn()) {
                OfflineMode.getOfflineBanner()
                        .setFrame(0, 0, 0, AppointmentDetails.this.isPortrait() ? 0 : PADDING, 100, 0, 0, 45)
                        .setParent(this);
                return OfflineMode.getOfflineBannerHeight();
            } else {
                if (OfflineMode.getOfflineBanner() != null) {
                    OfflineMode.getOfflineBanner().setParent(null);
                }
            }
            MultiparamValue multiparamValue;
            // Past appointments use history wording, replaced by a fixed claim text (keeping the
            // parameter) when the appointment has claims. Current appointments use current-list
            // wording. Each is chosen separately for the doctor and the patient.
            if (!ToolsForAppointment.isAppointmentCurrent(appointment)) {
                if (UserDetails.doctor(appointment)) {
                    multiparamValue = status.getDoctorListHistory().apply(appointment);
                } else {
                    multiparamValue = status.getPatientListHistory().apply(appointment);
                }
                text.setHTML(ToolsForAppointment.getClaims(appointment) == null
                        ? multiparamValue.getDictionary()
                        : AppointmentInfo.VISITED_CLAIM_CASH_DOCTOR, multiparamValue.getSingleParameter());
            } else {
                if (UserDetails.doctor(appointment)) {
                    multiparamValue = status.getDoctorListCurrent().apply(appointment);
                } else {
                    multiparamValue = status.getPatientListCurrent().apply(appointment);
                }
                text.setHTML(multiparamValue.getDictionary(), multiparamValue.getSingleParameter());
            }

            // Row height is at least 10, plus 20 when the support label shows, and the method
            // returns at least 40. For example, 35 of text for a support video visit gives 55.
            int rowHeight = Math.max(text.calculateHeight(width - PADDING - 50 - XVL.screen.getScrollWidth()), 40 - 2 * PADDING);
            boolean isVideoVisitForCS = appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT && User.isCustomerSupport();
            asapLabel
                    .setText(ToolsForAppointment.isVideoGroup(appointment) ? Ticketing.ASAP_LABEL : Ticketing.ONLINE)
                    .setAlpha(isVideoVisitForCS);
            rowHeight += isVideoVisitForCS ? 20 : 0;

            boolean wasClinicDirectLinkAppointment = appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                    && appointment.getStatus() == Status.REQUESTED;
            // The countdown is hidden for clinic-direct requests and for grouped appointments
            // still in REQUESTED status, even when the tool would show it.
            countdown.setText(String.valueOf(User.getAppointmentRemainingTime(appointment)))
                    .setAlpha(ToolsForAppointment.isVisibleCountdown(status, appointment)
                            && !wasClinicDirectLinkAppointment
                            && !(appointment.getGroupId() != 0 && appointment.getStatus() == Status.REQUESTED));

            image.setResource(status.getResource(appointment));
            // The background set earlier is overridden here: light green for the doctor when the
            // hold failed, otherwise the status color.
            if (UserDetails.doctor(appointment) && appointment.getStatus() == Status.HOLD_FAILED) {
                setBackground(XVL.Colors.LIGHT_GREEN);
            } else {
                setBackground(status.getColor(appointment));
            }
            activeBarStatus();
            return Math.max(40, rowHeight);
        }

        /**
         * Each overlay button covers the whole header and is created lazily, then removed when its
         * condition stops holding. They link to card update (non-doctor needing a card update), to
         * rating (unrated visit that took place), or to the request wizard (proposed status).
         */
        private void activeBarStatus() {
            if (UserDetails.shouldUpdateCard() && !UserDetails.doctor(appointment)) {
                if (updatePaymentMethod == null) {
                    updatePaymentMethod = (Button) new Button()
                            .setOnClick(() -> {
                                hyperlink(User.isCustomerSupport() ? "update-credit-card-cs" : "update-credit-card");
                            })
                            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                            .setAccessibility(Wizard.UPDATE_PAYMENT_DETAILS)
                            .setParent(this);
                }
            } else {
                if (updatePaymentMethod != null) {
                    updatePaymentMethod.setParent(null);
                    updatePaymentMethod = null;
                }
            }

            if (Status.getPreviousStatus(appointment) == Status.VISIT_TOOK_PLACE && !UserDetails.doctor(appointment)
                && appointment.getDoctorReviewRating() == -1 && appointment.getApplicationReviewRating() == -1) {
                if (rateDoctor == null) {
                    rateDoctor = (Button) new Button()
                            .setOnClick(() -> hyperlink(HyperlinkBuilder.builder()
                                                               .setPrefix("doctor-rate")
                                                               .addParam(PREFIX_ID, appointment.getAppointmentId())
                                                               .build().getURL()))
                            .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                            .setAccessibility(AppointmentInfo.RATE_DOCTOR).setParent(this);
                }
            } else {
                if (rateDoctor != null) {
                    rateDoctor.setParent(null);
                    rateDoctor = null;
                }
            }

            if (appointment.getStatus() == Status.PROPOSED && !UserDetails.doctor(appointment)) {
                if (openWizard == null) {
                    openWizard = (Button) new Button()
                            .setOnClick(() -> WizardForm.hyperlink(AppointmentDetails.this, appointment))
                        .setFrame(0, 0, 0, 0, 100, 0, 100, 0)
                            .setAccessibility(AppointmentInfo.NEW_REQUEST)
                            .setParent(this);
                }
            } else {
                if (openWizard != null) {
                    openWizard.setParent(null);
                    openWizard = null;
                }
            }
        }

        /**
         * The empty override means this section gets no separator from the base class hook.
         */
        @Override
        protected void createSeparator() {
            //empty
        }
    }

    /**
     * Each constant owns one styled button, created when the enum loads, whose click calls run().
     * Constants are shared by every page instance, so the owner bound by setOwner decides which
     * appointment an action uses. A click before any owner is set has no page to act on.
     */
    public enum AppointmentButton implements Runnable {
            APPROVE_DOCTOR(AppointmentInfo.REVIEW_APPROVE),
                APPROVE_DOCTOR_OFFER_APPOINTMENT(AppointmentInfo.OFFER_APPOINTMENT),
            APPROVE_PATIENT(AppointmentInfo.APPROVE),
            CANCEL_APPOINTMENT(AppointmentInfo.CANCEL_APPOINTMENT),
            CANCEL_REQUEST(AppointmentInfo.CANCEL_REQUEST),
            CONFIRM_VISIT(AppointmentInfo.CONFIRM_VISIT),
            DECLINE(AppointmentInfo.DECLINE_REQUEST),
            EDIT_APPOINTMENT(AppointmentInfo.EDIT_APPOINTMENT),
            EDIT_REQUEST(AppointmentInfo.EDIT_REQUEST),
            RATE(AppointmentInfo.RATE_DOCTOR),
            UPLOAD_SUMMARY(AppointmentInfo.UPLOAD_SUMMARY),
            REFUSE(AppointmentInfo.REFUSE_ALTERNATIVE),
            REFUSE_ALL(AppointmentInfoV1.REFUSE_ALL),
            SUBMIT_CLAIM(AppointmentInfo.SUBMIT_CLAIM),
            REQUEST_ANOTHER_APPOINTMENT(AppointmentInfo.REQUEST_ANOTHER_APPOINTMENT),
            COMPLETE_REQUEST(AppointmentInfo.COMPLETE_REQUEST),
            UPDATE_PAYMENT(AppointmentInfo.UPDATE_PAYMENT),
            CHOOSE_ALTERNATIVE(AppointmentInfoV1.VIEW_ALTERNATIVES),
            VIEW_ALTERNATIVES(AppointmentInfoV1.VIEW_ALTERNATIVES)

        ;

        private Button button;
        private AppointmentDetails owner;

        void setOwner(AppointmentDetails page) {
            this.owner = page;
        }

        AppointmentButton(Language.Dictionary label) {
            createButton(label);
        }

        /**
         * The constant itself is passed as the click handler, since the enum implements Runnable.
         */
        private void createButton(Language.Dictionary label) {
            button = Elements.styledButton(Elements.ButtonStyle.BLUE, element -> element.setText(label))
                    .setOnClick(this);
        }

        @Override
        public void run() {
            final String NAVIGATE_TO_CREDIT_CARD_PAGE_CS = "update-credit-card-cs";

            switch (this) {
                // Approval is deferred through the app-friendly-type check, which receives the
                // navigation to "approve" as a Runnable.
                case APPROVE_DOCTOR, APPROVE_DOCTOR_OFFER_APPOINTMENT -> ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(approveDoctor(),
                                                                                   owner.appointment);
                case APPROVE_PATIENT -> {
                    // When payment details are needed, the card update page opens with "&id="
                    // appended to the route. Otherwise the status moves to SCHEDULED, and 10000 ms
                    // after success the token is refreshed and a support update is posted.
                    if (ToolsForAppointment.needProceedToPaymentPage(owner.appointment)) {
                        String appointmentIdParam = "&id=" + owner.appointment.getAppointmentId();
                        if (User.isCustomerSupport()) {
                            owner.hyperlink(NAVIGATE_TO_CREDIT_CARD_PAGE_CS + appointmentIdParam);
                        } else {
                            owner.hyperlink("update-credit-card" + appointmentIdParam);
                        }
                    } else {
                        ToolsForAppointment.changeAppointmentStatusAndSave(owner.appointment,
                                                           Status.APPOINTMENT_SCHEDULED,
                                                           new AppointmentCallback(owner,
                                                                                   () -> XVL.device.schedule(10000,
                                                                                           () -> {
                                                                                               User.refreshToken();
                                                                                               new UpdateCSAction().post();
                                                                                           })));
                    }
                }
                case CANCEL_APPOINTMENT -> {
                    // Late cancellation by a non-support user opens the patient reason dialog.
                    // Support confirms a support cancellation once the scheduled time has passed.
                    // Otherwise support sees the free-cancellation window in hours (for example,
                    // 86400 s shows 24) and can force LATE_CANCELLATION.
                    if (ToolsForAppointment.isLateCancellation(owner.appointment, owner.status)) {
                        if (!User.isCustomerSupport()) {
                            PatientCancellationReasonDialog.show(owner.appointment);
                        } else {
                            if (ToolsForAppointment.isScheduledTimePassed(owner.appointment)) {
                                Dialog.create(Ticketing.CONFIRMATION_APPOINTMENT_PASSED,
                                              Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT)
                                        .makeHTML()
                                        .confirmation(XVL.formatter.format(AppointmentInfo.CANCEL_AS,
                                                                                Ticketing.CUSTOMER_SUPPORT_INITIATOR_CANCEL_APPOINTMENT),
                                                      buildAppointmentRevision(Status.CS_CANCELLED_APPOINTMENT));
                            } else {
                                Dialog.create(AppointmentInfo.LATE_CANCELLATION,
                                        SysParam.getTimeToCancelForFree() / 3600)
                                        .auxButton(AppointmentInfo.YES_CANCEL_THE_VISIT,
                                                    buildAppointmentRevision(Status.LATE_CANCELLATION))
                                        .confirmation(AppointmentInfo.NO_KEEP_THE_VISIT, null);
                            }
                        }
                    } else {
                        // Not late: the doctor gives a reason after the app-friendly check,
                        // support confirms before cancelAppointment, and a patient gives a reason.
                        if (UserDetails.doctor(owner.appointment)) {
                            ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(
                                    () -> DoctorCancellationReasonDialog.show(owner.appointment),
                                    owner.appointment);
                        }
                        else if (User.isCustomerSupport()) {
                            Dialog.create(AppointmentInfo.CANCEL_THE_APPOINTMENT)
                                    .confirmation(CommonInfo.YES, this::cancelAppointment)
                                    .auxButton(CommonInfo.NO, null);
                        }
                        else {
                            PatientCancellationReasonDialog.show(owner.appointment);
                        }
                    }
                }
                // Patients give a reason. Support gets wording that depends on whether the
                // appointment is a textual request, then confirms before cancelAppointment.
                case REFUSE, REFUSE_ALL -> {
                    if (!User.isCustomerSupport()) {
                            PatientCancellationReasonDialog.show(owner.appointment);
                        } else {
                            Dialog.create(ToolsForAppointment.isTextualRequestAppointment(owner.appointment)
                                            ? AppointmentInfo.REFUSE_THE_APPOINTMENT_WITH_TEXTUAL_REQUEST
                                            : AppointmentInfo.REFUSE_THE_APPOINTMENT)
                                    .auxButton(AppointmentInfo.CLOSE, null)
                                    .confirmation(AppointmentInfo.REFUSE_ALTERNATIVE, this::cancelAppointment);
                        }
                }
                case CANCEL_REQUEST -> {
                    // Patients cancel a non-proposed request with a reason. Support, or any user
                    // on a proposed request, only confirms before cancelAppointment.
                    if (!User.isCustomerSupport() && owner.appointment.getStatus() != Status.PROPOSED) {
                            PatientCancellationReasonDialog.show(owner.appointment);
                        } else {
                            Dialog.create(AppointmentInfo.CANCEL_THE_REQUEST)
                                    .confirmation(CommonInfo.YES, this::cancelAppointment)
                                    .auxButton(CommonInfo.NO, null);
                        }
                }
                case DECLINE -> ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(
                        () -> DoctorCancellationReasonDialog.show(owner.appointment),
                        owner.appointment);
                case CONFIRM_VISIT -> ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(confirmVisit(), owner.appointment);
                case EDIT_APPOINTMENT, EDIT_REQUEST, COMPLETE_REQUEST ->
                        WizardForm.hyperlink(owner, owner.appointment);
                case RATE -> {
                    owner.hyperlink(HyperlinkBuilder.builder()
                            .setPrefix("doctor-rate")
                            .addParam(PREFIX_ID, owner.appointment.getAppointmentId())
                            .build().getURL());
                }
                case SUBMIT_CLAIM -> {
                    // A patient without a policy passes 0 as the policy id. When a claim already
                    // exists, a confirmation dialog comes before opening the claim page.
                    InsurancePolicyDto policy = InsuranceDetails.findPolicyByPerson(owner.appointment.getPatientId());
                    if (ToolsForAppointment.getClaims(owner.appointment) == null) {
                        InsuranceClaim.hyperlink(owner, policy != null ? policy.getPolicyId() : 0,
                                owner.appointment.getPatientId(), owner.appointment.getAppointmentId(), null);
                    } else {
                        Dialog.create(Claims.EXISTING_CLAIM_DIALOG)
                                .confirmation(() -> InsuranceClaim.hyperlink(owner, policy != null ? policy.getPolicyId() : 0,
                                        owner.appointment.getPatientId(), owner.appointment.getAppointmentId(), null));
                    }
                }
                case REQUEST_ANOTHER_APPOINTMENT -> {
                    // Sets the override location from the profile's coordinates, with title and
                    // region details on success or just the coordinates on error. The doctors-list
                    // navigation below runs right after the request is sent, without waiting for
                    // either callback.
                    RestController.getLocationTitle(owner.appointment.getProfileDetails().getLatitude(), owner.appointment.getProfileDetails().getLongitude(), new RestController.Callback<MapsLocationDto>() {
                        @Override
                        public void result(MapsLocationDto data) {
                            DataLocation.OVERRIDE.set(data.getId(),
                                    owner.appointment.getProfileDetails().getLatitude(),
                                    owner.appointment.getProfileDetails().getLongitude(),
                                    data.getTitle(),
                                    data.getCountry(),
                                    data.getState(),
                                    data.getCity(),
                                    data.getComponents());
                        }

                        @Override
                        public void error(com.belverex.language.Error error, String message, Map<String, Object> response) {
                            DataLocation.OVERRIDE.set(
                                    owner.appointment.getProfileDetails().getLatitude(),
                                    owner.appointment.getProfileDetails().getLongitude(),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null);
                        }
                    });
                    owner.hyperlink(HyperlinkBuilder.builder()
                            .setPrefix("doctors")
                            .addParam("category", owner.appointment.getSpeciality().name().toUpperCase())
                            .build().getURL());
                }
                // Patients get the card update URL with the appointment id, and support gets the
                // support route without it.
                case UPDATE_PAYMENT -> owner.hyperlink(!User.isCustomerSupport()
                        ? HyperlinkBuilder.builder()
                        .setPrefix("update-credit-card")
                        .addParam(PREFIX_ID, owner.appointment.getAppointmentId())
                        .build().getURL()
                        : NAVIGATE_TO_CREDIT_CARD_PAGE_CS);
                case UPLOAD_SUMMARY -> AddVisitSummaryDialog.present(owner);
                case CHOOSE_ALTERNATIVE -> {
                    owner.hyperlink(HyperlinkBuilder.builder()
                                    .setPrefix("approve-offers")
                                    .addParam(PREFIX_ID, owner.appointment.getAppointmentId())
                                    .build()
                                    .getURL());
                }
                case VIEW_ALTERNATIVES -> ToolsForAppointment.showDialogForAppFriendlyTypeBeforeAction(
                        () -> owner.hyperlink("alternative-offers", PREFIX_ID, String.valueOf(owner.appointment.getAppointmentId())),
                        owner.appointment);
            }
        }

        /**
         * Returned as a Runnable so the navigation happens only after the app-friendly check lets
         * it through.
         */
        private Runnable approveDoctor() {
            return () -> owner.hyperlink(HyperlinkBuilder.builder()
                    .setPrefix("approve")
                    .addParam(PREFIX_ID, owner.appointment.getAppointmentId())
                    .build().getURL());
        }

        /**
         * A doctor more than 30 minutes before the start, on a non-test profile, gets an
         * informational dialog instead of the summary page. For example, 45 minutes shows the
         * dialog and 20 opens the page. Test profiles and non-doctors always open the page.
         */
        private Runnable confirmVisit() {
            return () -> {
                if (UserDetails.doctor(owner.appointment)) {
                    int time = XVL.device.minutesTill(owner.appointment.getScheduledLocalTimestamp());
                    boolean allowAppointmentConfirmWithLessThan30MinutesRemaining = time > 30 && !isTestProfile(owner.appointment.getProfileId());
                    if (allowAppointmentConfirmWithLessThan30MinutesRemaining) {
                        Dialog.create(AppointmentInfo.THE_APPOINTMENT_CAN_BE_REPORTED).confirmation(CommonInfo.OK, null);
                    } else {
                        VisitSummaryPage.open(owner, owner.getAppointment().getAppointmentId());
                    }
                } else {
                    VisitSummaryPage.open(owner, owner.getAppointment().getAppointmentId());
                }
            };
        }

        /**
         * Sends a minimal revision with id, revision id and the given status. On success it posts
         * a support update and shows the visit-canceled dialog.
         */
        private Runnable buildAppointmentRevision(Status status) {
            return () -> {
                AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
                appointmentPostDto.setAppointmentId(owner.getAppointment().getAppointmentId());
                appointmentPostDto.setAppointmentRevisionId(owner.getAppointment().getAppointmentRevisionId());
                appointmentPostDto.setStatus(status);
                RestController.saveAppointment(appointmentPostDto, new AppointmentCallback(owner, () -> {
                    new UpdateCSAction().post();
                    Dialog.create(AppointmentInfo.THE_VISIT_IS_CANCELED);
                }));
            };
        }

        /**
         * Copies id, revision, city, country, care-of, phone and coordinates into a new revision,
         * and derives the cancellation status from the previous status. When the tool returns no
         * status, nothing is sent.
         */
        public void cancelAppointment() {
            final AppointmentPostDto appointmentPostDto = new AppointmentPostDto();
            appointmentPostDto.setAppointmentId(owner.getAppointment().getAppointmentId());
            appointmentPostDto.setAppointmentRevisionId(owner.getAppointment().getAppointmentRevisionId());
            appointmentPostDto.setCity(owner.getAppointment().getCity());
            appointmentPostDto.setPatientCountry(owner.getAppointment().getAppointmentCountry());
            appointmentPostDto.setCareOf(owner.getAppointment().getCareOf());
            appointmentPostDto.setPhone(owner.getAppointment().getPhone());
            appointmentPostDto.setLatitude(owner.getAppointment().getLatitude());
            appointmentPostDto.setLongitude(owner.getAppointment().getLongitude());

            appointmentPostDto.setStatus(ToolsForAppointment.defineCancellationStatusByPreviousAppointmentStatus(owner.getAppointment()));

            if (appointmentPostDto.getStatus() != null) {
                RestController.saveAppointment(appointmentPostDto,
                                               new AppointmentCallback(owner, () -> new UpdateCSAction().post()));
            }
        }
    }
}
