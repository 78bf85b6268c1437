/*
 * Keeps doctors whose gender is among the selected marker genders, and passes the input through
 * unchanged when no gender is selected or both FEMALE and MALE are.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.ProfileDto;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.Gender;

import java.util.HashSet;
import java.util.Set;

public class GenderFilter implements Filter<ProfileDto,
        FilterDoctorsInternalState, FilterDoctorsState> {
    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState, FilterDoctorsState> model) {
        // In this branch the caller receives the input set object itself rather than a copy.
        if (model.get().getMarkerGender().isEmpty() || (model.get().getMarkerGender().contains(Gender.FEMALE)
                && model.get().getMarkerGender().contains(Gender.MALE))) {
            return doctors;
        } else {
            Set<ProfileDto> filteredDoctors = new HashSet<>();
            for (ProfileDto doctor : doctors) {
                // Profiles with no gender are always kept, so selecting only FEMALE still returns
                // doctors whose gender is null.
                if (doctor.getGender() == null
                        || model.get().getMarkerGender().contains(doctor.getGender())) {
                    filteredDoctors.add(doctor);
                }
            }
            return filteredDoctors;
        }
    }
}
