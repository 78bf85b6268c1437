/*
 * Narrows a set of doctor profiles to those that pass every check in isAppropriateProfile. The
 * checks are joined with short-circuit AND, so a later check runs only when all earlier ones
 * passed. They read the context from the InternalState and the insured status from
 * InsuranceDetails, so the same input can yield different results for insured and uninsured users.
 * A new set is returned and the input is left untouched.
 */
package com.belverex.filters.doctorsfilter.chain;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.filters.core.Filter;
import com.belverex.filters.core.InternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsInternalState;
import com.belverex.filters.doctorsfilter.FilterDoctorsState;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonFilter implements Filter<ProfileDto, FilterDoctorsInternalState, FilterDoctorsState> {

    @Override
    public Set<ProfileDto> doFilter(final Set<ProfileDto> doctors,
                                    final InternalState<FilterDoctorsInternalState, FilterDoctorsState> internalState) {
        final Set<ProfileDto> filteredDoctors = new HashSet<>();

        for (final ProfileDto doctor : doctors) {
            if (isAppropriateProfile(doctor, internalState.get())) {
                filteredDoctors.add(doctor);
            }
        }
        return filteredDoctors;

    }

    private boolean isAppropriateProfile(final ProfileDto doctor,
                                         final FilterDoctorsInternalState context) {
        // showDoctorInList is evaluated first; each later check runs only if every check before it
        // returned true.
        return ToolsForDoctor.showDoctorInList(doctor)
                && isProfileWithAppropriateSpecialty(doctor, context)
                && isAvailableToCustomer(doctor) && canPrescribe(doctor, context)
                && isProfileWithPermissibleOwner(doctor) && validPrice(doctor, context)
                && isAvailableToProvideVideoInCountry(doctor, context);
    }

    private boolean canPrescribe(final ProfileDto doctor,
                                 final FilterDoctorsInternalState context) {
        // The prescription check runs whenever the skip flag is false. When the flag is true it
        // still runs if the company preference is PRESCRIBE_ONLY and the marker locations include
        // VIDEO_VISIT. Otherwise the doctor passes without it.
        if (!context.isShouldSkipCanPrescribeCheck()
                || (InsuranceDetails.companyPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY)
                && context.get().getMarkerLocations().contains(LocationType.VIDEO_VISIT))) {
            return ToolsForDoctor.isPrescriptionForCurrentSubscriber(doctor);
        } else {
            return true;
        }
    }

    private boolean validPrice(final ProfileDto doctor,
                               final FilterDoctorsInternalState context) {
        if (doctor.getLocations() == null) {
            return false;
        } else {
            // Only locations whose type equals the selected location type take part in the fee
            // lookup. A fee of Integer.MAX_VALUE or more counts as no usable price.
            List<LocationDto> locations = new ArrayList<>();
            for (LocationDto location : doctor.getLocations()) {
                if (location.getType() == context.getSelectedLocation()) {
                    locations.add(location);
                }
            }
            double fee = ToolsForDoctor.minFee(doctor, locations, context.getCategory());
            return fee < Integer.MAX_VALUE;
        }
    }

    private boolean isAvailableToCustomer(final ProfileDto doctor) {
        // Uninsured users see doctors flagged for B2C, insured users those flagged for B2B2C.
        // Since insured() decides which side can pass, at most one applies.
        return isAvailableToPrivateCustomer(doctor) || isAvailableToInsuredCustomer(doctor);
    }

    private boolean isAvailableToPrivateCustomer(final ProfileDto doctor) {
        return doctor.getShowToB2C() && !InsuranceDetails.insured();
    }

    private boolean isAvailableToInsuredCustomer(final ProfileDto doctor) {
        return doctor.getShowToB2B2C() && InsuranceDetails.insured();
    }

    private boolean isProfileWithAppropriateSpecialty(final ProfileDto doctor,
                                                      final FilterDoctorsInternalState context) {
        return doctor.getSpecialty() != null
                && doctor.getSpecialty().contains((context.getCategory()));
    }

    private boolean isProfileWithPermissibleOwner(final ProfileDto doctor) {
        // Uninsured users only see doctors whose owner id is 1; insured users see doctors whose
        // owner id is in the insurer's permissible owners.
        return (!InsuranceDetails.insured() && doctor.getOwnerId() == 1)
                || (InsuranceDetails.insured() && InsuranceDetails.company().getPermissibleOwners()
                .contains(doctor.getOwnerId()));
    }

    private boolean isAvailableToProvideVideoInCountry(ProfileDto doctor, FilterDoctorsInternalState context) {
        // This only restricts video visits by doctors who accept local video patients only. Such a
        // doctor passes when its country equals the user's country if insured, or
        // DataLocation.country() otherwise.
        if (context.getSelectedLocation() == LocationType.VIDEO_VISIT
                && doctor.getAcceptLocalOnlyVideoPatients()) {
            Countries countries = InsuranceDetails.insured() ? UserDetails.getUsersCountry()
                    : DataLocation.country();
            return doctor.getCountry() == countries;
        } else {
            return true;
        }
    }


}
