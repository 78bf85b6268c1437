/*
 * Finds doctor profiles through one shared singleton. It holds the user's FilterDoctorsState, a
 * FilterDoctorsCache for each FilterCacheType, and an ordered chain of seven filters. Each public
 * query builds a FilterDoctorsInternalState: either a copy of the current user state or an empty
 * one, plus markers such as language, gender or category. filterProfiles then runs the chain once
 * per location type, setting that type as the selected location each time. It combines the results
 * without duplicates and, depending on a flag, sorts them and trims them to the visible maximum.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.api.ProfileDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.doctorsfilter.chain.CommonFilter;
import com.belverex.filters.doctorsfilter.chain.DistanceFilter;
import com.belverex.filters.doctorsfilter.chain.GenderFilter;
import com.belverex.filters.doctorsfilter.chain.LanguageFilter;
import com.belverex.filters.doctorsfilter.chain.LocationFilter;
import com.belverex.filters.doctorsfilter.chain.VideoFilter;
import com.belverex.filters.doctorsfilter.chain.WorkingDateFilter;
import com.belverex.language.Category;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilterDoctors {

    private static FilterDoctors instance;
    private final FilterDoctorsState filterState = new FilterDoctorsState();
    private final FilterDoctorsUtils filterUtils = new FilterDoctorsUtils(this, filterState);
    private final Map<FilterCacheType, FilterDoctorsCache> cacheMap = new EnumMap<>(FilterCacheType.class);
    /**
     * Each filter receives the set returned by the one before it, so the order set in
     * fillDefaultFilters is the order applied.
     */
    private final List<Filter<ProfileDto, FilterDoctorsInternalState, FilterDoctorsState>> filters;

    private FilterDoctors() {
        initFilterCache();
        filters = new ArrayList<>();
        fillDefaultFilters();
    }

    public FilterDoctorsUtils getFilterUtils() {
        return filterUtils;
    }

    public FilterDoctorsState getState() {
        return filterState;
    }

    /**
     * A null profile list makes the chain start from every doctor in Doctors.mapDoctors.
     */
    public List<ProfileDto> getFilteredProfiles() {
        return getFilteredProfiles(null);
    }

    /**
     * Runs the chain once for each location type selected in the location filter; an empty
     * selection gives an empty list. The result is sorted and capped.
     */
    public List<ProfileDto> getFilteredProfiles(List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setSpecifiedProfiles(filterProfiles);
        return filterProfiles(internalState, filterState.getLocationFilterState().getSelectedSet());
    }

    /**
     * Returns an empty set when the company allows video service only, and every known doctor when
     * internalState is null. Otherwise it starts from the specified profiles, or all doctors when
     * none are given, copied into a new set, and passes that set through each filter in turn.
     */
    public Set<ProfileDto> filtersChain(FilterDoctorsInternalState internalState) {
        if (InsuranceDetails.companyPreference(CompanyPreferenceEnum.VIDEO_SERVICE_ONLY)) {
            return new HashSet<>();
        }

        if (internalState == null) {
            return new HashSet<>(Doctors.mapDoctors.values());
        }

        Set<ProfileDto> result = new HashSet<>(internalState.getSpecifiedProfiles() == null ? Doctors.mapDoctors.values() : internalState.getSpecifiedProfiles());
        for (Filter<ProfileDto, FilterDoctorsInternalState, FilterDoctorsState> filter : filters) {
            result = filter.doFilter(result, internalState);
        }
        return result;
    }

    private List<ProfileDto> filterProfiles(FilterDoctorsInternalState internalState, Set<LocationType> locationTypes) {
        return filterProfiles(internalState, locationTypes, false);
    }

    /**
     * For locations {A, B} the chain runs with A, then with B, and a doctor found under both is
     * kept once. When isSortEnabled is true, the combined set is returned as is, unsorted and
     * uncapped. When it is false, the set goes through reduceListDoctorsToMaxSizeAndSort.
     */
    private List<ProfileDto> filterProfiles(FilterDoctorsInternalState internalState, Set<LocationType> locationTypes, boolean isSortEnabled) {
        Set<ProfileDto> filteredProfiles = new HashSet<>();
        for (LocationType locationType : locationTypes) {
            internalState.setSelectedLocation(locationType);
            filteredProfiles.addAll(filtersChain(internalState));
        }
        return new ArrayList<>(isSortEnabled ? filteredProfiles : reduceListDoctorsToMaxSizeAndSort(filteredProfiles));
    }

    /**
     * Passes isVideoRealm on as the sort flag of filterProfiles, so true returns the matches
     * unsorted and uncapped.
     */
    public List<ProfileDto> filterProfileByLanguages(List<SpokenLanguage> languages, boolean isVideoRealm) {
        return filterProfileByLanguages(languages, isVideoRealm, null);
    }

    public List<ProfileDto> filterProfileByLanguages(List<SpokenLanguage> languages, List<ProfileDto> filterProfiles) {
        return filterProfileByLanguages(languages, false, filterProfiles);
    }

    /**
     * The languages are copied into a set, and a null list throws. The chain runs over the marker
     * locations taken from the copied context.
     */
    public List<ProfileDto> filterProfileByLanguages(List<SpokenLanguage> languages, boolean isVideoRealm, List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setMarkerLanguage(new HashSet<>(languages));
        internalState.setSpecifiedProfiles(filterProfiles);
        return filterProfiles(internalState, internalState.getMarkerLocations(), isVideoRealm);
    }

    public List<ProfileDto> filterProfilesBySelectedLocation(LocationType locationType) {
        return filterProfilesBySelectedLocation(locationType, null);
    }

    /**
     * The state is empty apart from the category and the video-realm flag, so none of the user's
     * selections limit the result.
     */
    public List<ProfileDto> getVideoDoctorsByCategory(Category category) {
        FilterDoctorsInternalState internalState = emptyState(true);
        internalState.setCategory(category);
        return filterProfiles(internalState, internalState.getMarkerLocations());
    }

    /**
     * Clearing the skip flag makes the chain apply the can-prescribe check to an otherwise empty
     * state.
     */
    public List<ProfileDto> filterProfilesWhoCanPrescribe() {
        FilterDoctorsInternalState internalState = emptyState(true);
        internalState.setShouldSkipCanPrescribeCheck(false);
        return filterProfiles(internalState, internalState.getMarkerLocations());
    }

    /**
     * The selected location and the only marker location are both the given type, so the chain
     * runs once. The result is neither sorted nor capped.
     */
    public List<ProfileDto> filterProfilesBySelectedLocation(LocationType locationType, List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setSelectedLocation(locationType);
        internalState.setSpecifiedProfiles(filterProfiles);
        Set<LocationType> markerLocations = new HashSet<>();
        markerLocations.add(locationType);
        internalState.setMarkerLocations(markerLocations);
        return filterProfiles(internalState, markerLocations, true);
    }

    /**
     * Runs only for VIDEO_VISIT, using the user's current selections, and sorts and caps the
     * result.
     */
    public List<ProfileDto> filteredProfilesForUser() {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        Set<LocationType> videoLocation = new HashSet<>();
        videoLocation.add(LocationType.VIDEO_VISIT);
        return filterProfiles(internalState, videoLocation);
    }

    public List<ProfileDto> filterProfileBySubSpecialties(List<SubSpeciality> subSpecialties) {
        return filterProfileBySubSpecialties(subSpecialties, null);
    }

    public List<ProfileDto> filterProfileBySubSpecialties(List<SubSpeciality> subSpecialties, List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setMarkerSubSpecialities(new HashSet<>(subSpecialties));
        internalState.setSpecifiedProfiles(filterProfiles);
        return filterProfiles(internalState, internalState.getMarkerLocations());
    }

    public List<ProfileDto> filterProfilesByGender(Gender gender) {
        return filterProfilesByGender(gender, null);
    }

    /**
     * The only gender marker is the given gender; the result is neither sorted nor capped.
     */
    public List<ProfileDto> filterProfilesByGender(Gender gender, List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setSpecifiedProfiles(filterProfiles);
        Set<Gender> markerGender = new HashSet<>();
        markerGender.add(gender);
        internalState.setMarkerGender(markerGender);
        return filterProfiles(internalState, internalState.getMarkerLocations(), true);
    }

    /**
     * Ignores the user's selections except the category from the common filter state; the result
     * is neither sorted nor capped.
     */
    public List<ProfileDto> filterProfilesByEmptyFilterState(boolean isVideoRealm) {
        FilterDoctorsInternalState internalState = emptyState(isVideoRealm);
        internalState.setCategory(filterState.getCommonFilterState().getCategory());
        return filterProfiles(internalState, internalState.getMarkerLocations(), true);
    }

    /**
     * Same passes as filterProfiles with sorting on, but returns the ordered set itself instead of
     * a list.
     */
    public Set<ProfileDto> filterAvailableDoctors(List<ProfileDto> filterProfiles) {
        FilterDoctorsInternalState internalState = createContextualInternalState();
        internalState.setSpecifiedProfiles(filterProfiles);
        Set<ProfileDto> filteredProfiles = new HashSet<>();
        Set<LocationType> markerLocations = internalState.getMarkerLocations();
        for (LocationType locationType : markerLocations) {
            internalState.setSelectedLocation(locationType);
            filteredProfiles.addAll(filtersChain(internalState));
        }
        return reduceListDoctorsToMaxSizeAndSort(filteredProfiles);
    }

    /**
     * Sorts with the sort chosen in the common filter state, then keeps elements in order until
     * the set holds getMaxVisibleDoctors entries. With a maximum of 20 and 35 profiles, the first
     * 20 sorted profiles remain. A maximum of 0 or less gives an empty set. LinkedHashSet keeps
     * the sorted order.
     */
    public Set<ProfileDto> reduceListDoctorsToMaxSizeAndSort(Set<ProfileDto> profileToFilter) {
        Set<ProfileDto> sortedFilteredList = new LinkedHashSet<>();
        getState().getCommonFilterState().getSort().sortListDoctors(new ArrayList<>(profileToFilter)).stream()
                .filter(profileDto -> sortedFilteredList.size() < SysParam.getMaxVisibleDoctors())
                .forEachOrdered(sortedFilteredList::add);
        return sortedFilteredList;
    }

    /**
     * Replaces any cache already stored for that type.
     */
    public void setFilterCache(FilterCacheType filterCacheType, FilterDoctorsCache filterCache) {
        cacheMap.put(filterCacheType, filterCache);
    }

    /**
     * Returns null only for a type with no entry; the constructor stores one for every type.
     */
    public FilterDoctorsCache getFilterCache(FilterCacheType filterCacheType) {
        return cacheMap.get(filterCacheType);
    }

    public void activateFilterCache(FilterCacheType filterCacheType) {
        filterUtils.activateFilterCache(filterCacheType);
    }

    /**
     * Calling it again replaces every stored cache with a new empty one.
     */
    public void initFilterCache() {
        for (FilterCacheType cacheType : FilterCacheType.values()) {
            setFilterCache(cacheType, new FilterDoctorsCache());
        }
    }

    private void fillDefaultFilters() {
        filters.add(new GenderFilter());
        filters.add(new DistanceFilter());
        filters.add(new LanguageFilter());
        filters.add(new WorkingDateFilter());
        filters.add(new CommonFilter());
        filters.add(new LocationFilter());
        filters.add(new VideoFilter());
    }

    /**
     * Takes the realm from the current state, and copyContext brings in the user's selections for
     * the chain to use.
     */
    private FilterDoctorsInternalState createContextualInternalState() {
        FilterDoctorsInternalState internalState = new FilterDoctorsInternalState(filterState.isVideoRealm());
        internalState.copyContext(filterState);
        return internalState;
    }

    /**
     * No context is copied, so no user selection applies.
     */
    private FilterDoctorsInternalState emptyState(boolean isVideoRealm) {
        return new FilterDoctorsInternalState(isVideoRealm);
    }

    /**
     * Created on the first call and reused after, so every caller shares one state, one cache map
     * and one filter chain.
     */
    public static FilterDoctors getInstance() {
        if (instance == null) {
            instance = new FilterDoctors();
        }
        return instance;
    }
}
