/*
 * When VIDEO_VISIT is the selected location type, keeps only doctors with at least one VIDEO_VISIT
 * location. For any other selection it returns the input set itself unchanged.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.LocationType;

import java.util.HashSet;
import java.util.Set;

public class VideoFilter implements Filter<ProfileDto, FilterDoctorsInternalState,
        FilterDoctorsState> {

    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState, FilterDoctorsState> model) {
        if (model.get().getSelectedLocation() != LocationType.VIDEO_VISIT) {
            return doctors;
        } else {
            Set<ProfileDto> filteredDoctors = new HashSet<>();
            for (ProfileDto doctor : doctors) {
                // Only the location type is compared. A doctor with several VIDEO_VISIT entries is
                // still held once by the HashSet.
                for (LocationDto location : doctor.getLocations()) {
                    if (location.getType() == LocationType.VIDEO_VISIT) {
                        filteredDoctors.add(doctor);
                    }
                }
            }
            return filteredDoctors;
        }
    }
}
