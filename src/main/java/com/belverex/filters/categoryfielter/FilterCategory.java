/*
 * Counts, per category, the doctors a user could book within the next three days, and keeps the
 * counts in one shared FilterCategoryState. updateCountOfDoctors zeroes the counts, runs the
 * per-doctor checks unless the company allows video service only, then sets a flag if any category
 * ended above zero. Each doctor is checked for visibility, owner and cash rules first, then each
 * location for distance and policy, then each specialty for availability.
 */
package com.belverex.filters.categoryfielter;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;

import java.util.Map;

public class FilterCategory {

    private static FilterCategory INSTANCE;
    private final FilterCategoryState filterState = new FilterCategoryState();

    private FilterCategory() {
    }

    public FilterCategoryState getState() {
        return filterState;
    }

    /**
     * Each call starts from zero, so counts never carry over between calls; with
     * VIDEO_SERVICE_ONLY every count stays 0 and the flag stays false.
     */
    public void updateCountOfDoctors() {
        filterState.setDoctorsAvailableBeforeInsurerValidation(false);
        filterState.getCountOfDoctorsPerCategory().entrySet().forEach(countOfDoctorsPerCategory -> countOfDoctorsPerCategory.setValue(0));
        if (!InsuranceDetails.companyPreference(CompanyPreferenceEnum.VIDEO_SERVICE_ONLY)) {
            countValidDoctors();
        }
        for (Map.Entry<Category, Integer> countOfDoctorsPerCategory : filterState.getCountOfDoctorsPerCategory().entrySet()) {
            if (countOfDoctorsPerCategory.getValue() > 0) {
                filterState.setDoctorsAvailableBeforeInsurerValidation(true);
            }
        }
    }

    /**
     * A doctor adds one to a category for each qualifying location, so a doctor with two in-range
     * locations that are both available in one category adds 2 to it. IMAGING and video-visit
     * locations are never counted.
     */
    private void countValidDoctors() {
        for (ProfileDto profile : Doctors.mapDoctors.values()) {
            if (isDoctorNotValid(profile)) {
                continue;
            }
            for (LocationDto locationDto : profile.getLocations()) {
                if (!HomeUtils.isLocationWithValidDistance(locationDto)) {
                    continue;
                }
                if (InsuranceDetails.isLocalPolicy() || locationDto.getType() != LocationType.VIDEO_VISIT || ToolsForDoctor.doctorPrescriptionCheck(profile)) {
                    for (Category category : profile.getSpecialty()) {
                        if (category == Category.IMAGING || locationDto.getType() == LocationType.VIDEO_VISIT) {
                            continue;
                        }
                        if (ToolsForDoctor.isDoctorAvailableInNextThreeDays(profile, locationDto, category)) {
                            filterState.incrementCountOfDoctorsByCategory(category);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the profile has no specialty, is disabled, is a cash profile the company may not
     * request, is hidden from the current insured or uninsured audience, or has an owner the user
     * may not see.
     */
    private boolean isDoctorNotValid(ProfileDto profile) {
        return CollectionUtils.isEmpty(profile.getSpecialty()) || profile.getDisabled() || shouldSkipCashProfile(profile) || (!profile.getShowToB2C() && !InsuranceDetails.insured())
                || (!profile.getShowToB2B2C() && InsuranceDetails.insured() || !isProfileWithPermissibleOwner(profile));
    }

    private boolean shouldSkipCashProfile(ProfileDto profile) {
        return ToolsForDoctor.isCashProfile(profile) && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.CAN_REQUEST_CASH_PROFILES);
    }

    /**
     * A TRANSLATOR grant allows any owner; otherwise uninsured users see only owner id 1, and
     * insured users see only owners listed as permissible by their company.
     */
    private boolean isProfileWithPermissibleOwner(ProfileDto profile) {
        return UserDetails.hasGrant(GrantEnum.TRANSLATOR) || (!InsuranceDetails.insured() && profile.getOwnerId() == 1) || (InsuranceDetails.insured() &&
                InsuranceDetails.company().getPermissibleOwners().contains(profile.getOwnerId()));
    }

    /**
     * Created on the first call; later calls return the same object, so every caller shares one
     * state.
     */
    public static FilterCategory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FilterCategory();
        }
        return INSTANCE;
    }
}
