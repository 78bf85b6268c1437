/*
 * A plain mutable holder for the doctors list filters: every field has its own getter and setter,
 * none validates input or touches another field, so callers decide the order of updates. The
 * doctors list is copied on set but returned directly on get, and the location map is returned
 * live, so changes made through either getter alter the stored state.
 */
package com.belverex.filters.doctorsfilter.state;

import com.belverex.api.ProfileDto;
import com.belverex.doctorsview.filterview.sort.SortDoctors;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.Check;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state for the doctors list filters.
 * <p>
 * Holds the currently displayed doctors, category, sort, prescription check, eligible location map,
 * the video realm request flag and the page presenter / reset button flags.
 */
public class CommonFilterState {

    /**
     * The three flags start false, as Java default booleans, until their setters run.
     */
    private boolean isOnlyCanPrescribeDoctors;
    private boolean isPagePresenterActive;
    private boolean isResetButtonClicked;

    /**
     * Null until setPrescriptionCheck is called, so the getter can return null before that.
     */
    private Check prescriptionCheck;
    /**
     * Fetched once when the state is built; the field is final, so getSort hands back that same
     * object every time.
     */
    private final SortDoctors sort = SortDoctors.getInstance();

    /**
     * Starts as an empty list, so readers can iterate before any doctors are set.
     */
    private List<ProfileDto> currentlyDisplayedDoctors = new ArrayList<>();
    private Category category = Category.GENERAL;
    /**
     * Final reference whose contents change through the getter; EnumMap keeps keys in LocationType
     * declaration order.
     */
    private final Map<LocationType, Boolean> eligibleLocationsMap = new EnumMap<>(LocationType.class);
    private boolean isVideoRealmRequest;

    public CommonFilterState() {
        // Seeding all three types with false means a lookup for them yields false rather than
        // null, which would throw when unboxed into a boolean.
        eligibleLocationsMap.put(LocationType.VIDEO_VISIT, false);
        eligibleLocationsMap.put(LocationType.HOME_VISIT, false);
        eligibleLocationsMap.put(LocationType.CLINIC_VISIT, false);
        isVideoRealmRequest = false;
    }

    public Map<LocationType, Boolean> getEligibleLocationsMap() {
        return eligibleLocationsMap;
    }

    public boolean isVideoRealmRequest() {
        return isVideoRealmRequest;
    }

    public void setIsVideoRealmRequest(boolean isVideoRealmRequest) {
        this.isVideoRealmRequest = isVideoRealmRequest;
    }

    public List<ProfileDto> getCurrentlyDisplayedDoctors() {
        return currentlyDisplayedDoctors;
    }

    public void setCurrentlyDisplayedDoctors(List<ProfileDto> doctors) {
        // Copying detaches the state from the caller's list, so later edits to the argument don't
        // show here; a null argument makes the ArrayList constructor throw NullPointerException.
        currentlyDisplayedDoctors = new ArrayList<>(doctors);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public boolean isOnlyCanPrescribeDoctors() {
        return isOnlyCanPrescribeDoctors;
    }

    public void setIsOnlyCanPrescribeDoctors(boolean isOnlyCanPrescribeDoctors) {
        this.isOnlyCanPrescribeDoctors = isOnlyCanPrescribeDoctors;
    }

    public void setPrescriptionCheck(Check prescriptionCheck) {
        this.prescriptionCheck = prescriptionCheck;
    }

    public Check getPrescriptionCheck() {
        return prescriptionCheck;
    }

    public boolean isPagePresenterActive() {
        return isPagePresenterActive;
    }

    public void setPagePresenterActive(boolean isPagePresenterActive) {
        this.isPagePresenterActive = isPagePresenterActive;
    }

    public SortDoctors getSort() {
        return sort;
    }

    public boolean isResetButtonClicked() {
        return isResetButtonClicked;
    }

    public void setResetButtonClicked(boolean isResetButtonClicked) {
        this.isResetButtonClicked = isResetButtonClicked;
    }
}
