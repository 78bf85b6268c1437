/*
 * Groups the filter state for each criterion and the filtered-doctors model into one object that
 * caches and internal states copy from. The criteria are gender, language, subspecialty, location,
 * sort, working date and common settings. Each part is created once in the constructor and held in
 * a final field, so callers always reach the same sub-state objects. The realm is not stored but
 * worked out from the location selection on each call.
 */
package com.belverex.filters.doctorsfilter;

import com.belverex.doctorsview.enums.SortEnum;
import com.belverex.filters.core.FilterState;
import com.belverex.filters.doctorsfilter.state.CommonFilterState;
import com.belverex.filters.doctorsfilter.state.GenderFilterState;
import com.belverex.filters.doctorsfilter.state.LanguageFilterState;
import com.belverex.filters.doctorsfilter.state.LocationFilterState;
import com.belverex.filters.doctorsfilter.state.SortState;
import com.belverex.filters.doctorsfilter.state.SubSpecialtyFilterState;
import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Gender;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import lombok.Getter;

public class FilterDoctorsState {
    @Getter
    private final FilterState<Gender> genderFilterState;
    @Getter
    private final FilterState<SpokenLanguage> languageFilterState;
    @Getter
    private final FilterState<SubSpeciality> subSpecialtyFilterState;
    @Getter
    private final FilterState<LocationType> locationFilterState;
    @Getter
    private final FilterState<SortEnum> sortState;
    @Getter
    private final WorkingDateFilterState workingDateFilterState;
    @Getter
    private final CommonFilterState commonFilterState;
    private final FilteredDoctorsModel filteredDoctorsModel;

    public FilterDoctorsState() {
        this.genderFilterState = new GenderFilterState();
        this.languageFilterState = new LanguageFilterState();
        this.subSpecialtyFilterState = new SubSpecialtyFilterState();
        this.locationFilterState = new LocationFilterState();
        this.sortState = new SortState();
        this.workingDateFilterState = new WorkingDateFilterState();
        this.commonFilterState = new CommonFilterState();
        this.filteredDoctorsModel = new FilteredDoctorsModel();
    }

    public boolean isVideoRealm() {
        // True only when exactly VIDEO_VISIT is selected: {VIDEO_VISIT} gives true, {VIDEO_VISIT,
        // CLINIC_VISIT} has size 2 and gives false, and an empty selection gives false.
        return this.locationFilterState.getSelectedSet().size() == 1
                && this.locationFilterState.getSelectedSet().contains(LocationType.VIDEO_VISIT);
    }

    public FilteredDoctorsModel getFilteredDoctorsModel() {
        return this.filteredDoctorsModel;
    }
}
