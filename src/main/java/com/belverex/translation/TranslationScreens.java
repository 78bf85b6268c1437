/*
 * Builds a fixed, ordered catalogue of app screens that can each be reproduced on demand, pairing
 * a title with an in-app link, a user mode passed to User.TranslationHelper.pretendToBe, an
 * optional faked appointment status and an optional setup callback. Callers size and index the
 * catalogue through getScreensCount, getScreen and isPatientScreen, then call SingleScreen.apply
 * with a Container. apply switches the user mode, fakes the appointment, follows the link, and
 * then doExtra polls until no shade is shown before running the callback. The callbacks and
 * doExtra share the static pretendToBeCash and pretendToBeVideo flags and mutate global singletons
 * such as DataLocation.DEVICE, FilterDoctors, WizardState and the first appointment in
 * UserDetails, so state set by one screen carries into the next unless that screen overwrites it.
 */
package com.belverex.translation;

import com.belverex.accounts.EditProfile;
import com.belverex.accounts.addcoverageview.action.SetupAddCoverageForTranslationAction;
import com.belverex.accounts.loginview.LoginSignupState;
import com.belverex.accounts.loginview.action.LoginSignupActions;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ClaimDetailsDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.visitsummary.AddDocumentDialog;
import com.belverex.details.visitsummary.VisitSummaryChargePopup;
import com.belverex.details.visitsummary.VisitSummaryDiscountPopup;
import com.belverex.doctor.SectionName;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.insurance.claim.AppointmentExtraEditor;
import com.belverex.insurance.claim.NewExpenseDialog;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Currency;
import com.belverex.language.ExpenseType;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.PaymentSource;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.VoucherStatus;
import com.belverex.language.Wizard;
import com.belverex.menus.SideMenuButton;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardState;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Holds only static data and helpers; the private constructor below keeps it from being
 * instantiated. The array index of each entry is the screen number used by getScreen and
 * isPatientScreen, so inserting, removing or reordering entries renumbers every screen after that
 * point.
 */
public final class TranslationScreens {

    /**
     * Link prefix for patient email previews; each entry completes it with "=" and a subject id,
     * then adds text and button parameters and sometimes visit=video.
     */
    private static final String EMAIL_PATIENT_SUBJECT = "email&patient&subject";
    /**
     * Link for the history tab of the appointment list, shared by the patient and doctor history
     * entries, each of which also moves the appointment event timestamp in its callback.
     */
    private static final String AL_HISTORY = "appointments&history";
    /**
     * Link to the appointment page for one fixed appointment id; entries use it bare for the
     * default section or append "&page=" and a SectionName to open a given section.
     */
    private static final String AP_DETAILS = "details&id=7554";
    /**
     * Link prefix for doctor email previews, completed the same way as the patient prefix: "=" and
     * a subject id, then text, button and optional visit parameters.
     */
    private static final String EMAIL_DOCTOR_SUBJECT = "email&subject";
    /**
     * Location id given to the bare alternative revisions built by the two status 5 "more then 1
     * alternative" entries.
     */
    private static final int TRANSLATION_LOCATION_ID = 2211;
    /**
     * Set by a few callbacks and read by doExtra right after the callback returns; when true,
     * doExtra gives doctor entry 1001666 the PATIENT_DIRECT payment source. doExtra clears it
     * before every callback, so it only affects the screen whose callback set it.
     */
    private static boolean pretendToBeCash = false;
    /**
     * Same life cycle as pretendToBeCash: cleared by doExtra before each callback, possibly set by
     * that callback, then copied into User.pretendToBeVideo.
     */
    private static boolean pretendToBeVideo = false;

    /**
     * Catalogue of every screen in presentation order. Entries without a leading int use mode 0;
     * the doctor entries pass -1, which makes isPatientScreen false. A trailing int is a Status id
     * resolved when the entry is built. Callbacks run only after doExtra sees no shade, so they
     * act on the page the link opened and may cast container.page() to that page's type.
     */
    private static SingleScreen[] translateScreens = {
            //Home screen
            new SingleScreen("Home screen, no location permission", "home",
                    (Container container) -> {
                        // Resets DataLocation.DEVICE to zero coordinates with no place details;
                        // the next entry sets real coordinates, so this reset is what separates
                        // the two when they run back to back.
                        DataLocation.DEVICE.set(0d, 0d, null, null, null, null, null);
                    }),
            new SingleScreen("Home screen, with location", "home",
                    (Container container) -> {
                        // The seven-argument set takes coordinates, a place name and five further
                        // fields, left null here.
                        DataLocation.DEVICE.set(32.07d, 34.77d, "Tel-Aviv", null, null, null, null);
                    }),
            new SingleScreen(18, "Home: find a doctor - video only", "home",
                    (Container container) -> DataLocation.DEVICE.set(48.621025d, 22.288229d, "Uzhhorod, Zakarpattia Oblast, Ukraine", Countries.UA, null, null, null)),
            new SingleScreen(1, "Home screen, bottom menu with 5 buttons", "home"),
            new SingleScreen("Main menu, before login", "home",
                    (Container container) -> SideMenuButton.showMenu(container.page())),
            new SingleScreen("Settings", "settings"),
            new SingleScreen("Chat Page", "contact-center"),
            new SingleScreen("Search symptom", "home&keyword=fe",
                    (Container container) -> {
                        // The keyword=fe link pre-fills the search text; the device location
                        // matches the "with location" home entry.
                        DataLocation.DEVICE.set(32.07d, 34.77d, "Tel-Aviv", null, null, null, null);
                    }),
            // Dr list
            new SingleScreen("Dr list - dr in status 0", "doctors&category=GENERAL&types=clinic", 0,
                    container -> {
                        // The two-argument set supplies coordinates only. The five "Dr list - dr
                        // in status N" entries share this callback word for word and differ only
                        // in the faked Status id.
                        DataLocation.DEVICE.set(49.83000000d, 24.01000000d);
                        // Edits the appointment faked by apply, the first in UserDetails, so that
                        // in every listed status it refers to this fixed profile id.
                        appointment().setProfileId(1004579);
                        // Pairs the profile with a fixed location id on the same appointment.
                        appointment().setLocationId(5144);
                    }),
            new SingleScreen("Dr list - dr in status 1", "doctors&category=GENERAL&types=clinic", 1,
                    container -> {
                        // Same setup as the status 0 entry; only the status id passed to the
                        // constructor differs.
                        DataLocation.DEVICE.set(49.83000000d, 24.01000000d);
                        appointment().setProfileId(1004579);
                        appointment().setLocationId(5144);
                    }),
            new SingleScreen("Dr list - dr in status 5", "doctors&category=GENERAL&types=clinic", 5,
                    container -> {
                        DataLocation.DEVICE.set(49.83000000d, 24.01000000d);
                        appointment().setProfileId(1004579);
                        appointment().setLocationId(5144);
                    }),
            new SingleScreen("Dr list - dr in status 9", "doctors&category=GENERAL&types=clinic", 9,
                    container -> {
                        DataLocation.DEVICE.set(49.83000000d, 24.01000000d);
                        appointment().setProfileId(1004579);
                        appointment().setLocationId(5144);
                    }),
            new SingleScreen("Dr list - dr in status 20", "doctors&category=GENERAL&types=clinic", 20,
                    container -> {
                        DataLocation.DEVICE.set(49.83000000d, 24.01000000d);
                        appointment().setProfileId(1004579);
                        appointment().setLocationId(5144);
                    }),
            new SingleScreen("Dr list b2c", "doctors&category=GENERAL&types=clinic",
                    (Container container) -> {
                        // The b2c list, its map view and the filter popup all set these same
                        // coordinates with a place name through the seven-argument form.
                        DataLocation.DEVICE.set(32.077153d, 34.771907d, "Tel-Aviv", null, null, null, null);
                    }),
            new SingleScreen("Dr list b2c, map view", "doctors&map&category=GENERAL&types=clinic",
                    (Container container) -> {
                        // The "&map" link parameter selects the map view; the location setup is
                        // identical to the list view above.
                        DataLocation.DEVICE.set(32.077153d, 34.771907d, "Tel-Aviv", null, null, null, null);
                    }),
            // Filter
            new SingleScreen("Filter popup", "filters",
                    (Container container) -> {
                        // Same coordinates as the b2c list, so the filter popup opens with that
                        // device place.
                        DataLocation.DEVICE.set(32.077153d, 34.771907d, "Tel-Aviv", null, null, null, null);
                    }),
            // Dr line item
            new SingleScreen("Dr list with video ASAP card", "doctors&category=GENERAL&types=video",
                    container -> {
                        // Replaces the language filter selection with a new set holding only
                        // English.
                        Set<SpokenLanguage> set = new HashSet<>();
                        set.add(SpokenLanguage.EN);
                        FilterDoctors.getInstance().getState().getLanguageFilterState().setSelectedSet(set);
                        // ToolsForDoctor builds the online-service card; its language list is then
                        // overridden to English so it agrees with the filter set just above.
                        ProfileDto dto = ToolsForDoctor.createOnlineServiceCard();
                        dto.setLanguages(Collections.singletonList(SpokenLanguage.EN));
                        // Hands the card to the DoctorsListState singleton, which keeps it for
                        // later screens unless another entry replaces it.
                        DoctorsListState.getInstance().setOnlineServiceCard(dto);
                    }),
            new SingleScreen("Dr list with dr cards that include 3 visit types and writing prescriptions", "doctors&category=GENERAL&types=video",
                    container -> {
                        // Coordinates only, with no place name.
                        DataLocation.DEVICE.set(50.4466622d, 30.5135589d);
                        // Turns on the can-prescribe-only flag in the shared filter state;
                        // setupFiltersStateForWizard does not touch this flag, so it stays on for
                        // later entries until something resets it.
                        FilterDoctors.getInstance().getState().getCommonFilterState().setIsOnlyCanPrescribeDoctors(true);
                    }),
            // Doctor page
            new SingleScreen("Doctor page", "doctor-profile&id=1006242",
                    (Container container) -> {
                        // Presets category, visit types and languages in the filter state shared
                        // with the wizard entries that follow.
                        setupFiltersStateForWizard();
                    }),
            //Wizard
            new SingleScreen("Wizard first - doctor that receives patients in more than 3 locations", "wizard&page=today&doctor=1006242",
                    (Container container) -> {
                        // Same filter preset as the doctor page; the link opens the wizard on its
                        // first page for the same doctor.
                        setupFiltersStateForWizard();
                    }),
            new SingleScreen("Off hours popup (select time)", "wizard&page=today&doctor=1006242",
                    (Container container) -> {
                        // Filters are preset before the off-hours popup is opened, as in the other
                        // wizard entries.
                        setupFiltersStateForWizard();
                        // The cast assumes the link opened a WizardForm; getTimeClinics returns an
                        // array of lists, and any list may be empty.
                        List<WizardForm.ClinicElement>[] timeClinics = ((WizardForm) container.page()).getTimeClinics();
                        // open the off hours popup of the first clinic element found
                        for (List<WizardForm.ClinicElement> list : timeClinics)
                            for (WizardForm.ClinicElement clinic : list) {
                                // Opens the off-hours popup of the first clinic element in array
                                // order; return leaves the whole callback, so at most one popup
                                // opens, and none if every list is empty.
                                clinic.offHours();
                                return;
                            }
                    }),
            new SingleScreen("Wizard, details", "wizard&page=appointment&doctor=1006242",
                    (Container container) -> {
                        // Same preset; only the wizard page in the link changes to the appointment
                        // details page.
                        setupFiltersStateForWizard();
                    }),
            new SingleScreen("Wizard, summary screen, B2C, Clinic, new CC", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Mode 0 makes setupWizard pick the PAY wizard state; all four B2C summary
                        // entries pass 0.
                        setupWizard(0);
                        // Chooses an enabled clinic-visit location for the wizard;
                        // setLocationTypeForWizard does nothing unless the page is a WizardForm.
                        setLocationTypeForWizard(container.page(), LocationType.CLINIC_VISIT);
                        // Unlike the saved-card entry that follows, clears the stored card suffix
                        // by passing null.
                        UserDetails.patchCardSuffix(null);
                    }),
            new SingleScreen("Wizard, summary screen, B2C, Clinic, saved CC", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Same as the previous entry without clearing the card suffix, so a stored
                        // suffix remains.
                        setupWizard(0);
                        setLocationTypeForWizard(container.page(), LocationType.CLINIC_VISIT);
                    }),
            new SingleScreen("Wizard, summary screen, B2C, Home, saved CC", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Picks an enabled home-visit location, or falls back to the first
                        // location when none was selected.
                        setupWizard(0);
                        setLocationTypeForWizard(container.page(), LocationType.HOME_VISIT);
                    }),
            new SingleScreen("Wizard, summary screen, B2C, Video, saved CC", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Picks an enabled video-visit location with the same fallback.
                        setupWizard(0);
                        setLocationTypeForWizard(container.page(), LocationType.VIDEO_VISIT);
                    }),
            new SingleScreen("Wizard, summary screen, B2B", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Any non-zero mode, here 1, makes setupWizard set the COVERED wizard
                        // state instead of PAY.
                        setupWizard(1);
                        // Clinic visit, as in the first B2C summary entry.
                        setLocationTypeForWizard(container.page(), LocationType.CLINIC_VISIT);
                    }),
            new SingleScreen("Wizard, summary screen, b2b with excess", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Mode 15 is non-zero, so setupWizard sets COVERED as well.
                        setupWizard(15);
                        // An excess fee of 100.0 is set on both the insured person and the policy.
                        InsuranceDetails.person().setExcessFee(100.0);
                        InsuranceDetails.policy().setExcessFee(100.0);
                        // The excess currency is set on the policy only.
                        InsuranceDetails.policy().setExcessCurrency(Currency.ILS);
                        setLocationTypeForWizard(container.page(), LocationType.CLINIC_VISIT);
                    }),
            new SingleScreen("Wizard, summary screen, permissions popup", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Same video summary setup as the B2C video entry, followed by the popup.
                        setupWizard(0);
                        setLocationTypeForWizard(container.page(), LocationType.VIDEO_VISIT);
                        // Shows the video and microphone permissions popup over the summary page
                        // set up just above.
                        ToolsForAppointment.showVideoAndMicPermissionsPopup(container.page());
                    }),
            // Post Wizard
            new SingleScreen("Post Wizard when booking video with specific dr", "home",
                    (Container container) -> {
                        // Builds the post-booking popup directly over the home page: close button,
                        // mid size, title, clock image, HTML body passed with an extra argument of
                        // 45, and one primary Continue button whose third argument is null.
                        CustomizablePopup.create()
                                .addCloseButton(true)
                                .setSize(CustomizablePopup.Sizes.MID)
                                .setTitle(Wizard.DOCTOR_APPROVAL)
                                .setImage(Pictures.POST_WIZARD_POPUP_CLOCK)
                                .addHtmlContent(Wizard.DOCTOR_APPROVAL_CONTENT, 45)
                                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, null))
                                .show();
                    }),
            // Home screen with appointment
            new SingleScreen("Home, status 0", "home", 0),
            new SingleScreen("Home, status 1", "home", 1),
            new SingleScreen("Home, status 1, night shift", "home", 1,
                    (Container container) -> {
                        // Sets the minutes to expiration to 200; this is the only change from the
                        // plain status 1 home entry.
                        appointment().setMinutesToExpiration(200);
                    }),
            new SingleScreen("Home, status 5", "home", 5),
            new SingleScreen("Home, status 9", "home", 9),
            new SingleScreen("Home, status 9 vala", "home", 9,
                    (Container container) -> {
                        // doExtra clears the flag just before this callback and copies it into
                        // User.pretendToBeVideo just after, so the video state applies to this
                        // screen only.
                        pretendToBeVideo = true;
                    }),
            new SingleScreen("Home, status 9 vala 2 minutes before meeting", "home", 9,
                    (Container container) -> {
                        // Video flag as in the previous entry.
                        pretendToBeVideo = true;
                        // Schedules the appointment at the current device time (offset 0), the
                        // only other change from the previous entry.
                        appointment().setScheduledTimestamp(XVL.device.getCurrentDateTime(0));
                    }),
            new SingleScreen("Home, status 9 with “pending video” (video ASAP call was sent)", "home", 9,
                    (Container container) -> {
                        // Sets the appointment type to video on the appointment itself instead of
                        // using the pretendToBeVideo flag.
                        appointment().setAppointmentType(AppointmentType.VIDEO_VISIT);
                        // Dates the local scheduled time one minute before now.
                        appointment().setScheduledLocalTimestamp(XVL.device.getCurrentDateTime(0).plusMinutes(-1));
                    }),
            new SingleScreen("Home, status 13 (not rated yet)", "home", 13,
                    (Container container) -> {
                        // Sets the review rating to 0 to match the "not rated yet" title.
                        appointment().setReviewRating(0);
                    }),
            new SingleScreen(1, "Home screen, status 15 b2b", "home", 15),
            new SingleScreen("Home screen, status 20", "home", 20,
                    (Container container) -> {
                        // Resets the device location to zero coordinates with no place details for
                        // the status 20 home screen.
                        DataLocation.DEVICE.set(0d, 0d, null, null, null, null, null);
                    }),
            // Rate doctor screens
            new SingleScreen("Rate doctor page", "doctor-rate&id=7554", 13),
            new SingleScreen("Rate application page", "rate-nps&id=7554&mark=20", 13),
            new SingleScreen("Rate results successful", "rate-result&id=7554", 13),
            //Appointment list
            new SingleScreen("Appointment list (AL), empty", "appointments"),
            new SingleScreen("AL, status 0", "appointments", 0),
            new SingleScreen("AL, status 1, b2c", "appointments", 1),
            new SingleScreen(1, "AL, status 1, b2b", "appointments", 1),
            new SingleScreen(2, "AL, status 1, b2b excess", "appointments", 1),
            new SingleScreen("AL, status 2", "appointments", 2),
            new SingleScreen("AL, status 3", "appointments", 3),
            new SingleScreen("AL, status 4", "appointments", 4),
            new SingleScreen("AL, status 5", "appointments", 5),
            new SingleScreen("AL, status 5, cash", "appointments", 5,
                    (Container container) -> {
                        // doExtra reads this after the callback and switches doctor entry 1001666
                        // to PATIENT_DIRECT; the next screen's doExtra clears it again.
                        pretendToBeCash = true;
                    }),
            new SingleScreen("AL, status 6", "appointments", 6),
            new SingleScreen("AL, status 7", "appointments", 7),
            new SingleScreen("AL, status 8", "appointments", 8),
            new SingleScreen("AL, status 9", "appointments", 9),
            new SingleScreen("AL, status 9 vala", "appointments", 9,
                    (Container container) -> {
                        // Video flag, applied to the appointment list the same way as on the home
                        // entry.
                        pretendToBeVideo = true;
                    }),
            new SingleScreen("AL, status 10", "appointments", 10),
            new SingleScreen("AL, status 11", "appointments", 11),
            new SingleScreen("AL, status 12", "appointments", 12),
            new SingleScreen("AL, status 13 (not rated yet)", "appointments", 13),
            new SingleScreen("AL, status 15", "appointments", 15),
            new SingleScreen("AL, status 16", "appointments", 16),
            new SingleScreen("AL, status 17", "appointments", 17),
            new SingleScreen("AL, status 18", "appointments", 18),
            new SingleScreen("AL, status 19", "appointments", 19),
            new SingleScreen("AL, status 20", "appointments", 20),
            new SingleScreen("AL, status 21", "appointments", 21),
            // AL History
            new SingleScreen("AL, History status 2", AL_HISTORY, 2,
                    (Container container) -> {
                        // Moves the event timestamp with getCurrentDateTime and an offset of -2;
                        // every history entry, patient or doctor, does the same except status 13,
                        // which uses -1.
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 3", AL_HISTORY, 3,
                    (Container container) -> {
                        // Same -2 offset as the status 2 history entry.
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 4", AL_HISTORY, 4,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 6", AL_HISTORY, 6,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 7", AL_HISTORY, 7,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 8", AL_HISTORY, 8,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 10", AL_HISTORY, 10,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 11", AL_HISTORY, 11,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 12", AL_HISTORY, 12,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 13", AL_HISTORY, 13,
                    (Container container) -> {
                        // Status 13 is the one history entry using an offset of -1 instead of -2.
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-1));
                    }),
            new SingleScreen("AL, History status 14", AL_HISTORY, 14,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 15", AL_HISTORY, 15,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 17", AL_HISTORY, 17,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 18", AL_HISTORY, 18,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 19", AL_HISTORY, 19,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen("AL, History status 21", AL_HISTORY, 21,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            //Appointment page
            //details
            new SingleScreen("Appointment page (AP), section details – status 0", AP_DETAILS, 0),
            new SingleScreen("AP, HISTORY status 0", AP_DETAILS + "&page=" + SectionName.HISTORY, 0),
            new SingleScreen("AP, details status 1", AP_DETAILS, 1),
            new SingleScreen("AP, HISTORY status 1", AP_DETAILS + "&page=" + SectionName.HISTORY, 1),
            new SingleScreen("AP, details status 5", AP_DETAILS, 5),
            new SingleScreen("AP, details status 5, more then 1 alternative", AP_DETAILS, 5,
                    (Container container) -> {
                        // Builds a bare revision with only status, profile and location set and
                        // stores it as the single past revision; Collections.singletonList yields
                        // an immutable list.
                        AppointmentGetDto dto = new AppointmentGetDto();
                        dto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        // The same profile id is the key doExtra looks up in Doctors.mapDoctors.
                        dto.setProfileId(1001666);
                        // Uses the shared location constant declared at the top of the class.
                        dto.setLocationId(TRANSLATION_LOCATION_ID);
                        appointment().setPastRevisions(Collections.singletonList(dto));
                    }),
            new SingleScreen("AP, HISTORY status 5", AP_DETAILS + "&page=" + SectionName.HISTORY, 5),
            new SingleScreen("AP, details status 6", AP_DETAILS, 6),
            new SingleScreen("AP, HISTORY status 6", AP_DETAILS + "&page=" + SectionName.HISTORY, 6),
            new SingleScreen("AP, details status 7", AP_DETAILS, 7),
            new SingleScreen("AP, HISTORY status 7", AP_DETAILS + "&page=" + SectionName.HISTORY, 7),
            new SingleScreen("AP, details status 8", AP_DETAILS, 8),
            new SingleScreen("AP, HISTORY status 8", AP_DETAILS + "&page=" + SectionName.HISTORY, 8),
            new SingleScreen("AP, details status 9", AP_DETAILS, 9),
            new SingleScreen("AP, HISTORY status 9", AP_DETAILS + "&page=" + SectionName.HISTORY, 9),
            new SingleScreen("AP, details status 10", AP_DETAILS, 10),
            new SingleScreen("AP, HISTORY status 10", AP_DETAILS + "&page=" + SectionName.HISTORY, 10),
            new SingleScreen("AP, details status 11", AP_DETAILS, 11),
            new SingleScreen("AP, HISTORY status 11", AP_DETAILS + "&page=" + SectionName.HISTORY, 11),
            new SingleScreen("AP, details status 12", AP_DETAILS, 12),
            new SingleScreen("AP, HISTORY status 12", AP_DETAILS + "&page=" + SectionName.HISTORY, 12),
            new SingleScreen("AP, details status 13 (not rated yet)", AP_DETAILS, 13),
            new SingleScreen("AP, HISTORY status 13", AP_DETAILS + "&page=" + SectionName.HISTORY, 13),
            new SingleScreen("AP, details status 15", AP_DETAILS, 15),
            new SingleScreen("AP, HISTORY status 15", AP_DETAILS + "&page=" + SectionName.HISTORY, 15),
            new SingleScreen("AP, details status 16", AP_DETAILS, 16),
            new SingleScreen("AP, HISTORY status 16", AP_DETAILS + "&page=" + SectionName.HISTORY, 16),
            new SingleScreen("AP, details status 17", AP_DETAILS, 17),
            new SingleScreen("AP, HISTORY status 17", AP_DETAILS + "&page=" + SectionName.HISTORY, 17),
            new SingleScreen("AP, details status 18", AP_DETAILS, 18),
            new SingleScreen("AP, HISTORY status 18", AP_DETAILS + "&page=" + SectionName.HISTORY, 18),
            new SingleScreen("AP, details status 19", AP_DETAILS, 19),
            new SingleScreen("AP, HISTORY status 19", AP_DETAILS + "&page=" + SectionName.HISTORY, 19),
            new SingleScreen("AP, details status 20", AP_DETAILS, 20),
            new SingleScreen("AP, HISTORY status 20", AP_DETAILS + "&page=" + SectionName.HISTORY, 20),
            new SingleScreen("AP, details status 21", AP_DETAILS, 21),
            // charges
            new SingleScreen("AP, charges status 1", AP_DETAILS + "&page=" + SectionName.PATIENT, 1),
            new SingleScreen(1, "AP, charges status 1 b2b", AP_DETAILS + "&page=" + SectionName.PATIENT, 1),
            new SingleScreen(2, "AP, charges status 1 b2b with excess", AP_DETAILS + "&page=" + SectionName.PATIENT, 1,
                    (Container container) -> {
                        // Marks the appointment's chunk status COVERED for the b2b-with-excess
                        // charges view.
                        appointment().setChunkStatus(ChunkStatusEnum.COVERED);
                        // An excess amount of 50.0, with its currency set to USD on the next line.
                        appointment().setExcessAmount(50.0);
                        appointment().setExcessCurrency(Currency.USD);
                    }),
            new SingleScreen("AP, charges status 9 cash", AP_DETAILS + "&page=" + SectionName.PATIENT, 9,
                    (Container container) -> {
                        // Cash flag for the charges section; doExtra turns it into the
                        // PATIENT_DIRECT payment source after this callback.
                        pretendToBeCash = true;
                    }),
            new SingleScreen("AP, charges status 13", AP_DETAILS + "&page=" + SectionName.PATIENT, 13),
            //Documents
            new SingleScreen("AP, documents status 13", AP_DETAILS + "&page=" + SectionName.DOCUMENT, 13,
                    (Container container) -> {
                        // One extra built positionally: amounts 100.0 and 72.0, a label, ILS,
                        // PRESCRIPTIONS, a list holding one empty PhotoDto and a trailing 1.
                        AppointmentExtraDto dto = new AppointmentExtraDto(100.0, 72.0, "Test document", Currency.ILS, ExpenseType.PRESCRIPTIONS, Collections.singletonList(new PhotoDto()), 1);
                        // Replaces the appointment's extras with an immutable list holding that
                        // single extra.
                        appointment().setExtras(Collections.singletonList(dto));
                    }),
            //Appointment offers screen
            new SingleScreen("Appointment offers screen for patient", "approve-offers&id=7554", 5,
                    (Container container) -> {
                        // Starts from a copy of the faked appointment made by the copy
                        // constructor, then changes status and time on the copy.
                        AppointmentGetDto dto = new AppointmentGetDto(appointment());
                        dto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        // The offered time is the appointment's scheduled time plus 120 minutes;
                        // for example 10:00 becomes 12:00.
                        dto.setScheduledTimestamp(appointment().getScheduledTimestamp().plusMinutes(120));
                        // Wrapped in an ArrayList so the past revisions list is mutable, unlike
                        // the singletonList used by the status 5 details entries.
                        appointment().setPastRevisions(new ArrayList<>(Collections.singletonList(dto)));
                    }),
            //About us
            new SingleScreen(1, "About Us (b2b2c)", "about"),
            new SingleScreen("About Us (b2c)", "about"),
            //Accessibility declaration
            new SingleScreen("Accessibility declaration", "accessibility-declaration"),
            //Edit Profile (Account page)
            new SingleScreen(1, "My account, b2b", "edit",
                    (Container container) -> {
                        ((EditProfile) container.page()).setSubscriberId(0);
                    }),
            //Change password
            new SingleScreen("Change Password", "change"),
            //Claim form
            new SingleScreen(1, "Claim form, page 1", "claim-form&page=" + SectionName.EVENT, 13),
            new SingleScreen(1, "Claim form, page 1 filled with appointment", "claim-form&page=" + SectionName.EVENT + "&policy=1000000000&appointment=7554", 13),
            new SingleScreen(1, "Claim form, page 2", "claim-form&page=" + SectionName.EXPENSES + "&policy=1000000000&appointment=7554"),
            new SingleScreen(1, "Claim form, page 2 Popup", "claim-form&page=" + SectionName.EXPENSES + "&policy=1000000000&appointment=7554",
                    (Container container) -> {
                        // Opens the new expense dialog on the claim form page cast to
                        // AppointmentExtraEditor, passing null as the second argument.
                        NewExpenseDialog.present((AppointmentExtraEditor) container.page(), null);
                    }),
            new SingleScreen(1, "Claim form, page 3", "claim-form&page=" + SectionName.ACCOUNT + "&policy=1000000000&appointment=7554"),
            //Account edit
            new SingleScreen("Edit Account page", "account-edit"),
            //Log in / sign up
            new SingleScreen("Log in / sign up - Initial page", "login",
                    (Container container) -> {
                        // Math.random() * 1_000_000_000 rounded gives a whole number from 0 to
                        // 1,000,000,000, for example 0.25 gives 250000000, used as a fresh email
                        // name; auth false skips the continue click.
                        setupLogin(container, String.valueOf(Math.round(Math.random() * 1_000_000_000)), false);
                    }),
            new SingleScreen("Sign up - New Email", "login",
                    (Container container) -> {
                        // Same kind of random name, built with string concatenation instead of
                        // valueOf, but with auth true so the continue-with-email click is posted
                        // too.
                        setupLogin(container, "" + Math.round(Math.random() * 1_000_000_000), true);
                    }),
            new SingleScreen("Log in - Existing User", "login",
                    (Container container) -> {
                        // A fixed name instead of a random one, again with the continue click.
                        setupLogin(container, "admin", true);
                    }),
            new SingleScreen("Log In, Change Password", "change"),
            // Service screen
            new SingleScreen(1, "Service page", "service", 3100,
                    (Container container) -> {
                        // Builds claim details carrying the faked appointment's id and attaches
                        // them to that same appointment.
                        ClaimDetailsDto dto = new ClaimDetailsDto();
                        dto.setAppointmentId(appointment().getAppointmentId());
                        appointment().setClaimDetails(dto);
                    }),
            // Policies page
            new SingleScreen(1, "Policies page, first insurer policy", "policies", 13),
            new SingleScreen(2, "Policies page, second insurer policy with excess", "policies"),
            //Add insurance policy
            new SingleScreen("Add insurance policy (before select option)", "policy",
                    (Container container) -> setupAddPolicy(container, 0)),
            new SingleScreen("Add insurance policy, select corporate", "policy",
                    (Container container) -> setupAddPolicy(container, -1)),
            //OOPS page
            new SingleScreen("OOPS Error", "error&message=Message"),
            new SingleScreen("OOPS Update App", "error&version-update"),
            //Video session
            new SingleScreen("Video session screen", "video-visit&token=AIRDR", 9),
            //Payment update
            new SingleScreen("Update payment method", "update-credit-card", 15),
            //B2C Local
            new SingleScreen(7, "Local, AP, status 25, voucher declined", AP_DETAILS + "&page=" + SectionName.PATIENT, 25,
                    (Container container) -> {
                        // Status 25 with a declined voucher; the next two entries differ only in
                        // the voucher status.
                        appointment().setVoucherStatus(VoucherStatus.DECLINED);
                    }),
            new SingleScreen(7, "Local, AP, status 25, voucher expired", AP_DETAILS + "&page=" + SectionName.PATIENT, 25,
                    (Container container) -> {
                        appointment().setVoucherStatus(VoucherStatus.EXPIRED);
                    }),
            new SingleScreen(7, "Local, AP, status 25, voucher canceled", AP_DETAILS + "&page=" + SectionName.PATIENT, 25,
                    (Container container) -> {
                        appointment().setVoucherStatus(VoucherStatus.CANCELLED);
                    }),
            new SingleScreen(7, "Local, AP, voucher null", AP_DETAILS + "&page=" + SectionName.PATIENT, 9,
                    (Container container) -> {
                        // Passes null to show an appointment in status 9 with no voucher status at
                        // all.
                        appointment().setVoucherStatus(null);
                    }),
            new SingleScreen(7, "Local, AP, voucher valid", AP_DETAILS + "&page=" + SectionName.PATIENT, 9,
                    (Container container) -> {
                        // A valid voucher also gets a number and an expiry date from
                        // getCurrentDate with an argument of 60.
                        appointment().setVoucherStatus(VoucherStatus.VALID);
                        appointment().setVoucherNumber("FNX123456789");
                        appointment().setVoucherExpirationDate(XVL.device.getCurrentDate(60));
                    }),
            new SingleScreen(7, "Local, AP, status 1", AP_DETAILS + "&page=patient", 1),
            new SingleScreen(7, "Local, AL, status 1, free text scheduling", "appointments", 1),
            new SingleScreen(7, "Local, AL status 25, voucher declined", "appointments", 25,
                    (Container container) -> {
                        // Same voucher states as the appointment page entries, shown on the
                        // appointment list instead.
                        appointment().setVoucherStatus(VoucherStatus.DECLINED);
                    }),
            new SingleScreen(7, "Local, AL status 25, voucher expired", "appointments", 25,
                    (Container container) -> {
                        appointment().setVoucherStatus(VoucherStatus.EXPIRED);
                    }),
            new SingleScreen(7, "Local, AL status 25, voucher cancelled", "appointments", 25,
                    (Container container) -> {
                        appointment().setVoucherStatus(VoucherStatus.CANCELLED);
                    }),
            new SingleScreen(7, "Local, home page", "home&doctors",
                    (Container container) -> {
                        // Seven-argument set with country IL, unlike the local dr list entries
                        // below that pass coordinates only.
                        DataLocation.DEVICE.set(31.8047949d, 35.1246773d, "Beit Nekofa", Countries.IL, null, null, null);
                    }),
            new SingleScreen(7, "Local, home page, filled name or subspecialty", "home&keyword=dr",
                    (Container container) -> {
                        // Same location as the local home page, with the keyword=dr search
                        // pre-filled by the link.
                        DataLocation.DEVICE.set(31.8047949d, 35.1246773d, "Beit Nekofa", Countries.IL, null, null, null);
                    }),
            new SingleScreen(7, "Local, dr list", "doctors&category=ORTHOPEDIST&types=clinic",
                    (Container container) -> {
                        // Coordinates only; the local map view and filters entries repeat this
                        // call.
                        DataLocation.DEVICE.set(32.077153d, 34.771907d);
                    }),
            new SingleScreen(7, "Local, dr list, map view", "doctors&map&category=ORTHOPEDIST&types=clinic",
                    (Container container) -> {
                        DataLocation.DEVICE.set(32.077153d, 34.771907d);
                    }),
            new SingleScreen(7, "Local, filters", "filters",
                    (Container container) -> {
                        DataLocation.DEVICE.set(32.077153d, 34.771907d);
                    }),
            new SingleScreen(7, "Local, dr page", "doctor-profile&id=1006242"),
            new SingleScreen(7, "Local, clinic page", "clinic-profile&doctor-id=1006242&clinic-id=6933",
                    (Container container) -> {
                        // Same location and country as the local home page.
                        DataLocation.DEVICE.set(31.8047949d, 35.1246773d, "Beit Nekofa", Countries.IL, null, null, null);
                    }),
            new SingleScreen(7, "Local, Wizard, appointment request", "wizard&page=today&doctor=1006242",
                    (Container container) -> {
                        // Stores the device's current time as the wizard's selected time; the
                        // local summary entry below does the same.
                        WizardState.getInstance().setSelectedTime(XVL.device.getCurrentTime());
                    }),
            new SingleScreen(7, "Local, Wizard, summary screen", "wizard&page=summary&doctor=1006242",
                    (Container container) -> {
                        // Same selected-time setup, with the link opening the summary page.
                        WizardState.getInstance().setSelectedTime(XVL.device.getCurrentTime());
                    }),
            new SingleScreen(7, "Local, Imaging", "imaging"),
            //Doctor screens
            new SingleScreen(-1, "Doctor, Accept TOU", "terms-of-use"),

            new SingleScreen(-1, "Doctor, Appointment list (AL), status 1", "appointments", 1),
            new SingleScreen(-1, "Doctor, AL, status 2", "appointments", 2),
            new SingleScreen(-1, "Doctor, AL, status 3", "appointments", 3),
            new SingleScreen(-1, "Doctor, AL, status 4", "appointments", 4),
            new SingleScreen(-1, "Doctor, AL, status 5", "appointments", 5),
            new SingleScreen(-1, "Doctor, AL, status 6", "appointments", 6),
            new SingleScreen(-1, "Doctor, AL, status 7", "appointments", 7),
            new SingleScreen(-1, "Doctor, AL, status 8", "appointments", 8),
            new SingleScreen(-1, "Doctor, AL, status 9", "appointments", 9),
            new SingleScreen(-1, "Doctor, AL, status 10", "appointments", 10),
            new SingleScreen(-1, "Doctor, AL, status 11", "appointments", 11),
            new SingleScreen(-1, "Doctor, AL, status 12", "appointments", 12),
            new SingleScreen(-1, "Doctor, AL, status 13", "appointments", 13),
            new SingleScreen(-1, "Doctor, AL, status 14", "appointments", 14),
            new SingleScreen(-1, "Doctor, AL, status 15", "appointments", 15),
            new SingleScreen(-1, "Doctor, AL, status 16", "appointments", 16),
            new SingleScreen(-1, "Doctor, AL, status 17", "appointments", 17),
            new SingleScreen(-1, "Doctor, AL, status 18", "appointments", 18),
            new SingleScreen(-1, "Doctor, AL, status 19", "appointments", 19),
            new SingleScreen(-1, "Doctor, AL, status 20", "appointments", 20),
            new SingleScreen(-1, "Doctor, AL, status 21", "appointments", 21),
            // AL History
            new SingleScreen(-1, "Doctor, AL, History status 2", AL_HISTORY, 2,
                    (Container container) -> {
                        // Doctor-mode history uses the same -2 offset as the patient history
                        // entries.
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 3", AL_HISTORY, 3,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 4", AL_HISTORY, 4,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 6", AL_HISTORY, 6,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 7", AL_HISTORY, 7,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 8", AL_HISTORY, 8,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 10", AL_HISTORY, 10,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 11", AL_HISTORY, 11,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 12", AL_HISTORY, 12,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 14", AL_HISTORY, 14,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 15", AL_HISTORY, 15,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 17", AL_HISTORY, 17,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 18", AL_HISTORY, 18,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 19", AL_HISTORY, 19,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),
            new SingleScreen(-1, "Doctor, AL, History status 21", AL_HISTORY, 21,
                    (Container container) -> {
                        appointment().getEvent().setTimestamp(XVL.device.getCurrentDateTime(-2));
                    }),

            //AP HISTORY
            new SingleScreen(-1, "Doctor, Appointment page (AP), HISTORY, status 1", AP_DETAILS + "&page=" + SectionName.HISTORY, 1),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 2", AP_DETAILS + "&page=" + SectionName.HISTORY, 2),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 3", AP_DETAILS + "&page=" + SectionName.HISTORY, 3),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 4", AP_DETAILS + "&page=" + SectionName.HISTORY, 4),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 5", AP_DETAILS + "&page=" + SectionName.HISTORY, 5),
            new SingleScreen(-1, "Doctor, AP, status 5, more then 1 alternative", AP_DETAILS, 5,
                    (Container container) -> {
                        // Same bare revision as the patient status 5 alternatives entry, built
                        // here under doctor mode -1.
                        AppointmentGetDto dto = new AppointmentGetDto();
                        dto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        dto.setProfileId(1001666);
                        dto.setLocationId(TRANSLATION_LOCATION_ID);
                        appointment().setPastRevisions(Collections.singletonList(dto));
                    }),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 6", AP_DETAILS + "&page=" + SectionName.HISTORY, 6),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 7", AP_DETAILS + "&page=" + SectionName.HISTORY, 7),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 8", AP_DETAILS + "&page=" + SectionName.HISTORY, 8),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 9", AP_DETAILS + "&page=" + SectionName.HISTORY, 9),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 10", AP_DETAILS + "&page=" + SectionName.HISTORY, 10),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 11", AP_DETAILS + "&page=" + SectionName.HISTORY, 11),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 12", AP_DETAILS + "&page=" + SectionName.HISTORY, 12),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 13", AP_DETAILS + "&page=" + SectionName.HISTORY, 13),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 14", AP_DETAILS + "&page=" + SectionName.HISTORY, 14),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 15", AP_DETAILS + "&page=" + SectionName.HISTORY, 15),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 16", AP_DETAILS + "&page=" + SectionName.HISTORY, 16),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 17", AP_DETAILS + "&page=" + SectionName.HISTORY, 17),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 18", AP_DETAILS + "&page=" + SectionName.HISTORY, 18),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 19", AP_DETAILS + "&page=" + SectionName.HISTORY, 19),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 20", AP_DETAILS + "&page=" + SectionName.HISTORY, 20),
            new SingleScreen(-1, "Doctor, AP, HISTORY, status 21", AP_DETAILS + "&page=" + SectionName.HISTORY, 21),

            new SingleScreen(-1, "Doctor, AP, charges status 1", AP_DETAILS + "&page=" + SectionName.DOCTOR, 1),
            new SingleScreen(-1, "Doctor, AP, status 1, Review & Approve", "approve&id=7554", 1),
            new SingleScreen(-1, "Doctor, AP, charges status 9", AP_DETAILS + "&page=" + SectionName.DOCTOR, 9),
            new SingleScreen(-1, "Doctor, AP, charges status 13", AP_DETAILS + "&page=" + SectionName.DOCTOR, 13),
            new SingleScreen(-1, "Doctor, AP, Section documents open", AP_DETAILS + "&page=" + SectionName.DOCUMENT, 13,
                    (Container container) -> {
                        // Same single prescription extra as the patient documents entry.
                        AppointmentExtraDto dto = new AppointmentExtraDto(100.0, 72.0, "Test document", Currency.ILS, ExpenseType.PRESCRIPTIONS, Collections.singletonList(new PhotoDto()), 1);
                        appointment().setExtras(Collections.singletonList(dto));
                    }),
            new SingleScreen(-1, "Doctor, Appointment alternative offers screen", "alternative-offers&id=7554", 5,
                    (Container container) -> {
                        // Unlike the patient offers entry, the copy keeps the original scheduled
                        // time and only changes status.
                        AppointmentGetDto dto = new AppointmentGetDto(appointment());
                        dto.setStatus(Status.ADDITIONAL_ALTERNATIVE_OFFERED);
                        // Wrapped in an ArrayList so the stored list is mutable.
                        appointment().setPastRevisions(new ArrayList<>(Collections.singletonList(dto)));
                    }),
            new SingleScreen(-1, "Doctor, Visit summary page", "summary&id=7554", 9),
            new SingleScreen(-1, "Doctor, Create extra charges popup", "summary&id=7554", 9,
                    (Container container) -> {
                        // Presents the extra-charge popup for the appointment with a callback that
                        // does nothing and an empty list.
                        Popup.present(VisitSummaryChargePopup.createExtraCharge(appointment(), (info) -> {}, new ArrayList<>()));
                    }),
            new SingleScreen(-1, "Doctor, Create discount popup", "summary&id=7554", 9,
                    (Container container) -> {
                        // Same pattern for the discount popup: no-op callback and empty list.
                        Popup.present(VisitSummaryDiscountPopup.createDiscount(appointment(), (info) -> {}, new ArrayList<>()));
                    }),
            new SingleScreen(-1, "Doctor, Add document popup", "summary&id=7554", 9,
                    (Container container) -> {
                        // Opens the add-document dialog with null as second argument, every
                        // ExpenseType value, a lambda that returns an empty lambda, an empty map
                        // and the appointment.
                        AddDocumentDialog.present(container.page(), null, Arrays.asList(ExpenseType.values()), () -> () -> {
                        }, new HashMap<>(), appointment());
                    }),
            new SingleScreen(-1, "Doctor, Appointment list for doctor", "appointments"),
            new SingleScreen(-1, "Doctor, Popup, between statuses 5 and 9", "home", 5,
                    (Container container) -> {
                        // Divides the confirmation expiration parameter by 3600 and pairs the
                        // result with the hour label; 7200 gives 2.
                        Dialog.create(AppointmentInfo.NOTE_REVIEW_AND_APPROVE, (SysParam.getTimeToConfirmationExpiration() / 3600), Wizard.HOUR);
                    }),
            new SingleScreen(-1, "Doctor for local, AP - details, textual request time", AP_DETAILS + "&page=" + SectionName.DETAILS, 1,
                    (Container container) -> {
                        // Sets the patient's company id to 7, the same number the patient-side
                        // local entries pass as their mode; the three doctor-for-local entries
                        // share this line.
                        appointment().getPatient().setCompanyId(7);
                    }),
            new SingleScreen(-1, "Doctor for local, AP - status bar, status 25", AP_DETAILS + "&page=" + SectionName.DETAILS, 25,
                    (Container container) -> {
                        // Same company id, with the appointment faked in status 25.
                        appointment().getPatient().setCompanyId(7);
                    }),
            new SingleScreen(-1, "Doctor for local, AL - status bar, status 25", "appointments", 25,
                    (Container container) -> {
                        // Same company id, shown on the doctor's appointment list in status 25.
                        appointment().getPatient().setCompanyId(7);
                    }),
            //Patient emails [SubjectId, TextId, ButtonId]
            new SingleScreen("Patient email, status 0, Proposed", EMAIL_PATIENT_SUBJECT + "=9924&text=9925&button=9973"),
            new SingleScreen("Patient email, status 1, Auto Extend is on", EMAIL_PATIENT_SUBJECT + "=9926&text=9927&button=9974"),
            new SingleScreen("Patient email, status 2, Doctor declined request", EMAIL_PATIENT_SUBJECT + "=9928&text=9929&button=9975"),
            new SingleScreen("Patient email, status 3, Doctor didn’t respond to request", EMAIL_PATIENT_SUBJECT + "=9928&text=9929&button=9975"),
            new SingleScreen("Patient email, status 2, Video ASAP", EMAIL_PATIENT_SUBJECT + "=9930&text=9931&visit=video&button=9975"),
            new SingleScreen("Patient email, status 17, Request canceled by CS", EMAIL_PATIENT_SUBJECT + "=9932&text=9933&button=9974"),
            new SingleScreen("Patient email, status 5, Doctor offered alternatives", EMAIL_PATIENT_SUBJECT + "=9934&text=9935&button=9976"),
            new SingleScreen("Patient email, status 20, CS Suggestion", EMAIL_PATIENT_SUBJECT + "=9924&text=9937&button=9976"),
            new SingleScreen("Patient email, status 7, Patient didn’t respond to alternatives", EMAIL_PATIENT_SUBJECT + "=9938&text=9939&button=9977"),
            new SingleScreen("Patient email, status 8, Doctor canceled request after offering an alternative", EMAIL_PATIENT_SUBJECT + "=9940&text=9943&button=9975"),
            new SingleScreen("Patient email, status 18, Offer cancelled by CS", EMAIL_PATIENT_SUBJECT + "=9942&text=9943&button=9975"),
            new SingleScreen("Patient email, status 9, Appointment scheduled", EMAIL_PATIENT_SUBJECT + "=9944&text=9947&button=9974"),
            new SingleScreen("Patient email, status 9, reminder (visit type is NOT video)", EMAIL_PATIENT_SUBJECT + "=9946&text=9947&button=9974"),
            new SingleScreen("Patient email, status 9, reminder (visit type IS video)", EMAIL_PATIENT_SUBJECT + "=9946&text=9949&visit=video&button=9974"),
            new SingleScreen("Patient email, status 9, video start (for visit type video only)", EMAIL_PATIENT_SUBJECT + "=9950&text=9951&visit=video&button=9978"),
            new SingleScreen("Patient email, status 9, Appointment updated (by cs)", EMAIL_PATIENT_SUBJECT + "=9952&button=9974"),
            new SingleScreen("Patient email, status 11, Doctor canceled appointment", EMAIL_PATIENT_SUBJECT + "=9953&text=9954&button=9975"),
            new SingleScreen("Patient email, status 19, appointment canceled by CS", EMAIL_PATIENT_SUBJECT + "=9955&text=9954&button=9975"),
            new SingleScreen("Patient email, status 13, visit took place", EMAIL_PATIENT_SUBJECT + "=9957&text=9958&button=9979"),
            new SingleScreen("Patient email, status 13, visit took place – review reminder", EMAIL_PATIENT_SUBJECT + "=9959&text=9960&button=9979"),
            new SingleScreen("Patient email, new charge event", EMAIL_PATIENT_SUBJECT + "=9961&text=9962&button=9980"),
            new SingleScreen("Patient email, new refund event", EMAIL_PATIENT_SUBJECT + "=9963&text=9962&button=9980"),
            new SingleScreen("Patient email, payment method switched to update by customer", EMAIL_PATIENT_SUBJECT + "=9965&text=9966&button=9981"),
            new SingleScreen("Patient email, new prescription event. Upon new prescription save (on doctor side)", EMAIL_PATIENT_SUBJECT + "=9967&text=9968&button=9982"),
            new SingleScreen("Patient email, claim status was changed to “Internally paid”", EMAIL_PATIENT_SUBJECT + "=9969&text=9970&button=9983"),
            new SingleScreen("Patient email, claim status was changed to “Submitted to insurer”", EMAIL_PATIENT_SUBJECT + "=9971&text=9972&button=9983"),
            new SingleScreen("Patient email, status 25", EMAIL_PATIENT_SUBJECT + "=10292&text=10293&button=10413"),

            new SingleScreen("Dr email, status 1, new request", EMAIL_DOCTOR_SUBJECT + "=9889&button=9917"),
            new SingleScreen("Dr email, status 1, edit request", EMAIL_DOCTOR_SUBJECT + "=9890&button=9917"),
            new SingleScreen("Dr email, status 4, Request canceled by patient", EMAIL_DOCTOR_SUBJECT + "=9891&text=10295&button=9917"),
            new SingleScreen("Dr email, status 17, Request canceled by CS", EMAIL_DOCTOR_SUBJECT + "=9893&text=10295&button=9917"),
            new SingleScreen("Dr email, status 20, CS Suggestion", EMAIL_DOCTOR_SUBJECT + "=9895&text=9896&button=9917"),
            new SingleScreen("Dr email, status 6, Patient declined alternatives", EMAIL_DOCTOR_SUBJECT + "=9897&text=9898&button=9917"),
            new SingleScreen("Dr email, status 7, Patient didn’t respond to alternatives", EMAIL_DOCTOR_SUBJECT + "=9897&text=9898&button=9917"),
            new SingleScreen("Dr email, status 18, Offer cancelled by CS", EMAIL_DOCTOR_SUBJECT + "=9901&text=9902&button=9917"),
            new SingleScreen("Dr email, status 9, Appointment scheduled", EMAIL_DOCTOR_SUBJECT + "=9903&button=9917"),
            new SingleScreen("Dr email, status 9, video visit, 10 minutes before start", EMAIL_DOCTOR_SUBJECT + "=9904&visit=video&button=9917"),
            new SingleScreen("Dr email, status 9, Appointment updated (by patient)", EMAIL_DOCTOR_SUBJECT + "=9905&button=9917"),
            new SingleScreen("Dr email, status 9, Appointment updated (by cs)", EMAIL_DOCTOR_SUBJECT + "=9906&button=9917"),
            new SingleScreen("Dr email, status 9, confirm reminder: 24 hours after scheduled time", EMAIL_DOCTOR_SUBJECT + "=9907&text=9908&button=9917"),
            new SingleScreen("Dr email, status 10, Automatic cancellation (parallel request)", EMAIL_DOCTOR_SUBJECT + "=9909&text=9910&button=9917"),
            new SingleScreen("Dr email, status 12, Patient canceled appointment", EMAIL_DOCTOR_SUBJECT + "=9915&text=10295&button=9917"),
            new SingleScreen("Dr email, status 19, appointment canceled by CS", EMAIL_DOCTOR_SUBJECT + "=9913&text=10295&button=9917"),
            new SingleScreen("Dr email, status 21, late cancellation", EMAIL_DOCTOR_SUBJECT + "=9915&text=10295&button=9917"),
            new SingleScreen("Dr email, status 25", EMAIL_DOCTOR_SUBJECT + "=10294&text=10295&button=9974"),
    };


    /**
     * Prevents instances; every member is static.
     */
    private TranslationScreens() {
    }

    /**
     * Number of screens; valid screen numbers run from 0 to this value minus one.
     */
    public static int getScreensCount() {
        return translateScreens.length;
    }

    /**
     * True for every entry whose mode is 0 or more, which includes every entry built without a
     * mode; only the -1 doctor entries return false. A number outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isPatientScreen(int number) {
        return translateScreens[number].pretendToBe >= 0;
    }

    /**
     * Returns the shared entry itself; calling apply on it changes global state, never the entry.
     */
    public static SingleScreen getScreen(int number) {
        return translateScreens[number];
    }

    /**
     * The appointment every callback edits, the first in UserDetails.appointments(); get(0) throws
     * on an empty list, so callbacks that call it need at least one appointment present when they
     * run.
     */
    private static AppointmentGetDto appointment() {
        return UserDetails.appointments().get(0);
    }

    /**
     * Sets launch parameters to a JSON object whose "m" key holds an email made from the name,
     * opens the login page, stores the same email in LoginSignupState, posts the translation setup
     * action and, when auth is true, also the continue-with-email click.
     */
    private static void setupLogin(Container container, String name, boolean auth) {
        // The name goes into the JSON text as is; the callers pass only digits or a plain word.
        MainContainer.setupParameters("{\"m\":\"" + name + "@translation.example\"}");
        container.page().open();
        // The state email matches the one placed in the launch parameters.
        LoginSignupState.getInstance().setEmail(name + "@translation.example");
        LoginSignupActions.SETUP_LOGIN_FOR_TRANSLATION.post();
        // auth false leaves the login flow on its initial step; true also posts the continue click
        // after the setup action.
        if (auth) {
            LoginSignupActions.CONTINUE_WITH_EMAIL_CLICK.post();
        }
    }

    /**
     * Opens the policy page, then posts the coverage setup action with the subscriber and a fixed
     * second argument; the callers pass 0 for the initial view and -1 for the corporate selection.
     */
    private static void setupAddPolicy(Container container, int subscriber) {
        container.page().open();
        new SetupAddCoverageForTranslationAction(subscriber, "222").post();
    }

    /**
     * Writes GENERAL as category, all three visit types as the location selection and English plus
     * Hebrew as languages into the FilterDoctors state. Each set is newly built, so earlier
     * selections are replaced, while other filter flags such as the prescribe-only flag keep their
     * values.
     */
    private static void setupFiltersStateForWizard() {
        FilterDoctorsState state = FilterDoctors.getInstance().getState();
        state.getCommonFilterState().setCategory(Category.GENERAL);
        state.getLocationFilterState().setSelectedSet(new HashSet<>(Arrays.asList(LocationType.CLINIC_VISIT,
                LocationType.HOME_VISIT, LocationType.VIDEO_VISIT)));
        Set<SpokenLanguage> set = new HashSet<>();
        set.add(SpokenLanguage.EN);
        set.add(SpokenLanguage.HE);
        state.getLanguageFilterState().setSelectedSet(set);
    }

    //set pretendToBe user, state for wizard and filters
    private static void setupWizard(int pretendToBe) {
        // Switches the user mode first, then chooses the wizard state from it: 0 gives PAY and any
        // other value gives COVERED, so 15 gives COVERED. Filters are reset and the screen
        // refreshed last.
        User.TranslationHelper.pretendToBe(pretendToBe);
        WizardState.getInstance().setActiveState(pretendToBe == 0 ? ChunkStatusEnum.PAY : ChunkStatusEnum.COVERED);
        setupFiltersStateForWizard();
        // Refreshes the screen after mode, wizard state and filters have all changed.
        XVL.screen.update();
    }

    /**
     * Only acts on a WizardForm page. The loop keeps the last enabled location of the wanted type,
     * since it never breaks. Only a null selection triggers the fallback to the first location, so
     * a location selected before the call is kept when no match is found, and the fallback needs a
     * non-empty location list.
     */
    private static void setLocationTypeForWizard(Page page, LocationType type) {
        if (page instanceof WizardForm) {
            for (LocationDto location : WizardState.getInstance().getProfileDto().getLocations())
                if (location.getType() == type && location.getStatus() == LocationStatus.ENABLED)
                    WizardState.getInstance().setSelectedLocation(location);
            if (WizardState.getInstance().getSelectedLocation() == null)
                WizardState.getInstance().setSelectedLocation(WizardState.getInstance().getProfileDto().getLocations().get(0));
        }

    }

    /**
     * One catalogue entry: final mode, title, link and callback, plus the Status resolved from an
     * id in the constructor.
     */
    public static final class SingleScreen {
        /**
         * Mode passed to User.TranslationHelper.pretendToBe on apply; the doctor entries use -1.
         */
        private final int pretendToBe;
        /**
         * Display title returned by title().
         */
        private final String title;
        /**
         * In-app link followed by apply through container.hyperlink.
         */
        private final String url;
        /**
         * Optional setup callback run by doExtra once no shade is shown; null means no extra
         * setup.
         */
        private final Consumer<Container> extra;
        /**
         * Null when no id was given or no Status constant matched; apply then skips faking an
         * appointment.
         */
        private Status status;

        /**
         * Title and link only: mode 0, no status and no callback.
         */
        private SingleScreen(String title, String url) {
            this(title, url, -1, null);
        }

        /**
         * Status id as third argument, mode 0 and no callback.
         */
        private SingleScreen(String title, String url, int status) {
            this(title, url, status, null);
        }

        /**
         * Callback without status, mode 0.
         */
        private SingleScreen(String title, String url, Consumer<Container> extra) {
            this(title, url, -1, extra);
        }

        /**
         * Every constructor without a mode funnels through here and fixes the mode at 0.
         */
        private SingleScreen(String title, String url, int status, Consumer<Container> extra) {
            this(0, title, url, status, extra);
        }

        /**
         * Explicit mode, no status and no callback.
         */
        private SingleScreen(int pretendToBe, String title, String url) {
            this(pretendToBe, title, url, -1, null);
        }

        /**
         * Explicit mode and status id, no callback.
         */
        private SingleScreen(int pretendToBe, String title, String url, int status) {
            this(pretendToBe, title, url, status, null);
        }

        /**
         * Explicit mode and callback, with -1 for no status.
         */
        private SingleScreen(int pretendToBe, String title, String url, Consumer<Container> extra) {
            this(pretendToBe, title, url, -1, extra);
        }

        /**
         * -1 is the no-status sentinel because 0 is itself a valid status id. Otherwise the Status
         * values are scanned for a matching getId and the scan stops at the first match; for
         * example "Home, status 9" stores the constant whose id is 9.
         */
        private SingleScreen(int pretendToBe, String title, String url, int status, Consumer<Container> extra) {
            this.pretendToBe = pretendToBe;
            this.title = title;
            this.url = url;
            this.extra = extra;
            if (status != -1)
                for (Status s : Status.values())
                    if (s.getId() == status) {
                        this.status = s;
                        break;
                    }
        }

        /**
         * Order matters: the mode is set before the appointment is faked and the link is followed,
         * and the callback runs last through doExtra, once the page has settled.
         */
        public void apply(Container container) {
            User.TranslationHelper.pretendToBe(pretendToBe);
            if (status != null) {
                // Fakes an appointment in this status for the current mode; entries without a
                // status leave the user's appointments as they were.
                User.TranslationHelper.fakeAppointment(status);
            }
            // Every entry passes a link, but a null link would only skip navigation while still
            // running doExtra.
            if (url != null) {
                container.hyperlink(url);
            }
            // The callback and flag handling are deferred rather than run here, since the opened
            // page may still be covered by a shade.
            doExtra(container);
        }

        // waits until no shade is presented, then applies the extra setup
        private void doExtra(Container container) {
            // Polls with a delay of 20 passed to XVL.device.schedule, re-scheduling itself until
            // the shade is gone; if the shade never clears, the callback never runs.
            XVL.device.schedule(20, () -> {
                if (XVL.screen.isShadePresented()) {
                    doExtra(container);
                } else {
                    // Both flags are cleared right before the callback so that only a flag set by
                    // this entry's callback is seen below; a value left by the previous screen is
                    // dropped.
                    pretendToBeVideo = false;
                    pretendToBeCash = false;
                    if (extra != null) {
                        // The callback may set either flag, which the next lines read.
                        extra.accept(container);
                    }
                    // Sets the payment source of doctor entry 1001666 on every screen, not only
                    // cash ones, so a previous cash screen is undone; this needs that entry to
                    // exist in Doctors.mapDoctors.
                    Doctors.mapDoctors.get(1001666).setPaymentSource(pretendToBeCash ? PaymentSource.PATIENT_DIRECT : PaymentSource.AIR_DOCTOR);
                    // Publishes the video flag to User after the callback had its chance to set
                    // it.
                    User.pretendToBeVideo = pretendToBeVideo;
                    // Redraws the screen once every state change for this entry is in place.
                    XVL.screen.update();
                }
            });
        }

        /**
         * Display title of the entry, exactly as written in the catalogue.
         */
        public String title() {
            return title;
        }
    }
}
