/*
 * Step in the doctor filter chain that narrows a set of profiles to those sharing a sub-speciality
 * selected in the filter state. Outside a local insurance policy it returns the input set itself,
 * untouched. Otherwise it builds a new set of the matching profiles.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.ProfileDto;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.SubSpeciality;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecialtyFilter implements
        Filter<ProfileDto, FilterDoctorsInternalState, FilterDoctorsState> {

  @Override
  public Set<ProfileDto> doFilter(Set<ProfileDto> doctors, InternalState<FilterDoctorsInternalState, FilterDoctorsState> state){
    if (!InsuranceDetails.isLocalPolicy()) {
      return doctors;
    }

    Set<ProfileDto> result = new HashSet<>();
    for(ProfileDto dto : doctors){
      if(filterBySubSpecialty(state.get().getMarkerSubSpecialities(),
              ToolsForDoctor.doctorSubSpecialties(dto))){
        result.add(dto);
      }
    }

    return result;
  }

  /**
   * Matches when no sub-speciality is selected, or when any of the doctor's sub-specialities is
   * selected. For example, selected {A} and doctor [B, A] match on A. A doctor with an empty list
   * never matches a non-empty selection.
   */
  private boolean filterBySubSpecialty(Set<SubSpeciality> markerSubSpecialities, List<SubSpeciality> doctorSubSpecialties) {
    if(markerSubSpecialities.isEmpty()){
      return true;
    }

    for(SubSpeciality speciality : doctorSubSpecialties){
      if(markerSubSpecialities.contains(speciality)){
        return true;
      }
    }

    return false;
  }
}
