/*
 * Keeps doctors that have at least one enabled, non-video location of the selected location type
 * that HomeUtils accepts as having a valid distance. When the selected type is VIDEO_VISIT the
 * input set itself is returned unchanged; otherwise a new set is built.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;

import java.util.HashSet;
import java.util.Set;

public class DistanceFilter implements Filter<ProfileDto, FilterDoctorsInternalState,
        FilterDoctorsState> {
    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState, FilterDoctorsState> model) {
        if (model.get().getSelectedLocation() == LocationType.VIDEO_VISIT) {
            return doctors;
        }
        Set<ProfileDto> filteredDoctors = new HashSet<>();
        // A doctor may match at several locations; adding it to the HashSet again has no effect,
        // so each doctor is held at most once.
        for (ProfileDto doctor : doctors) {
            for (LocationDto location : doctor.getLocations()) {
                if (location.getType() != LocationType.VIDEO_VISIT
                        && model.get().getSelectedLocation() == location.getType()
                        && location.getStatus() == LocationStatus.ENABLED
                        && HomeUtils.isLocationWithValidDistance(location)) {
                    filteredDoctors.add(doctor);
                }
            }
        }
        return filteredDoctors;
    }
}
