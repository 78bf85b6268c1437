/*
 * Keeps doctors that have a location of the selected location type where ToolsForDoctor reports
 * availability within the next three days. While the filtered-doctors model is active, each such
 * location type is also recorded there as available. The set of selected location types is read
 * from the FilterDoctors singleton's state, not from the InternalState passed in.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.ToolsForDoctor;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.FilterState;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.LocationType;

import java.util.HashSet;
import java.util.Set;

public class LocationFilter implements Filter<ProfileDto, FilterDoctorsInternalState,
        FilterDoctorsState> {

    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState,
                                            FilterDoctorsState> model) {
        FilterState<LocationType> markerLocation = FilterDoctors.getInstance()
                .getState().getLocationFilterState();
        Set<ProfileDto> filteredDoctors = new HashSet<>();
        for (ProfileDto doctor : doctors) {
            for (LocationDto location : doctor.getLocations()) {
                // The first clause also admits types in the singleton's selected set. But
                // itAppropriateLocation requires the selected location type, so only that type
                // passes here.
                if ((markerLocation.getSelectedSet().contains(location.getType())
                        || location.getType() == model.get().getSelectedLocation())
                        && itAppropriateLocation(doctor, location, model.get())) {
                    // This runs for every matching location, not once per doctor; a repeated put
                    // of the same key with true leaves the map unchanged.
                    fillFilteredDoctorsModel(model.get(), location.getType());
                    filteredDoctors.add(doctor);
                }
            }
        }
        return filteredDoctors;
    }

    private boolean itAppropriateLocation(ProfileDto doctor,
                                          LocationDto location,
                                          FilterDoctorsInternalState model) {
        return ToolsForDoctor.isDoctorAvailableInNextThreeDays(doctor,
                location, model.getCategory())
                && model.get().getSelectedLocation() == location.getType();
    }

    private void fillFilteredDoctorsModel(FilterDoctorsInternalState model,
                                          LocationType keyLocation) {
        // When the model is inactive nothing is recorded, and the filtering result is the same
        // either way.
        if (model.getFilteredDoctorsModel().isActiveModel()) {
            model.getFilteredDoctorsModel().getLocationTypeAvailabilityMap()
                    .put(keyLocation, true);
        }
    }
}
