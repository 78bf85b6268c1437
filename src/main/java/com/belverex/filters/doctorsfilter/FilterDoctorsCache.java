/*
 * Keeps a snapshot of the doctor filter choices so they can be restored later: languages,
 * subspecialties, genders, locations, working days, sort, the can-prescribe flag and the doctors
 * on screen. copyContext fills it from the sub-states of a FilterDoctorsState, and clear resets
 * every field to its default. The default sort depends on whether the cache was built for the
 * video realm. The constructor calls clear, so no field is null after construction. Setters copy
 * their collection arguments into new collections, while copyContext stores whatever the state
 * objects return.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.api.ProfileDto;
import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.filters.core.FilterCache;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.zenrarex.xvl.Check;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterDoctorsCache implements FilterCache<FilterDoctorsCache, FilterDoctorsState> {
    /**
     * Fixed at construction and read only by clear, to pick the default sort.
     */
    private final boolean isVideoRealm;

    /**
     * copyContext and selectedGenderChecksMap change these maps in place, but clear replaces them
     * with new EnumMaps, so a map taken from a getter before clear no longer tracks the cache
     * afterwards.
     */
    private Map<Gender, Boolean> selectedGenderChecks;
    private Map<LocationType, Boolean> selectedLocationChecks;
    private Set<SpokenLanguage> markerLanguages;
    private Set<SubSpeciality> markerSubSpecialities;
    @Getter
    private Set<Gender> markerGenders;
    @Getter
    private Set<LocationType> markerLocations;
    @Getter
    @Setter
    private WorkingDateFilterState.SelectedDay selectedDay;
    @Getter
    @Setter
    private List<DaysOfWeekNames> markerDays;
    @Getter
    private boolean isOnlyCanPrescribeDoctors;
    @Getter
    @Setter
    private List<ProfileDto> currentlyDisplayedDoctors;
    @Getter
    @Setter
    private SortEnum selectedSort;

    public FilterDoctorsCache() {
        this(false);
    }

    public FilterDoctorsCache(boolean isVideoRealm) {
        this.isVideoRealm = isVideoRealm;
        clear();
    }

    public Set<SubSpeciality> getMarkerSubSpecialities() {
        return markerSubSpecialities;
    }

    /**
     * The set is copied into a new HashSet, so later changes to the caller's set don't reach the
     * cache; a null argument makes the HashSet constructor throw NullPointerException, and the
     * other collection setters behave the same way.
     */
    public void setMarkerSubSpecialities(Set<SubSpeciality> subSpecialties) {
        markerSubSpecialities = new HashSet<>(subSpecialties);
    }

    public Set<SpokenLanguage> getMarkerLanguages() {
        return markerLanguages;
    }

    public void setMarkerLanguages(Set<SpokenLanguage> languages) {
        markerLanguages = new HashSet<>(languages);
    }

    public void setMarkerGenders(Set<Gender> genders) {
        markerGenders = new HashSet<>(genders);
    }

    public Map<Gender, Boolean> getSelectedGenderChecksMap() {
        return selectedGenderChecks;
    }

    /**
     * The contents are replaced, not the map object: clearing first stops genders missing from the
     * argument from keeping old values; for example, existing {FEMALE=true} plus argument
     * {MALE=false} leaves {MALE=false}.
     */
    public void selectedGenderChecksMap(Map<Gender, Boolean> genderChecks) {
        selectedGenderChecks.clear();
        selectedGenderChecks.putAll(genderChecks);
    }

    public Map<LocationType, Boolean> getSelectedLocationChecks() {
        return selectedLocationChecks;
    }

    public void setMarkerLocations(Set<LocationType> locations) {
        markerLocations = new HashSet<>(locations);
    }

    public void setMarkerDays(List<DaysOfWeekNames> days) {
        markerDays = new ArrayList<>(days);
    }

    public void setIsOnlyCanPrescribeDoctors(boolean isOnlyCanPrescribeDoctors) {
        this.isOnlyCanPrescribeDoctors = isOnlyCanPrescribeDoctors;
    }

    public void setCurrentlyDisplayedDoctors(List<ProfileDto> profiles) {
        currentlyDisplayedDoctors = new ArrayList<>(profiles);
    }

    @Override
    public void copyContext(FilterDoctorsState filterDoctorsState) {
        markerLanguages = filterDoctorsState.getLanguageFilterState().getSelectedSet();
        markerSubSpecialities = filterDoctorsState.getSubSpecialtyFilterState().getSelectedSet();
        selectedSort = filterDoctorsState.getCommonFilterState().getSort().getSelectedSort();
        // Displayed doctors are copied only when the state's location selection is not the video
        // realm; in the video realm the list held before is kept.
        if (!filterDoctorsState.isVideoRealm()) {
            currentlyDisplayedDoctors = filterDoctorsState.getCommonFilterState().getCurrentlyDisplayedDoctors();
        }

        markerGenders = filterDoctorsState.getGenderFilterState().getSelectedSet();
        // The check maps are not cleared first, so a key whose Check is null keeps any value the
        // cache already held; a key with a Check stores its isChecked flag.
        for (Map.Entry<Gender, Check> entry : filterDoctorsState.getGenderFilterState().getCheckMap().entrySet()) {
            if (entry.getValue() != null) {
                selectedGenderChecks.put(entry.getKey(), entry.getValue().isChecked());
            }
        }

        markerLocations = filterDoctorsState.getLocationFilterState().getSelectedSet();
        for (Map.Entry<LocationType, Check> entry : filterDoctorsState.getLocationFilterState().getCheckMap().entrySet()) {
            if (entry.getValue() != null) {
                selectedLocationChecks.put(entry.getKey(), entry.getValue().isChecked());
            }
        }

        markerDays = filterDoctorsState.getWorkingDateFilterState().getMarkerDays();
        selectedDay = filterDoctorsState.getWorkingDateFilterState().getSelectedDay();
        isOnlyCanPrescribeDoctors = filterDoctorsState.getCommonFilterState().isOnlyCanPrescribeDoctors();

    }

    @Override
    public void clear() {
        markerLanguages = new HashSet<>();
        markerSubSpecialities = new HashSet<>();
        selectedGenderChecks = new EnumMap<>(Gender.class);
        markerLocations = new HashSet<>();
        markerGenders = new HashSet<>();
        selectedLocationChecks = new EnumMap<>(LocationType.class);
        selectedDay = WorkingDateFilterState.SelectedDay.ALL;
        markerDays = new ArrayList<>();
        // A video-realm cache defaults to VIDEO_SORT; any other cache, including one from the
        // no-arg constructor, defaults to DISTANCE.
        selectedSort = isVideoRealm ? SortEnum.VIDEO_SORT : SortEnum.DISTANCE;
        currentlyDisplayedDoctors = new ArrayList<>();
        isOnlyCanPrescribeDoctors = false;
    }

    @Override
    public FilterDoctorsCache get() {
        return null;
    }

    @Override
    public FilterCacheType getType() {
        return null;
    }
}
