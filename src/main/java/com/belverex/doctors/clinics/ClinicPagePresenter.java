/*
 * Fills the clinic page view from the shared state and decides which sections are visible. The
 * constructor registers section-header text handlers and visibility rules on the context provider.
 * The rules are lambdas that read the state and orientation each time they are evaluated, so they
 * stay current without being registered again. updateView pushes new content only when the
 * location or profile changed, then always refreshes headers and visibility. The model's distance
 * request finishes asynchronously, and its posted action reaches updateGettingThereGroup through
 * the handler set in onLoadModule. setView must have been called before either of these runs.
 */
package com.belverex.doctors.clinics;

import com.belverex.api.LocationDto;
import com.belverex.api.PhotoDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctors.clinics.actions.GettingThereClinicPageAction;
import com.belverex.doctors.clinics.contexts.ClinicPageContextProvider;
import com.belverex.doctors.clinics.contexts.ClinicPageElementTypeEnum;
import com.belverex.doctors.clinics.views.ClinicPageView;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.Aggregator;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.ProfilePrefix;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;

import java.util.Objects;
import java.util.stream.Collectors;

public class ClinicPagePresenter implements BaseMvp.Presenter<ClinicPageView> {

    /**
     * Both bounds are exclusive, see isDistanceInProperRanges.
     */
    private static final int MINIMAL_DISTANCE = 399;
    private static final int MAXIMAL_DISTANCE = 50000;
    private final ClinicPageState state;
    private final ClinicPageModel model;
    private final ClinicPageContextProvider contextProvider;
    /**
     * Number of days passed to the view's working-hours setup.
     */
    private static final int WORKING_HOURS_DAYS_TO_SHOW = 3;

    private ClinicPageView view;
    /**
     * Profile used for the last full render, compared with Objects.equals so a different profile
     * forces a rebuild even for the same location id.
     */
    private Object renderedProfile;

    public ClinicPagePresenter(ClinicPageState state, ClinicPageModel model, ClinicPageContextProvider contextProvider) {
        this.state = state;
        this.model = model;
        this.contextProvider = contextProvider;

        setupContext();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(GettingThereClinicPageAction.class, this::updateGettingThereGroup);
    }

    @Override
    public void setView(ClinicPageView view) {
        this.view = view;
    }

    public void updateView() {
        // Content is rebuilt only when the location or profile changed, and 0 means nothing has been
        // rendered yet. Reopening the same clinic from the same profile skips straight to the header
        // and visibility refresh below.
        if (state.getCurrentLocationId() == 0 || state.getCurrentLocationId() != state.getLocation().getLocationId()
                || !Objects.equals(renderedProfile, state.getProfile())) {
            // Recorded first so a later call with unchanged data skips this block.
            state.setCurrentLocationId(state.getLocation().getLocationId());
            renderedProfile = state.getProfile();

            view.setPageHeader(DoctorInfo.DOCTOR_DETAILS, ProfilePrefix.CLINIC);
            view.setGalleryPhotos(state.getLocation().getPhotos().stream().map(PhotoDto::getPath).collect(Collectors.toList()));
            view.setClinicName(Doctors.getClinicName(state.getProfile(), state.getLocation()));
            view.setInfoSectionPhoto(getPhotoForInfoSection());
            view.setupBookButtonsGroup(state.getProfile(), state.getLocation());
            view.setupWorkingHours(state.getLocation(), WORKING_HOURS_DAYS_TO_SHOW, state.getProfile());
            view.setDistance(DoctorsListInfo.DISTANCE_FROM_YOU, ToolsForDoctor.distanceString(
                    ToolsForDoctor.distanceDoctor(state.getLocation()), false));
            setClinicAddress();
            view.setPhoneNumbers(state.getLocation().getPhones());
            // Starts the asynchronous distance request; its result arrives later in
            // updateGettingThereGroup, after this method has returned.
            model.setDestination();
            view.updateMap(state.getLocation().getLatitude(), state.getLocation().getLongitude(),
                    state.getLocation().getLocationId());
        }

        // Runs on every call so rules that depend on orientation or the current state are
        // re-evaluated.
        view.updateSectionsHeader();
        view.updateView();
    }

    /**
     * Each rule is stored, not evaluated here; the location may still be null at construction
     * time, hence the null checks inside the lambdas.
     */
    private void setupContext() {
        contextProvider.putSectionHeaderHandler(ClinicPageElementTypeEnum.WORKING_HOURS_SECTION,
                                                label -> label.setText(Aggregator.WORKING_HOURS));
        contextProvider.putSectionHeaderHandler(ClinicPageElementTypeEnum.LOCATION_SECTION,
                label -> label.setText(Fields.LOCATION));

        // Together with the landscape rule below, at most one gallery is visible: both need
        // photos, and orientation picks exactly one.
        contextProvider.setElementRule(ClinicPageElementTypeEnum.GALLERY_PORTRAIT_SECTION, RuleType.VISIBLE,
                () -> isClinicPhotosPresent() && contextProvider.isPortrait());
        contextProvider.setElementRule(ClinicPageElementTypeEnum.BOOK_INFO_SECTION, RuleType.VISIBLE,
                () -> state.getLocation() != null);
        contextProvider.setElementRule(ClinicPageElementTypeEnum.WORKING_HOURS_SECTION, RuleType.VISIBLE,
                                       () -> state.getLocation() != null && !state.getLocation().getSpecialtyHours().isEmpty());
        contextProvider.setElementRule(ClinicPageElementTypeEnum.GALLERY_LANDSCAPE_SECTION, RuleType.VISIBLE,
                () -> isClinicPhotosPresent() && !contextProvider.isPortrait());
        contextProvider.setElementRule(ClinicPageElementTypeEnum.LOCATION_SECTION, RuleType.VISIBLE,
                () -> state.getLocation() != null);
        contextProvider.setElementRule(ClinicPageElementTypeEnum.CLINIC_INFO_PHOTO, RuleType.VISIBLE,
                () -> isClinicPhotosPresent() && !contextProvider.isPortrait());
        // The info-section address shows only in landscape, while the distance line below shows
        // only when there is no address and the distance is in range.
        contextProvider.setElementRule(ClinicPageElementTypeEnum.CLINIC_INFO_ADDRESS, RuleType.VISIBLE,
                () -> StringUtils.isNotEmpty(ToolsForDoctor.getAddressLocation(state.getLocation()))
                        && !contextProvider.isPortrait());
        contextProvider.setElementRule(ClinicPageElementTypeEnum.DISTANCE_FROM_YOU, RuleType.VISIBLE,
                () -> StringUtils.isEmpty(ToolsForDoctor.getAddressLocation(state.getLocation()))
                        && isDistanceInProperRanges());
        contextProvider.setElementRule(ClinicPageElementTypeEnum.GETTING_THERE, RuleType.VISIBLE,
                this::isDistanceInProperRanges);
        contextProvider.setElementRule(ClinicPageElementTypeEnum.PHONE_NUMBERS, RuleType.VISIBLE,
                () -> state.getLocation() != null && CollectionUtils.isNotEmpty(state.getLocation().getPhones()));
    }

    /**
     * Returns the path of the first photo, or null when there is no location or no photos.
     */
    private String getPhotoForInfoSection() {
        final LocationDto location = state.getLocation();
        Objects.isNull(location);
        return location != null && !CollectionUtils.isEmpty(state.getLocation().getPhotos())
                ? state.getLocation().getPhotos().get(0).getPath()
                : null;
    }

    private void updateGettingThereGroup(GettingThereClinicPageAction action) {
        view.drawGettingThereDistance(action.getMapDistancesLocationDto());
        // The font follows the orientation at the moment the distance response arrives.
        view.setGettingThereFont(contextProvider.isPortrait()
                ? DoctorFonts.GETTING_HERE_PORTRAIT : DoctorFonts.GETTING_HERE_LANDSCAPE);
    }

    private void setClinicAddress() {
        // With no address, only the location section gets the exact-location message; the
        // info-section address is not set in this branch.
        if (StringUtils.isEmpty(ToolsForDoctor.getAddressLocation(state.getLocation()))) {
            view.setLocationSectionAddress(DoctorInfo.EXACT_LOCATION_MESSAGE);
            view.setLocationSectionAddressFont(DoctorFonts.ADDRESS);

            return;
        }

        final String addressLocation = ToolsForDoctor.getAddressLocation(state.getLocation(), true);
        view.setInfoSectionAddress(addressLocation);
        view.setLocationSectionAddress(addressLocation);
        view.setLocationSectionAddressFont(DoctorFonts.GETTING_HERE_PORTRAIT);
    }

    /**
     * For example, 399 and 50000 both fail, while 400 and 49999 pass.
     */
    private boolean isDistanceInProperRanges() {
        int distanceDoctor = ToolsForDoctor.distanceDoctor(state.getLocation());

        return distanceDoctor > MINIMAL_DISTANCE && distanceDoctor < MAXIMAL_DISTANCE;
    }

    private boolean isClinicPhotosPresent() {
        final LocationDto location = state.getLocation();
        Objects.nonNull(location);
        return location != null && CollectionUtils.isNotEmpty(state.getLocation().getPhotos());
    }
}
