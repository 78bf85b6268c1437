/*
 * Keeps doctors who speak at least one of the selected marker languages, taking each doctor's
 * languages from ToolsForDoctor.doctorLanguages. An empty selection keeps every doctor. A new set
 * is returned in both cases.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.ProfileDto;
import com.belverex.data.ToolsForDoctor;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.SpokenLanguage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LanguageFilter implements Filter<ProfileDto,
        FilterDoctorsInternalState, FilterDoctorsState> {

    @Override
    public Set<ProfileDto> doFilter(Set<ProfileDto> doctors,
                                    InternalState<FilterDoctorsInternalState, FilterDoctorsState> model) {
        Set<ProfileDto> filteredDoctors = new HashSet<>();
         for (ProfileDto doctor : doctors) {
             List<SpokenLanguage> languages = ToolsForDoctor.doctorLanguages(doctor);

            if (filterByLanguage(model.get().getMarkerLanguage(), languages)) {
                filteredDoctors.add(doctor);
            }
        }
        return filteredDoctors;
    }


    private boolean filterByLanguage(Set<SpokenLanguage> markerLanguage,
                                     List<SpokenLanguage> languages) {
        // An empty selection means no language restriction, so the doctor's own list is not
        // inspected.
        if (markerLanguage.isEmpty()) {
            return true;
        } else {
            // Returns on the first spoken language found in the selection. A doctor with no listed
            // languages fails whenever anything is selected.
            for (SpokenLanguage language : languages) {
                if (markerLanguage.contains(language)) {
                    return true;
                }
            }
            return false;
        }
    }
}
