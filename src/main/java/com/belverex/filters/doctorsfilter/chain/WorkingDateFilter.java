/*
 * Keeps doctors with at least one location whose type is among the marker locations and that is
 * available on the selected day. doFilter just unwraps the context and delegates to
 * regularRequestFilter.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.ToolsForDoctor;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.Category;

import java.util.HashSet;
import java.util.Set;

public class WorkingDateFilter implements Filter<ProfileDto,
        FilterDoctorsInternalState, FilterDoctorsState> {

    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState, FilterDoctorsState> model) {
        return regularRequestFilter(doctors, model.get());
    }


    private Set<ProfileDto> regularRequestFilter(Set<ProfileDto> doctors,
                                                 FilterDoctorsInternalState model) {
        Set<ProfileDto> filteredDoctors = new HashSet<>();
        for (ProfileDto doctor : doctors) {
            for (LocationDto location : doctor.getLocations()) {
                if (model.getMarkerLocations().contains(location.getType()) && filterByWorkingDays(doctor,
                        model.getSelectedDay().ordinal(), location, model.getCategory())) {
                    filteredDoctors.add(doctor);
                }
            }
        }
        return filteredDoctors;
    }

    private boolean filterByWorkingDays(ProfileDto doctor, int workingDay,
                                        LocationDto location, Category category) {
        // Ordinal 0 accepts every location without a date check. Any other ordinal is shifted down
        // by one before querying; for example, ordinal 3 asks locationAvailableOnDate for index 2.
        if (workingDay == 0) {
            return true;
        } else {

           return ToolsForDoctor
                    .locationAvailableOnDate(doctor, workingDay - 1, location, category);
        }
    }
}
