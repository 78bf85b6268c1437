/*
 * Drives the walk-in QR screen through three steps held in WalkInState: choose an insurer company,
 * then a doctor, then a location. After that, walk-in availability is checked and either a QR code
 * or an unavailable notice is shown. prepare resets state and lists insurer cards. A card click
 * stores the company and calls configure, which fills the doctor combo or selects a lone doctor
 * and loads locations. Combo values reach state through data transfer rules and then the
 * DOCTOR_CHANGED and LOCATION_CHANGED handlers. Visibility rules read the same state, so each
 * element appears only once its earlier step has a value.
 */
package com.belverex.doctors.walkinview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.LocationDto;
import com.belverex.api.ProfileAdministeredDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.components.Pictures;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.DataUtils;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Category;
import com.belverex.language.DoctorInfo;
import com.belverex.language.FileType;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Support;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class WalkInPresenter implements BaseMvp.Presenter<WalkInView> {
    private WalkInView view;
    private final WalkInState state;
    private final PageRouter pageRouter;
    private final WalkInContextProvider contextProvider;

    public WalkInPresenter(WalkInState state,
                           PageRouter pageRouter,
                           WalkInContextProvider contextProvider) {
        this.state = state;
        this.pageRouter = pageRouter;
        this.contextProvider = contextProvider;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(WalkInActions.LOCATION_CHANGED, this::locationChangedHandler);
        registerActionHandler(WalkInActions.DOCTOR_CHANGED, this::doctorChangedHandler);
    }

    @Override
    public void setView(final WalkInView view) {
        this.view = view;
    }

    @Override
    public void setupElementsVisibilityRules() {
        // The title and location combo are hidden when exactly one doctor has exactly one
        // location, because configure and loadLocationCombo then choose both automatically.
        contextProvider.setElementRule(WalkInElements.TITLE, RuleType.VISIBLE,
                () -> state.getCompanyId() != 0 && isNotSingleDoctorWithSingleLocation());
        // Insurer cards show only before a company is picked, while the company id is 0.
        contextProvider.setElementRule(WalkInElements.INSURER_CARDS_GROUP, RuleType.VISIBLE, () -> state.getCompanyId() == 0);
        // The doctor combo shows only when more than one doctor qualifies; with a single doctor,
        // configure picks it.
        contextProvider.setElementRule(WalkInElements.DOCTOR_COMBO, RuleType.VISIBLE,
                () -> state.getCompanyId() != 0 && getAvailableDoctors().size() > 1);
        contextProvider.setElementRule(WalkInElements.LOCATION_COMBO, RuleType.VISIBLE,
                () -> state.getCompanyId() != 0 && isNotSingleDoctorWithSingleLocation());
        // The QR group needs all three ids to be non-zero.
        contextProvider.setElementRule(WalkInElements.QR_CODE_GROUP, RuleType.VISIBLE,
                () -> state.getCompanyId() != 0 && state.getDoctorId() != 0 && state.getLocationId() != 0);
    }

    @Override
    public void setupDataTransferRules() {
        // A null combo value is stored as 0, so the zero checks in the visibility rules and
        // locationChangedHandler treat it as unset.
        contextProvider.integerTransfer(WalkInElements.DOCTOR_COMBO,
                doctorId -> state.setDoctorId(DataUtils.requireNotNullElse(doctorId, 0)));
        contextProvider.integerTransfer(WalkInElements.LOCATION_COMBO,
                locationId -> state.setLocationId(DataUtils.requireNotNullElse(locationId, 0)));
    }

    /**
     * Resets state and view before rebuilding the cards, so reopening the page starts again from
     * insurer selection.
     */
    public void prepare() {
        state.clearData();
        view.clear();
        loadDoctorsIfNeeded();
        configureInsurerCards();
    }

    private void loadDoctorsIfNeeded() {
        // Doctor profiles missing from Doctors.mapDoctors are requested, because
        // getAvailableDoctors and the combos only read that map.
        for (ProfileAdministeredDto profile : UserDetails.administeredProfiles()) {
            if (!Doctors.mapDoctors.containsKey(profile.getProfileId())) {
                // The empty callback means the presenter does not react when this load completes.
                Doctors.loadDoctor(profile.getProfileId(), 0, 0, null, () -> {});
            }
        }
    }

    /**
     * Adds one card per entry of the insurer map, in its sorted order. A card gets a logo URL only
     * when the company and its logos are found; otherwise it gets null.
     */
    private void configureInsurerCards() {
        for (Map.Entry<Integer, String> insurer : getAvailableInsurerByCompanyIdMap().entrySet()) {
            InsuranceCompanyClientDto company = InsuranceDetails.findCompanyByCompanyId(insurer.getKey());
            Objects.nonNull(company);
            String logoURL = null;
            if (company != null) {
                Map<FileType, String> logos = Objects.requireNonNull(company).getLogos();
                Objects.nonNull(logos);
                // Customer support sees the light-background logo, and everyone else sees the
                // square logo.
                logoURL =
                        logos != null ? URLs.fileURL(User.isCustomerSupport()
                                        ? logos.get(FileType.LIGHT_BACKGROUND_LOGO)
                                        : logos.get(FileType.SQUARE_LOGO))
                                : null;
            }
            // Clicking stores the company id and reruns configure; the insurer cards then hide
            // through their visibility rule because the company id is no longer 0.
            Runnable onClick = () -> {
                state.setCompanyId(insurer.getKey());
                configure();
            };
            view.addInsurerCard(logoURL, insurer.getValue(), onClick);
        }
    }

    /**
     * Maps company id to a display label for companies that allow policy creation and pass the
     * coverage-combo check. Entries are sorted by localized name, and the LinkedHashMap keeps that
     * order.
     */
    private Map<Integer, String> getAvailableInsurerByCompanyIdMap() {
        Map<Integer, String> insurerMap = new LinkedHashMap<>();
        List<InsuranceCompanyClientDto> insurers = new ArrayList<>(InsuranceDetails.allCompaniesWithAllowedPolicyCreation());
        insurers.sort(Comparator.comparing(InsuranceDetails::localizeCompanyName));
        for (InsuranceCompanyClientDto insurer : insurers) {
            if (InsuranceDetails.isValidCompanyForCoverageCombo(insurer, true)) {
                StringBuilder valueBuilder = new StringBuilder();
                // Customer support gets a prefix on companies that are not directly selectable.
                if (!InsuranceDetails.companyPreference(insurer, CompanyPreferenceEnum.DIRECTLY_SELECTABLE)) {
                    if (User.isCustomerSupport()) {
                        valueBuilder.append(XVL.formatter.format(Support.CS_ONLY)).append(" ");
                    }
                }
                // Prefers the direct-clinic name message and falls back to the plain localized
                // name.
                String name = InsuranceDetails.localizeCompany(insurer, CompanyMessageEnum.NAME_FOR_DIRECT_CLINIC);
                if (name == null) {
                    name = InsuranceDetails.localizeCompanyName(insurer);
                }
                valueBuilder.append(name);
                // For support the id is appended, so company 12 is labelled "Name (12)".
                if (User.isCustomerSupport()) {
                    valueBuilder.append(" (").append(insurer.getCompanyId()).append(")");
                }
                insurerMap.put(insurer.getCompanyId(), valueBuilder.toString());
            }
        }
        return insurerMap;
    }

    /**
     * Chooses the doctor step. With two or more doctors the combo is filled and the user picks.
     * With exactly one, that doctor is stored and its locations are loaded at once. With none,
     * only the title and view are refreshed.
     */
    public void configure() {
        List<ProfileDto> availableDoctors = getAvailableDoctors();
        boolean isMultipleDoctors = availableDoctors.size() > 1;
        if (isMultipleDoctors) {
            loadDoctorCombo(availableDoctors);
        } else if (!availableDoctors.isEmpty()) {
            state.setDoctorId(availableDoctors.get(0).getProfileId());
            loadLocationCombo();
        }
        view.setTitle(isMultipleDoctors ? DoctorInfo.SELECT_THE_RELEVANT_OPTION_TO_GENERATE_THE_QR_CODE
                : DoctorInfo.WHERE_IS_THE_VISIT_TAKING_PLACE);
        view.configure();
    }

    /**
     * True unless there is exactly one available doctor whose stored entry has exactly one
     * available location. A doctor missing from the map gives zero locations, so the result is
     * then true.
     */
    private boolean isNotSingleDoctorWithSingleLocation() {
        return getAvailableDoctors().size() != 1
                || getAvailableLocations(Doctors.mapDoctors.get(state.getDoctorId())).size() != 1;
    }

    /**
     * Keeps administered profiles already present in Doctors.mapDoctors that have GENERAL
     * specialty, are shown to B2B2C and are not disabled. With no administered profiles it returns
     * an empty list.
     */
    public static List<ProfileDto> getAvailableDoctors() {
        if (CollectionUtils.isEmpty(UserDetails.administeredProfiles())) {
            return Collections.emptyList();
        }
        List<ProfileDto> doctors = new ArrayList<>();
        for (ProfileAdministeredDto profile : UserDetails.administeredProfiles()) {
            ProfileDto doctorProfile = Doctors.mapDoctors.get(profile.getProfileId());
            Objects.nonNull(doctorProfile);
            if (doctorProfile != null && doctorProfile.getSpecialty().contains(Category.GENERAL)
                    && doctorProfile.getShowToB2B2C() && !doctorProfile.getDisabled()) {
                doctors.add(doctorProfile);
            }
        }
        return doctors;
    }

    /**
     * Fills the location combo for the stored doctor. When exactly one location remains, it is
     * selected in both view and state, and the availability check runs straight away because no
     * combo change will trigger it.
     */
    private void loadLocationCombo() {
        ProfileDto doctor = Doctors.mapDoctors.get(state.getDoctorId());
        List<LocationDto> locations = getAvailableLocations(doctor);
        // Collectors.toMap throws on duplicate location ids.
        Map<Integer, String> locationMap = locations.stream().collect(Collectors.toMap(
                LocationDto::getLocationId,
                location -> Doctors.getClinicName(doctor, location)));
        view.loadLocations(locationMap);
        if (locations.size() == 1) {
            int locationId = locations.get(0).getLocationId();
            view.setLocation(locationId);
            state.setLocationId(locationId);
            locationChangedHandler();
        }
    }

    /**
     * Keeps enabled locations that are not video visits; a null doctor yields an empty list.
     */
    private List<LocationDto> getAvailableLocations(final ProfileDto doctor) {
        Objects.isNull(doctor);
        if (doctor == null) {
            return Collections.emptyList();
        }
        return doctor.getLocations().stream()
                .filter(location -> location.getType() != LocationType.VIDEO_VISIT
                        && location.getStatus() == LocationStatus.ENABLED)
                .collect(Collectors.toList());
    }

    private void loadDoctorCombo(final List<ProfileDto> doctors) {
        // The HashMap keeps no particular order of doctors.
        Map<Integer, String> doctorMap = new HashMap<>();
        for (ProfileDto doctor : doctors) {
            doctorMap.put(doctor.getProfileId(), Doctors.getDoctorName(doctor));
        }
        view.loadDoctors(doctorMap);
    }

    /**
     * Clears the old location first so the QR group hides until a location of the new doctor is
     * set. It then reloads locations, which may select a single one automatically.
     */
    private void doctorChangedHandler() {
        state.setLocationId(0);
        loadLocationCombo();
        view.configure();
    }

    /**
     * Does nothing until company, doctor and location are all set. Otherwise it asks the server
     * whether walk-in is allowed for that company and location.
     */
    private void locationChangedHandler() {
        if (state.getCompanyId() == 0 || state.getDoctorId() == 0 || state.getLocationId() == 0) {
            return;
        }
        RestController.verifyWalkInAvailability(state.getCompanyId(), state.getLocationId(), new RestController.Callback<Void>() {
            @Override
            public void result(final Void unused) {
                // On success, shows the green ready state with a QR image URL built from the
                // company and location ids.
                view.updateQrCodeGroup(DoctorInfo.THE_QR_CODE_IS_READY, DoctorInfo.ASK_THE_PATIENT_TO_SCAN_THE_CODE,
                        URLs.walkInQrImageURL(state.getCompanyId(), state.getLocationId()),
                        XVL.Colors.SOFT_LIGHT_GREEN);
                view.configure();
            }

            @Override
            public void error(final com.belverex.language.Error error, final String stackTrace,
                              final Map<String, Object> parameters) {
                // A company restriction shows its error text followed by the pay-directly hint.
                // Wrong data shows only the hint. Any other error falls back to the callback's
                // default handling.
                if (error == com.belverex.language.Error.WALK_IN_UNAVAILABLE_DUE_TO_COMPANY_RESTRICTION) {
                    view.updateQrCodeGroup(DoctorInfo.THE_QR_IS_NOT_AVAILABLE,
                            XVL.formatter.format("{0} {1}",
                                    com.belverex.language.Error.WALK_IN_UNAVAILABLE_DUE_TO_COMPANY_RESTRICTION,
                                    DoctorInfo.PLEASE_ASK_THE_PATIENT_TO_PAY_YOU_DIRECTLY),
                            Pictures.QR_CODE_UNAVAILABLE, XVL.Colors.RATE_LIGHT_GRAY);
                    view.configure();
                } else if (error == com.belverex.language.Error.WRONG_DATA) {
                    view.updateQrCodeGroup(DoctorInfo.THE_QR_IS_NOT_AVAILABLE,
                            DoctorInfo.PLEASE_ASK_THE_PATIENT_TO_PAY_YOU_DIRECTLY, Pictures.QR_CODE_UNAVAILABLE,
                            XVL.Colors.RATE_LIGHT_GRAY);
                    view.configure();
                } else {
                    RestController.Callback.super.error(error, stackTrace, parameters);
                }
            }
        });
    }
}
