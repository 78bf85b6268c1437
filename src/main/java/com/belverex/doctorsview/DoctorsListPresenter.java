/*
 * Drives the doctor list screen: handlers registered in onLoadModule react to posted actions by
 * reading and changing the shared DoctorsListState and the FilterDoctors filter, then calling back
 * into the view. A repaint takes the filtered profiles, drops disabled ones, moves profiles with
 * appointments to the front, decides whether to add one extra card found by a fixed negative
 * profile id, and paints the result. Changes to location types or to map/list mode become a posted
 * hyperlink action carrying category and types parameters. Each repaint rebuilds the state's
 * doctorsForMixPanel list, and the delayed analytics event reads it later, so repaint must run
 * before that event.
 */
package com.belverex.doctorsview;

import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.doctorsview.actions.ChangeLocationTypesAction;
import com.belverex.doctorsview.actions.ClickMapViewAction;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.doctorsview.actions.DoctorsListHyperlinkAction;
import com.belverex.doctorsview.actions.RealmsClickAction;
import com.belverex.doctorsview.filterview.actions.ActivateFilterCacheAction;
import com.belverex.doctorsview.filterview.actions.SaveFilterCacheAction;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.core.FilterState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.Category;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.XVL;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Handlers that touch view (repaint, cache activation, the card lookup through isPortrait) need
 * setView to have been called first.
 */
public class DoctorsListPresenter implements BaseMvp.Presenter<DoctorsListView> {
    private final DoctorsListState state;
    private DoctorsListView view;
    /**
     * Profile ids of the two extra cards, matched against Doctors.mapDoctors by getAsapProfile;
     * sentEventForMixpanel matches the video id as the literal -1.
     */
    private static final int ASAP_F2F_PROFILE_ID = -2;
    private static final int ASAP_VIDEO_PROFILE_ID = -1;

    public DoctorsListPresenter(DoctorsListState state) {
        this.state = state;
    }

    /**
     * Runs in a fixed order: view setup, filtered list, optional extra card, visibility, list
     * painting, radio section, scroll, then the one-shot analytics event.
     */
    private void repaintDoctorsListHandler() {
        // Read before getFilteredSortedDoctorsList because getProfiles resets this flag to false;
        // reading it afterwards would mean a change never scrolls the list to the top.
        boolean userChangedConditions = state.isUserConditionsChanged();
        view.setMapView(state.isMapView());
        view.setupMap();
        view.configureView();
        view.setupHeader(state.getCategory());
        List<ProfileDto> profileDtoList = getFilteredSortedDoctorsList();
        // The card check is told whether the filtered list is empty; the screen counts as empty
        // only when there is neither a profile nor a card, so a lone card still counts as content.
        ProfileDto ASaP = getAsapProfile(profileDtoList.isEmpty());
        boolean isListEmpty = (profileDtoList.isEmpty() && ASaP == null);

        view.setupElementsVisibility(isListEmpty, !Doctors.isLoading(),
                !InsuranceDetails.companyPreference(CompanyPreferenceEnum.VIDEO_SERVICE_ONLY));
        view.showAsapCard(ASaP);
        // With nothing to show, the list is not repainted and the empty case reaches the view only
        // through setupElementsVisibility.
        if (!isListEmpty) {
            view.repaintDoctorsList(profileDtoList, state.getLatitude(), state.getLongitude());
        }
        // The radio section is rebuilt only while the filter popup is closed;
        // activateFilterCacheHandler follows the same rule.
        if (!state.isFilterPopupPresented()) {
            view.setupRadioSection();
        }
        if (userChangedConditions) {
            view.scrollToTop();
        }
        // MixpanelEvents.isSendEvent works as a one-shot flag: clearing it here means later
        // repaints send nothing until it is set again. The event runs after a delay of 300 on
        // XVL.device, by which time this repaint has rebuilt doctorsForMixPanel.
        if (MixpanelEvents.isSendEvent) {
            XVL.device.schedule(300, this::sentEventForMixpanel);
            MixpanelEvents.isSendEvent = false;
        }
    }

    /**
     * Builds the doctor list analytics event from state.getDoctorsForMixPanel(), the same list
     * object that getAsapProfile edits; the getAsapProfile call below removes the card by id
     * before reinserting it at index 0, so the card is never counted twice.
     */
    private void sentEventForMixpanel() {
        List<ProfileDto> profileDtoList = state.getDoctorsForMixPanel();
        Category category = FilterDoctors.getInstance().getState().getCommonFilterState().getCategory();
        Set<Integer> ids = profileDtoList.stream()
                .map(ProfileDto::getProfileId)
                .collect(Collectors.toSet());
        // Prices are sorted ascending, so index 0 holds the lowest and the last index the highest;
        // both are converted from the user's currency to USD, and 0.0 is sent when the list is
        // empty.
        List<Long> prices = profileDtoList.stream()
                .map(profile -> ToolsForDoctor.getDoctorPrice(profile, category))
                .sorted().collect(Collectors.toList());
        ProfileDto asapProfile = getAsapProfile(ids.isEmpty());
        // Realm label: "video" in the video realm, otherwise the formatted selected location
        // types, sorted and joined with " & ".
        String selected = state.getFilter().getState().isVideoRealm()
                ? "video"
                : state.getFilter().getState().getLocationFilterState().getSelectedSet().stream().map(MixpanelAnalytics.Utils::formatValue).sorted()
                .collect(Collectors.joining(" & "));

        // A card with id -1 reports "uber" and the other card "f2f"; when profiles are also listed
        // the realm label goes in front, so the video realm with the -1 card gives "video & uber".
        String selectedCategory = asapProfile != null
                ? asapProfile.getProfileId() == -1 ? "uber" : "f2f"
                : selected;

        if (asapProfile != null && !profileDtoList.isEmpty()) {
            selectedCategory = selected + " & " + selectedCategory;
        }

        MixpanelEvents.doctorList(
                MixpanelAnalytics.Utils.getSourcePage(state.getUrl()),
                CollectionUtils.isNotEmpty(profileDtoList) ? profileDtoList.size() : 0, state.getCategory(),
                selectedCategory,
                state.isMapView() ? "map" : "list",
                CollectionUtils.isNotEmpty(prices) ? CurrencyProvider.convertAmount(prices.get(0),
                        User.getCurrency(), Currency.USD)
                        : 0.0,
                CollectionUtils.isNotEmpty(prices) ? CurrencyProvider.convertAmount(prices.get(prices.size() - 1)
                        , User.getCurrency(), Currency.USD)
                        : 0.0,
                asapProfile != null,
                DataLocation.city(), DataLocation.country(),
                profileDtoList.stream().map(profile -> MixpanelAnalytics.Utils.formatProfileInfo(profile, category))
                        .collect(Collectors.toList()));
    }

    /**
     * Returns the filtered profiles with disabled ones removed and with profiles that have an
     * appointment moved to the front.
     */
    private List<ProfileDto> getFilteredSortedDoctorsList() {
        FilterDoctorsState filterState = state.getFilter().getState();
        filterState.getCommonFilterState().getSort().checkConsistencyBetweenLocationAndDefaultSort();
        List<ProfileDto> list = getProfiles();
        // Walks backwards so that removing by index cannot shift elements not yet visited; a
        // forward loop would skip the item after each removal.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getDisabled()) {
                list.remove(i);
            }
        }
        // Pairs each profile with its appointment for the book speciality, keeps only profiles
        // that have one, and puts scheduled ones first; the sort is stable, so each group keeps
        // list order. Example: [A, B, C] where B is scheduled and C has another status becomes [B,
        // C, A] after the removeAll/addAll below.
        List<ProfileDto> appointmentScheduledProfilesList = list.stream()
                .map(profile -> {
                    AppointmentGetDto appointment = ToolsForAppointment.getAppointmentForShowStatus(profile.getProfileId(),
                            ToolsForDoctor.getBookDoctorSpeciality());
                    return new AbstractMap.SimpleEntry<>(profile, appointment);
                })
                .filter(entry -> entry.getValue() != null)
                .sorted(Comparator.comparingInt(entry -> entry.getValue().getStatus() == Status.APPOINTMENT_SCHEDULED ? 0 : 1))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(appointmentScheduledProfilesList)) {
            list.removeAll(appointmentScheduledProfilesList);
            list.addAll(0, appointmentScheduledProfilesList);
        }
        return list;
    }

    /**
     * Returns one extra card or null, and any existing appointment for the state category rules
     * the card out. A chosen card is the shared profile object from Doctors.mapDoctors, changed in
     * place (specialty set to the category) and moved to index 0 of doctorsForMixPanel.
     */
    private ProfileDto getAsapProfile(boolean isEmptyList) {
        FilterDoctorsState filterDoctorsState = state.getFilter().getState();
        Category filterCategory = state.getCategory();
        AppointmentGetDto appointmentScheduledBySpecialty =
                ToolsForAppointment.checkForExistingAppointmentsForSelectedSpeciality(filterCategory, true);
        ProfileDto asapProfile = null;

        if (Objects.nonNull(appointmentScheduledBySpecialty)) {
            return null;
        }

        // Video card: needs VIDEO_VISIT selected, both ToolsForDoctor category checks, a non-empty
        // list, and at least one filtered profile for which isPrescriptionForCurrentSubscriber
        // holds.
        if (filterDoctorsState.getLocationFilterState().getSelectedSet().contains(LocationType.VIDEO_VISIT)
                && ToolsForDoctor.isOnlineVideoServiceCard(filterCategory)
                && ToolsForDoctor.isOnlineVideoDoctorBySpeciality(filterCategory) && !isEmptyList
                && state.getFilter().getFilteredProfiles().stream()
                .anyMatch(ToolsForDoctor::isPrescriptionForCurrentSubscriber)) {
            asapProfile = Doctors.mapDoctors.values().stream()
                    .filter(profile -> profile.getProfileId() == ASAP_VIDEO_PROFILE_ID)
                    .findAny()
                    .map(profile -> {
                        profile.setSpecialty(Collections.singletonList(filterCategory));
                        return profile;
                    })
                    .orElse(null);
        } else if (Objects.equals(filterCategory, Category.GENERAL) && !isEmptyList
                && !filterDoctorsState.isVideoRealm() && !filterDoctorsState.getLocationFilterState().getSelectedSet().isEmpty()
                && !(state.isMapView() && view.isPortrait())) {
            // Other card: only for Category.GENERAL outside the video realm, with at least one
            // location selected, a non-empty list, and not in portrait map view; it also gets the
            // current country.
            ProfileDto asapCardCallNow = Doctors.mapDoctors.values().stream().filter(profile -> profile
                            .getProfileId() == ASAP_F2F_PROFILE_ID)
                    .findAny().map(profile -> {
                        profile.setSpecialty(Collections.singletonList(filterCategory));
                        profile.setCountry(DataLocation.country());
                        return profile;
                    }).orElse(null);
            // The card found above is used only when a country is known, enough doctors are
            // listed, and ToolsForWizard allows it for the filtered profiles.
            if (DataLocation.country() != null && !isNeedToHideOfflineAsapCard()
                    && ToolsForWizard.isShowByExistedAppointments(state.getFilter().getFilteredProfiles(), true)) {
                asapProfile = asapCardCallNow;
            }
        }
        if (asapProfile != null) {
            ProfileDto finalAsapProfile = asapProfile; // for lambda
            // Removing by id before inserting keeps the card in the list at most once, since this
            // runs both during repaint and in the analytics event.
            state.getDoctorsForMixPanel().removeIf(profileDto -> profileDto.getProfileId() == finalAsapProfile.getProfileId());
            state.getDoctorsForMixPanel().add(0, asapProfile);
        }
        return asapProfile;
    }

    /**
     * True when the filtered list is empty or shorter than
     * SysParam.getMinDoctorAmountForOfflineCard(); with a minimum of 3, for example, two listed
     * profiles hide the card.
     */
    private boolean isNeedToHideOfflineAsapCard() {
        List<ProfileDto> profileDtoList = state.getFilter().getFilteredProfiles();
        return !CollectionUtils.isNotEmpty(profileDtoList)
                || profileDtoList.size() < SysParam.getMinDoctorAmountForOfflineCard();
    }

    /**
     * Recomputes the base doctor set only after a conditions or subcategory change, then clears
     * both flags so that work happens once per change. The filtered-doctors model is cleared and
     * active only across the filter calls here, and fillLastFilteredProfiles switches it off.
     * doctorsForMixPanel is replaced with a new list of the enabled profiles.
     */
    private List<ProfileDto> getProfiles() {
        FilterDoctorsState filterState = state.getFilter().getState();
        if (state.isUserConditionsChanged() || state.subCategoryChanged()) {
            filterState.getCommonFilterState().setCurrentlyDisplayedDoctors(
                    state.getFilter().filterProfilesByEmptyFilterState(
                            state.getFilter().getState().getLocationFilterState().getSelectedSet()
                                    .contains(LocationType.VIDEO_VISIT)));
            removeAbsentLanguagesFromFilter();
            state.setUserConditionsChanged(false);
            state.setSubCategoryChanged(false);
        }
        state.getFilter().getState().getFilteredDoctorsModel().setActiveModel(true);
        state.getFilter().getState().getFilteredDoctorsModel().clear();
        List<ProfileDto> profileDtoList = state.getFilter().getFilteredProfiles(null);
        fillLastFilteredProfiles();
        state.setDoctorsForMixPanel(profileDtoList.stream().filter(profile -> !profile.getDisabled())
                .collect(Collectors.toCollection(ArrayList::new)));
        return profileDtoList;
    }

    /**
     * Keeps only the selected languages that at least one currently displayed doctor speaks, so a
     * language left over from earlier conditions drops out of the selection.
     */
    private void removeAbsentLanguagesFromFilter() {
        FilterDoctorsState filterState = state.getFilter().getState();
        Set<?> languagesByCurrentCategory = filterState.getCommonFilterState().getCurrentlyDisplayedDoctors()
                .stream().map(ProfileDto::getLanguages).flatMap(Collection::stream).collect(Collectors.toSet());
        filterState.getLanguageFilterState().getSelectedSet().retainAll(languagesByCurrentCategory);
    }

    /**
     * Runs the filter for the location types of the other realm (home and clinic from the video
     * realm, video otherwise), then ends the active-model period that getProfiles started.
     */
    private void fillLastFilteredProfiles() {
        if (state.getFilter().getState().isVideoRealm()) {
            state.getFilter().filterProfilesBySelectedLocation(LocationType.HOME_VISIT);
            state.getFilter().filterProfilesBySelectedLocation(LocationType.CLINIC_VISIT);
        } else {
            state.getFilter().filterProfilesBySelectedLocation(LocationType.VIDEO_VISIT);
        }
        state.getFilter().getState().getFilteredDoctorsModel().setActiveModel(false);
    }

    /**
     * Passes the cache type to FilterDoctors, then rebuilds the radio section unless the filter
     * popup is open.
     */
    private void activateFilterCacheHandler(ActivateFilterCacheAction action) {
        state.getFilter().activateFilterCache(action.getCacheType());
        if (!state.isFilterPopupPresented()) {
            view.setupRadioSection();
        }
    }

    /**
     * Switches the location types for the clicked realm; only a click that comes from the list
     * also posts the hyperlink.
     */
    private void visitTypeClickHandler(RealmsClickAction action) {
        changeLocationTypes(action.isVideoRealm());
        if (action.isFromDoctorList()) {
            doHyperlink();
        }
    }

    /**
     * Replaces the selected location set. Video realm: VIDEO_VISIT if eligible, otherwise an empty
     * set. Other realm: a type missing from the check map counts as checked, and clinic and home
     * are each added when eligible and when either both checks agree or that type is checked.
     * Example: home checked and clinic unchecked gives {HOME_VISIT}; both unchecked gives every
     * eligible one of the two.
     */
    private void changeLocationTypes(boolean isVideoRealm) {
        FilterState locationFilterState = state.getFilter().getState().getLocationFilterState();
        Set<LocationType> newLocations = new HashSet<>();
        if (isVideoRealm) {
            if (Boolean.TRUE.equals(state.getFilter().getState().getCommonFilterState()
                    .getEligibleLocationsMap().get(LocationType.VIDEO_VISIT))) {
                newLocations.add(LocationType.VIDEO_VISIT);
            }
        } else {
            boolean isHomeCheck = locationFilterState.getCheckMap().get(LocationType.HOME_VISIT) == null
                    || ((Check) locationFilterState.getCheckMap().get(LocationType.HOME_VISIT)).isChecked();
            boolean isF2fCheck = locationFilterState.getCheckMap().get(LocationType.CLINIC_VISIT) == null
                    || ((Check) locationFilterState.getCheckMap().get(LocationType.CLINIC_VISIT)).isChecked();

            if (Boolean.TRUE.equals(state.getFilter().getState().getCommonFilterState()
                    .getEligibleLocationsMap().get(LocationType.CLINIC_VISIT)) && (isF2fCheck == isHomeCheck || isF2fCheck)) {
                newLocations.add(LocationType.CLINIC_VISIT);
            }
            if (Boolean.TRUE.equals(state.getFilter().getState().getCommonFilterState()
                    .getEligibleLocationsMap().get(LocationType.HOME_VISIT)) && (isF2fCheck == isHomeCheck || isHomeCheck)) {
                newLocations.add(LocationType.HOME_VISIT);
            }
        }
        locationFilterState.setSelectedSet(newLocations);
        // After the location change, the selected languages are narrowed to
        // ToolsForDoctor.getListSpokenLanguages().
        state.getFilter().getState().getLanguageFilterState().getSelectedSet().retainAll(ToolsForDoctor.getListSpokenLanguages());
    }

    private void clickMapViewHandler(ClickMapViewAction action) {
        state.setMapView(action.isMapView());
        doHyperlink();
    }

    /**
     * Posts a DoctorsListHyperlinkAction with prefix "doctors" ("doctors&map" in map view), the
     * filter category name, and a types value built in the fixed order home, clinic, video.
     * Example: {VIDEO_VISIT, HOME_VISIT} gives "home-video".
     */
    private void doHyperlink() {
        String prefix = state.isMapView() ? "&map" : "";
        Set<LocationType> selectedSet = state.getFilter().getState().getLocationFilterState().getSelectedSet();
        // An empty selection gets HOME_VISIT added to the set returned by getSelectedSet(), so the
        // types value then reads "home".
        if (selectedSet.isEmpty()) {
            selectedSet.add(LocationType.HOME_VISIT);
        }

        StringBuilder selectedTypeName = new StringBuilder();

        if (selectedSet.contains(LocationType.HOME_VISIT)) {
            selectedTypeName.append("home-");
        }
        if (selectedSet.contains(LocationType.CLINIC_VISIT)) {
            selectedTypeName.append("clinic-");
        }
        if (selectedSet.contains(LocationType.VIDEO_VISIT)) {
            selectedTypeName.append("video-");
        }
        // Drops the trailing hyphen left by the last appended type.
        selectedTypeName.deleteCharAt(selectedTypeName.length() - 1);

        new DoctorsListHyperlinkAction(
                HyperlinkBuilder.builder()
                        .setPrefix("doctors".concat(prefix))
                        .addParam("category", state.getFilter().getState().getCommonFilterState().getCategory().name())
                        .addParam("types", selectedTypeName.toString()).build())
                .post();
    }

    private void saveFilterCache(FilterCacheType cacheType) {
        state.getFilter().getFilterUtils().saveFilterCache(cacheType);
    }

    /**
     * Sets the skip flag, then after a delay of 10 on XVL.device clears it and posts the
     * hyperlink; the flag stays set for that whole delay.
     */
    private void hyperlinkWithDefaultParametersHandler() {
        state.shouldSkipDoctorListUpdate(true);
        XVL.device.schedule(10, () -> {
            state.shouldSkipDoctorListUpdate(false);
            doHyperlink();
        });
    }

    /**
     * Each action maps to one handler; ChangeLocationTypesAction changes the types without posting
     * a hyperlink, whereas RealmsClickAction from the list also posts one.
     */
    @Override
    public void onLoadModule() {
        registerActionHandler(DoctorsListActions.REPAINT_DOCTORS_LIST, this::repaintDoctorsListHandler);
        registerActionHandler(ActivateFilterCacheAction.class, this::activateFilterCacheHandler);
        registerActionHandler(SaveFilterCacheAction.class, action -> saveFilterCache(action.getCacheType()));
        registerActionHandler(DoctorsListActions.HYPERLINK_WITH_DEFAULT_PARAMETERS, this::hyperlinkWithDefaultParametersHandler);
        registerActionHandler(ClickMapViewAction.class, this::clickMapViewHandler);
        registerActionHandler(RealmsClickAction.class, this::visitTypeClickHandler);
        registerActionHandler(ChangeLocationTypesAction.class, action -> changeLocationTypes(action.isVideoRealm()));
    }

    @Override
    public void setView(DoctorsListView view) {
        this.view = view;
    }
}
