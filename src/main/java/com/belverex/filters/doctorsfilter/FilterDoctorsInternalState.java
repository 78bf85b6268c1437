/*
 * Holds the working criteria for filtering doctors, seeded with defaults at construction and
 * overwritten from a FilterDoctorsState by copyContext. By default both genders are selected, the
 * locations match the realm, the day selection is ALL and the can-prescribe check is skipped.
 * copyContext does not touch the specified profiles, selected location, company id or filtered
 * model, so these keep their values across copies.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.api.ProfileDto;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Category;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterDoctorsInternalState implements InternalState<FilterDoctorsInternalState, FilterDoctorsState> {
    @Getter
    @Setter
    private Category category = Category.GENERAL;
    @Getter
    @Setter
    private Set<SpokenLanguage> markerLanguage;
    @Getter
    @Setter
    private Set<SubSpeciality> markerSubSpecialities;
    @Getter
    @Setter
    private Set<Gender> markerGender;
    @Getter
    @Setter
    private Set<LocationType> markerLocations;
    @Getter
    @Setter
    private WorkingDateFilterState.SelectedDay selectedDay;
    @Getter
    private List<DaysOfWeekNames> markerDays;
    @Getter
    private boolean isShouldSkipCanPrescribeCheck;
    @Getter
    private List<ProfileDto> specifiedProfiles;
    @Getter
    @Setter
    private LocationType selectedLocation;
    @Setter
    private int companyId;
    @Getter
    private FilteredDoctorsModel filteredDoctorsModel;

    public FilterDoctorsInternalState(boolean isVideoRealm) {
        this.markerGender = new HashSet<>();
        this.markerGender.add(Gender.FEMALE);
        this.markerGender.add(Gender.MALE);
        this.markerLocations = new HashSet<>();
        // The video realm starts with only VIDEO_VISIT; any other realm starts with CLINIC_VISIT
        // and HOME_VISIT, a set that FilterDoctorsState.isVideoRealm reads as not video.
        if (isVideoRealm) {
            this.markerLocations.add(LocationType.VIDEO_VISIT);
        } else {
            this.markerLocations.add(LocationType.CLINIC_VISIT);
            this.markerLocations.add(LocationType.HOME_VISIT);
        }
        this.markerLanguage = new HashSet<>();
        this.markerSubSpecialities = new HashSet<>();
        this.markerDays = new ArrayList<>();
        this.selectedDay = WorkingDateFilterState.SelectedDay.ALL;
        this.isShouldSkipCanPrescribeCheck = true;
        // The model is not created here but shared with the one held by the FilterDoctors
        // singleton's state, so FilterDoctors.getInstance().getState() must be reachable when this
        // constructor runs.
        this.filteredDoctorsModel = FilterDoctors.getInstance().getState().getFilteredDoctorsModel();
    }

    public void setSpecifiedProfiles(List<ProfileDto> specifiedProfiles) {
        // A null argument stays null, which is not the same as an empty list; any other list is
        // copied, so the caller's later changes don't leak in.
        this.specifiedProfiles = specifiedProfiles == null ? null : new ArrayList<>(specifiedProfiles);
    }

    public void setShouldSkipCanPrescribeCheck(boolean isShouldSkipCanPrescribeCheck) {
        this.isShouldSkipCanPrescribeCheck = isShouldSkipCanPrescribeCheck;
    }

    public int getCompanyId() {
        return companyId;
    }

    @Override
    public void copyContext(FilterDoctorsState filterDoctorsState) {
        this.category = filterDoctorsState.getCommonFilterState().getCategory();
        this.markerLanguage = filterDoctorsState.getLanguageFilterState().getSelectedSet();
        this.markerSubSpecialities = filterDoctorsState.getSubSpecialtyFilterState().getSelectedSet();
        this.markerGender = filterDoctorsState.getGenderFilterState().getSelectedSet();
        this.markerLocations = filterDoctorsState.getLocationFilterState().getSelectedSet();
        this.selectedDay = filterDoctorsState.getWorkingDateFilterState().getSelectedDay();
        this.markerDays = filterDoctorsState.getWorkingDateFilterState().getMarkerDays();
        // The check is skipped unless the realm is video and only-can-prescribe is on; video with
        // the flag on gives false, while clinic with the flag on, or video with it off, gives
        // true.
        this.isShouldSkipCanPrescribeCheck = !filterDoctorsState.isVideoRealm() || !filterDoctorsState.getCommonFilterState().isOnlyCanPrescribeDoctors();
    }

    @Override
    public FilterDoctorsInternalState get() {
        return this;
    }
}
