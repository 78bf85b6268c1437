/*
 * Keeps the doctor-list filter in step across four places: the live FilterDoctorsState, per-type
 * FilterDoctorsCache snapshots, the FILTER_CACHE config entry and the check widgets on screen.
 * Selections are sets of enum values, and each is mirrored by Check widgets in maps keyed by the
 * same values. resetFilter runs before activateFilterCache and fetchFilterStateFromLocalStorage
 * restore anything, so restored values always start from a cleared state. Storage reads and writes
 * use a JSON object whose keys combine a field prefix with the current subscriber id. Login and
 * logout notifications also reset the filter.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.actions.DoctorsListActions;
import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.doctorsview.filterview.actions.ActivateFilterCacheAction;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.core.FilterUtils;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterDoctorsUtils implements FilterUtils {
  /**
   * Config key for a JSON object of string to string; each FILTER_PREFERENCES_* prefix below gets
   * the subscriber id appended, so subscriber 7's gender entry is "filter_preference_gender_7".
   */
  private static final String FILTER_CACHE = "FILTER_CACHE";
  private static final String FILTER_PREFERENCES_LANGUAGE = "filter_preference_language_";
  private static final String FILTER_PREFERENCES_SUB_SPECIALTY = "filter_preference_sub_specialty_";
  private static final String FILTER_PREFERENCES_GENDER = "filter_preference_gender_";
  private static final String FILTER_PREFERENCES_CAN_PRESCRIBE = "filter_preference_can_prescribe_";
  private static final String FILTER_PREFERENCES_SORTING = "filter_preference_sorting_";
  public static final String GENDER_VIDEO_ANALYTICS = "FILTER_VIDEO_GENDER";
  public static final String GENDER_NON_VIDEO_ANALYTICS = "FILTER_NON_VIDEO_GENDER";
  public static final String DATE_VIDEO_ANALYTICS = "FILTER_VIDEO_DATE";
  public static final String DATE_NON_VIDEO_ANALYTICS = "FILTER_NON_VIDEO_DATE";
  public static final String VISIT_TYPE_NON_VIDEO_ANALYTICS = "FILTER_NON_VIDEO_VISIT_TYPE";
  public static final String LANGUAGE_VIDEO_ANALYTICS = "FILTER_VIDEO_LANGUAGE";
  public static final String LANGUAGE_NON_VIDEO_ANALYTICS = "FILTER_NON_VIDEO_LANGUAGE";
  public static final String CAN_PRESCRIBE_ANALYTICS = "FILTER_VIDEO_CAN_PRESCRIBE";
  public static final String COST_VIDEO_ANALYTICS = "SORT_VIDEO_COST";
  public static final String EXPERIENCE_VIDEO_ANALYTICS = "SORT_VIDEO_EXPERIENCE";
  public static final String COST_NON_VIDEO_ANALYTICS = "SORT_NON_VIDEO_COST";
  public static final String EXPERIENCE_NON_VIDEO_ANALYTICS = "SORT_NON_VIDEO_EXPERIENCE";
  private static final String HOME_SCREEN_VIDEO = "HOME_SCREEN_VIDEO";
  private static final String HOME_SCREEN_NON_VIDEO = "HOME_SCREEN_NON_VIDEO";
  /**
   * Source of the cache objects, one per FilterCacheType, that activateFilterCache and
   * saveFilterCache copy into and out of.
   */
  private final FilterDoctors filter;
  /**
   * Live state that every method here reads or mutates; it is shared with whoever built this
   * object.
   */
  private final FilterDoctorsState filterState;

  /**
   * Both login and logout go to the same handler, so any change of user clears the selections and
   * marks the user conditions as changed; each new instance adds its own registrations.
   */
  public FilterDoctorsUtils(final FilterDoctors filter, final FilterDoctorsState filterState) {
    this.filter = filter;
    this.filterState = filterState;
    NotificationCenter.register(Notifications.LOGGED_OUT, this::onUserChanged);
    NotificationCenter.register(Notifications.LOGGED_IN, this::onUserChanged);
  }

  /**
   * Unticks the widgets for the current selections before clearing the selection sets near the
   * end; clearing first would leave nothing to iterate and the widgets would stay ticked.
   */
  @Override
  public void resetFilter() {
    for (final SpokenLanguage label : filterState.getLanguageFilterState().getSelectedSet()) {
      resetCheck(filterState.getLanguageFilterState().getCheckMap(), label);
    }

    // Sub-specialty selections and their checks survive a reset while subCategoryChanged is true;
    // the same guard protects the clear at the end.
    if (!DoctorsListState.getInstance().subCategoryChanged()) {
      for (final SubSpeciality label : filterState.getSubSpecialtyFilterState().getSelectedSet()) {
        resetCheck(filterState.getSubSpecialtyFilterState().getCheckMap(), label);
      }
    }

    // Both branches untick the same day-check map, but its keys differ: marker days under the
    // textual time request policy, every DoctorsListInfo value otherwise.
    if (InsuranceDetails.isTextualTimeRequestPolicy()) {
      for (final DaysOfWeekNames label : filterState.getWorkingDateFilterState().getMarkerDays()) {
        resetCheck(filterState.getWorkingDateFilterState().getMapChecks(), label);
      }
    } else {
      for (final DoctorsListInfo label : DoctorsListInfo.values()) {
        resetCheck(filterState.getWorkingDateFilterState().getMapChecks(), label);
      }
    }



    // A gender is removed from the selected set only when it has a check widget; the full clear
    // further down removes the rest.
    for (final Gender label : Gender.values()) {
      if (resetCheck(filterState.getGenderFilterState().getCheckMap(), label)) {
        filterState.getGenderFilterState().getSelectedSet().remove(label);
      }
    }

    for (final LocationType label : LocationType.values()) {
      resetCheck(filterState.getLocationFilterState().getCheckMap(), label);
    }

    // Every sort check is unticked, then only the realm default is ticked again: VIDEO_SORT in the
    // video realm, DISTANCE otherwise. A missing default check leaves all sort checks unticked.
    for (final Check check : filterState.getSortState().getCheckMap().values()) {
      check.setChecked(false);
    }

    final Check defaultSortCheck =
        filterState.isVideoRealm()
            ? filterState.getSortState().getCheckMap().get(SortEnum.VIDEO_SORT)
            : filterState.getSortState().getCheckMap().get(SortEnum.DISTANCE);

    if (defaultSortCheck != null) {
      defaultSortCheck.setChecked(true);
    }

    // The can-prescribe flag is cleared only when its check widget exists; without the widget the
    // flag keeps its value here.
    if (filterState.getCommonFilterState().getPrescriptionCheck() != null) {
      filterState.getCommonFilterState().getPrescriptionCheck().setChecked(false);
      filterState.getCommonFilterState().setIsOnlyCanPrescribeDoctors(false);
    }
    // The location selection returns to the realm default set, not to empty.
    resetLocationTypes();

    filterState.getGenderFilterState().getSelectedSet().clear();
    filterState.getLanguageFilterState().getSelectedSet().clear();
    filterState.getWorkingDateFilterState().getMarkerDays().clear();
    filterState.getWorkingDateFilterState().setSelectedDay(WorkingDateFilterState.SelectedDay.ALL);
    filterState.getCommonFilterState().getSort().resetSelectedSort(filterState.isVideoRealm());

    if (!DoctorsListState.getInstance().subCategoryChanged()) {
      filterState.getSubSpecialtyFilterState().getSelectedSet().clear();
    }

  }


  /**
   * Wipes the whole FILTER_CACHE object, so stored preferences of every subscriber go, not just
   * the current one's.
   */
  @Override
  public void resetPersistedState() {
    resetFilter();
    XVL.config.set(FILTER_CACHE, XVL.formatter.generateJSON(Collections.emptyMap()));
  }

  /**
   * Stores one visibility flag for each of the three location types, each computed by HomeUtils
   * for the speciality currently being booked.
   */
  public void validateLocationsVisibility() {
    filterState.getCommonFilterState().getEligibleLocationsMap().put(LocationType.HOME_VISIT,
            HomeUtils.shouldSeeLocationVisits(LocationType.HOME_VISIT, ToolsForDoctor.getBookDoctorSpeciality()));
    filterState.getCommonFilterState().getEligibleLocationsMap().put(LocationType.CLINIC_VISIT,
        HomeUtils.shouldSeeLocationVisits(LocationType.CLINIC_VISIT, ToolsForDoctor.getBookDoctorSpeciality()));
    filterState.getCommonFilterState().getEligibleLocationsMap().put(LocationType.VIDEO_VISIT,
            HomeUtils.shouldSeeLocationVisits(LocationType.VIDEO_VISIT, ToolsForDoctor.getBookDoctorSpeciality()));

  }

  /**
   * The outer condition is false as soon as any set is non-empty, can-prescribe is on in the video
   * realm, a day other than ALL is chosen, or the sort is neither DISTANCE nor VIDEO_SORT (either
   * default counts in both realms). Past that, ticked widgets still count, and location checks
   * count only outside the video realm. With all sets empty, sort DISTANCE and one day check
   * ticked, the day loop returns true.
   */
  @Override
  public boolean isAnyFilterSelected() {
    if (filterState.getLanguageFilterState().getSelectedSet().isEmpty()
        && filterState.getSubSpecialtyFilterState().getSelectedSet().isEmpty()
        && filterState.getGenderFilterState().getSelectedSet().isEmpty()
        && !(filterState.getCommonFilterState().isOnlyCanPrescribeDoctors()
            && filterState.isVideoRealm())
        && (filterState.getWorkingDateFilterState().getSelectedDay()
            == WorkingDateFilterState.SelectedDay.ALL)
        && (filterState.getCommonFilterState().getSort().getSelectedSort() == SortEnum.DISTANCE
            || filterState.getCommonFilterState().getSort().getSelectedSort()
                == SortEnum.VIDEO_SORT)) {

      for (final Check check : filterState.getGenderFilterState().getCheckMap().values()) {
        if (check.isChecked()) {
          return true;
        }
      }


      if (!filterState.isVideoRealm()) {
        for (final Check check : filterState.getLocationFilterState().getCheckMap().values()) {
          if (check.isChecked()) {
            return true;
          }
        }
      }

      for (final Check check : filterState.getWorkingDateFilterState().getMapChecks().values()) {
        if (check.isChecked()) {
          return true;
        }
      }

      return false;
    }
    return true;
  }

  /**
   * Clears first, then loads the snapshot of the given type over the cleared state. Widgets are
   * restored only for keys found in both the cached map and the check map. The cached location set
   * replaces the default set that resetFilter put in place.
   */
  @Override
  public void activateFilterCache(final FilterCacheType type) {
    resetFilter();

    final FilterDoctorsCache filterCache = filter.getFilterCache(type);

    filterState.getLanguageFilterState().setSelectedSet(filterCache.getMarkerLanguages());
    filterState
        .getSubSpecialtyFilterState()
        .setSelectedSet(filterCache.getMarkerSubSpecialities());

    filterState.getCommonFilterState().getSort().setSelectedSort(filterCache.getSelectedSort());

    // The list of shown doctors is restored only outside the video realm, matching
    // saveFilterCache.
    if (!filterState.isVideoRealm()) {
      filterState
          .getCommonFilterState()
          .setCurrentlyDisplayedDoctors(filterCache.getCurrentlyDisplayedDoctors());
    }

    filterState.getGenderFilterState().setSelectedSet(filterCache.getMarkerGenders());
    for (final Map.Entry<Gender, Boolean> Gender :
        filterCache.getSelectedGenderChecksMap().entrySet()) {
      final Check genderCheck = filterState.getGenderFilterState().getCheckMap().get(Gender.getKey());
      if (genderCheck != null) {
        genderCheck.setChecked(Gender.getValue());
      }
    }

    filterState.getLocationFilterState().setSelectedSet(filterCache.getMarkerLocations());
    for (final Map.Entry<LocationType, Boolean> locationChecks :
        filterCache.getSelectedLocationChecks().entrySet()) {
      final Check locationCheck =
              filterState.getLocationFilterState().getCheckMap().get(locationChecks.getKey());
      if (locationCheck != null) {
        locationCheck.setChecked(locationChecks.getValue());
      }
    }

    filterState.getWorkingDateFilterState().setMarkerDays(filterCache.getMarkerDays());
    filterState.getWorkingDateFilterState().setSelectedDay(filterCache.getSelectedDay());
    filterState.getCommonFilterState().setIsOnlyCanPrescribeDoctors(filterCache.isOnlyCanPrescribeDoctors());
  }

  /**
   * Mirrors activateFilterCache field by field and writes into the existing cache object. Check
   * states are put into the cache's existing maps, so keys without a widget here keep their
   * earlier cached value. Null checks are skipped.
   */
  @Override
  public void saveFilterCache(final FilterCacheType type) {
    final FilterDoctorsCache filterCache = filter.getFilterCache(type);

    filterCache.setMarkerLanguages(filterState.getLanguageFilterState().getSelectedSet());
    filterCache.setMarkerSubSpecialities(filterState.getSubSpecialtyFilterState().getSelectedSet());
    filterCache.setSelectedSort(filterState.getCommonFilterState().getSort().getSelectedSort());

    if (!filterState.isVideoRealm()) {
      filterCache.setCurrentlyDisplayedDoctors(
          filterState.getCommonFilterState().getCurrentlyDisplayedDoctors());
    }

    filterCache.setMarkerGenders(filterState.getGenderFilterState().getSelectedSet());
    for (final Map.Entry<Gender, Check> Gender :
        filterState.getGenderFilterState().getCheckMap().entrySet()) {
      if (Gender.getValue() != null) {
        filterCache
            .getSelectedGenderChecksMap()
            .put(Gender.getKey(), Gender.getValue().isChecked());
      }
    }

    filterCache.setMarkerLocations(filterState.getLocationFilterState().getSelectedSet());
    for (final Map.Entry<LocationType, Check> locationPair :
        filterState.getLocationFilterState().getCheckMap().entrySet()) {
      if (locationPair.getValue() != null) {
        filterCache
            .getSelectedLocationChecks()
            .put(locationPair.getKey(), locationPair.getValue().isChecked());
      }
    }

    filterCache.setMarkerDays(filterState.getWorkingDateFilterState().getMarkerDays());
    filterCache.setSelectedDay(filterState.getWorkingDateFilterState().getSelectedDay());
    filterCache.setIsOnlyCanPrescribeDoctors(filterState.getCommonFilterState().isOnlyCanPrescribeDoctors());
  }

  /**
   * Returns whether the label had a widget, which lets the gender loop decide whether to remove it
   * from the selection.
   */
  private boolean resetCheck(
      final Map<? extends Language.Dictionary, Check> map, final Language.Dictionary label) {

    final Check check = map.get(label);
    if (check != null) {
      check.setChecked(false);
      return true;
    }
    return false;
  }

  /**
   * Sends one event per selected sub-specialty, language and marker day, named by prefix plus enum
   * name. For gender only FEMALE and MALE are tested, so other gender values send nothing.
   */
  public void sendAnalyticsReport() {
    for (final SubSpeciality subSpeciality : filterState.getSubSpecialtyFilterState().getSelectedSet()) {
      XVL.device.analyticsFirebaseEvent(
          "DOCTOR_LIST_FILTERED_BY_SUB_SPECIALTIES_" + subSpeciality.name());
    }
    for (final SpokenLanguage language : filterState.getLanguageFilterState().getSelectedSet()) {
      XVL.device.analyticsFirebaseEvent("DOCTOR_LIST_FILTERED_BY_LANGUAGE_" + language.name());
    }
    if (filterState.getGenderFilterState().getSelectedSet().contains(Gender.FEMALE)) {
      XVL.device.analyticsFirebaseEvent(
          "DOCTOR_LIST_FILTERED_BY_GENDER_" + Gender.FEMALE.name());
    }
    if (filterState.getGenderFilterState().getSelectedSet().contains(Gender.MALE)) {
      XVL.device.analyticsFirebaseEvent("DOCTOR_LIST_FILTERED_BY_GENDER_" + Gender.MALE.name());
    }
    for (final DaysOfWeekNames label : filterState.getWorkingDateFilterState().getMarkerDays()) {
      XVL.device.analyticsFirebaseEvent(
          "DOCTOR_LIST_FILTERED_BY_WORKING_DAYS_" + label.name());
    }
  }

  /**
   * Builds the same label that createNewCheckbox makes when it is passed none.
   */
  public static Label createLabel(final Language.Dictionary dictionary) {
    return (Label) new Label()
        .setText(dictionary)
        .setFont(AppointmentFonts.STANDARD_LABEL)
        .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
  }

  /**
   * Builds a Check holding a styled box and a label; a null label is replaced by one built from
   * the dictionary. The identifier is "check_" followed by the dictionary's English text.
   */
  public static Check createNewCheckbox(final Language.Dictionary dictionary, Label label) {
    final Check check = new Check();

    Elements.styledCheckbox(Elements.CheckStyle.CHECK)
        .setFrame(0, 10, 17, 0, 0, 14, 0, 14)
        .setParent(check);

    if (label == null) {
      label = (Label) new Label()
          .setText(dictionary)
          .setFont(AppointmentFonts.STANDARD_LABEL)
          .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
    }
    label.setParent(check)
            .setFrame(0, 35, 19, 0, 100, 0, 0, 14);
    check.setIdentifier("check_" + dictionary.english());
    return check;
  }

  /**
   * Sends one of two events, depending on whether the request is in the video realm.
   */
  public void sendRequestStatistics() {
    XVL.device.analyticsFirebaseEvent(filterState.getCommonFilterState().isVideoRealmRequest() ? HOME_SCREEN_VIDEO
            : HOME_SCREEN_NON_VIDEO);
  }

  /**
   * Merges into the existing stored object when it parses as a Map, otherwise into a new one, so
   * entries of other subscribers are kept. Five keys for the current subscriber are overwritten
   * with comma-joined enum names, a boolean string and the sort id. Empty selections are stored as
   * empty strings. For subscriber 7 with only MALE selected, "filter_preference_gender_7" maps to
   * "MALE".
   */
  @Override
  public void saveFiltersStateToLocalStorage() {
    Map<String, String> parsedConfig = new HashMap<>();
    if (!isFilterCacheNotExist()) {
      parsedConfig = (Map<String, String>) XVL.formatter.parseJSON(XVL.config.string(FILTER_CACHE));
    }
    int subscriberId;
    // The insured person's id takes priority; the same choice in fetchFilterStateFromLocalStorage
    // makes both methods use the same keys.
    if (InsuranceDetails.person() != null) {
      subscriberId = InsuranceDetails.person().getPersonId();
    } else {
      subscriberId = UserDetails.subscriberId();
    }
    // Only MALE and FEMALE are saved; the HashSet gives no fixed order, which the reader tolerates
    // because it checks each part separately.
    Set<String> gendersToSet = new HashSet<>();
    if (filterState.getGenderFilterState().getSelectedSet().contains(Gender.FEMALE)) {
      gendersToSet.add(Gender.FEMALE.name());
    }
    if (filterState.getGenderFilterState().getSelectedSet().contains(Gender.MALE)) {
      gendersToSet.add(Gender.MALE.name());
    }
    parsedConfig.put(FILTER_PREFERENCES_GENDER + subscriberId, String.join(",", gendersToSet));
    parsedConfig.put(
            FILTER_PREFERENCES_LANGUAGE + subscriberId,
            filterState.getLanguageFilterState().getSelectedSet().stream()
                    .map(Enum::name)
                    .collect(Collectors.joining(",")));
    parsedConfig.put(
            FILTER_PREFERENCES_SUB_SPECIALTY + subscriberId,
            filterState.getSubSpecialtyFilterState().getSelectedSet().stream()
                    .map(Enum::name)
                    .collect(Collectors.joining(",")));
    parsedConfig.put(
            FILTER_PREFERENCES_CAN_PRESCRIBE + subscriberId,
            String.valueOf(filterState.getCommonFilterState().isOnlyCanPrescribeDoctors()));
    parsedConfig.put(
            FILTER_PREFERENCES_SORTING + subscriberId,
            String.valueOf(filterState.getCommonFilterState().getSort().getSelectedSort().getId()));
    XVL.config.set(FILTER_CACHE, XVL.formatter.generateJSON(parsedConfig));
  }

  /**
   * Does nothing when no valid stored object exists. Otherwise it resets, then restores only
   * selection sets, the can-prescribe flag and the sort; check widgets, locations and days keep
   * their reset values. Empty stored strings are skipped, so an empty saved selection leaves the
   * reset default.
   */
  @Override
  public void fetchFilterStateFromLocalStorage() {
    if (!isFilterCacheNotExist()) {
      resetFilter();
      int subscriberId;
      if (InsuranceDetails.person() != null) {
        subscriberId = InsuranceDetails.person().getPersonId();
      } else {
        subscriberId = UserDetails.subscriberId();
      }

      final Map<String, String> parsedConfig =
              (Map<String, String>) XVL.formatter.parseJSON(XVL.config.string(FILTER_CACHE));
      final String genders = parsedConfig.get(FILTER_PREFERENCES_GENDER + subscriberId);
      if (!StringUtils.isEmpty(genders)) {
        filterState.getGenderFilterState().getSelectedSet().clear();
        for (final String gender : genders.split(",")) {
          // matches uses the enum name as a regular expression, which here accepts only the exact
          // name; any other part is ignored.
          if (gender.matches(Gender.MALE.name())) {
            filterState.getGenderFilterState().getSelectedSet().add(Gender.MALE);
          }
          if (gender.matches(Gender.FEMALE.name())) {
            filterState.getGenderFilterState().getSelectedSet().add(Gender.FEMALE);
          }
        }
      }

      final String languages = parsedConfig.get(FILTER_PREFERENCES_LANGUAGE + subscriberId);
      if (!StringUtils.isEmpty(languages)) {
        for (final String language : languages.split(",")) {
          // valueOf throws IllegalArgumentException for a stored name that is not a constant of
          // the enum.
          filterState.getLanguageFilterState().getSelectedSet().add(SpokenLanguage.valueOf(language));
        }
      }

      final String subSpecialities = parsedConfig.get(FILTER_PREFERENCES_SUB_SPECIALTY + subscriberId);
      if (!StringUtils.isEmpty(subSpecialities)) {
        for (final String subSpeciality : subSpecialities.split(",")) {
          filterState.getSubSpecialtyFilterState().getSelectedSet().add(SubSpeciality.valueOf(subSpeciality));
        }
      }

      final String canPrescribeDoctors =
              parsedConfig.get(FILTER_PREFERENCES_CAN_PRESCRIBE + subscriberId);
      if (!StringUtils.isEmpty(canPrescribeDoctors)) {
        // parseBoolean yields true only for "true" in any letter case; any other stored text turns
        // the flag off.
        filterState.getCommonFilterState().setIsOnlyCanPrescribeDoctors(Boolean.parseBoolean(canPrescribeDoctors));
      }

      final String selectedSort = parsedConfig.get(FILTER_PREFERENCES_SORTING + subscriberId);

      // Only null is tested here, so the stored id must parse as an int; it is mapped back through
      // SortEnum.of, the reverse of getId used when saving.
      if (selectedSort != null) {
        final SortEnum sortEnum = SortEnum.of(Integer.parseInt(selectedSort));
        filterState.getCommonFilterState().getSort().setSelectedSort(sortEnum);
      }
    }
  }

  /**
   * The reset-clicked flag is read from the FilterDoctors singleton's state, not from this
   * object's filterState. When it is set, the reset outcome is handled, the result is persisted
   * and the flag is cleared, so the next close restores the TEMPORARY_STATE snapshot again.
   */
  public void omitRestoringCacheWhenResetButtonIsClicked(final boolean isResetButtonPressed) {
    if (FilterDoctors.getInstance().getState().getCommonFilterState().isResetButtonClicked()) {
      onResettingFilterCacheWhileFillterViewIsClosingAction(isResetButtonPressed);
      saveFiltersStateToLocalStorage();
      filterState.getCommonFilterState().setResetButtonClicked(false);
      return;
    }
    new ActivateFilterCacheAction(FilterCacheType.TEMPORARY_STATE).post();
  }

  /**
   * When true, posts activation of the FILTER_DIALOG snapshot and the default-parameters list
   * action; otherwise clears the live state and the stored object, and resetPersistedState runs
   * resetFilter a second time.
   */
  private void onResettingFilterCacheWhileFillterViewIsClosingAction(final boolean isResetButtonPressed) {
    if (isResetButtonPressed) {
      new ActivateFilterCacheAction(FilterCacheType.FILTER_DIALOG).post();
      DoctorsListActions.HYPERLINK_WITH_DEFAULT_PARAMETERS.post();
    } else {
      resetFilter();
      resetPersistedState();
    }
  }

  /**
   * True when the stored string is empty or does not parse into a Map; callers negate it.
   */
  private boolean isFilterCacheNotExist() {
    return StringUtils.isEmpty(XVL.config.string(FILTER_CACHE)) ||
            !(XVL.formatter.parseJSON(XVL.config.string(FILTER_CACHE)) instanceof Map);
  }

  private void onUserChanged() {
    resetFilter();
    DoctorsListState.getInstance().setUserConditionsChanged(true);
  }

  /**
   * Mutates the live set in place: {VIDEO_VISIT} in the video realm, {CLINIC_VISIT, HOME_VISIT}
   * otherwise.
   */
  private void resetLocationTypes() {
    final Set<LocationType> locationTypeSet = filterState.getLocationFilterState().getSelectedSet();
    if (filterState.isVideoRealm()) {
      locationTypeSet.clear();
      locationTypeSet.add(LocationType.VIDEO_VISIT);
    } else {
      locationTypeSet.clear();
      locationTypeSet.add(LocationType.CLINIC_VISIT);
      locationTypeSet.add(LocationType.HOME_VISIT);
    }
  }

}
