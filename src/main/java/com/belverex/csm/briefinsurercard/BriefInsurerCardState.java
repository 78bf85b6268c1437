/*
 * Mutable holder for the presenter's current insurer, package, patient, price limit and
 * appointment location types. It is shared between the request methods and the callback that
 * builds the grid.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.api.PatientDto;
import com.belverex.language.LocationType;

import java.util.HashSet;
import java.util.Set;

public class BriefInsurerCardState {
    private Integer insurerId;
    /**
     * Stays null until the first addLocation or setLocationTypes call, so readers must allow for
     * null; createExcessPayment checks it with CollectionUtils.
     */
    private Set<LocationType> locationTypes;
    /**
     * A primitive, so it reads 0 before any package is set.
     */
    private int packageId;
    private PatientDto patient;
    private String priceLimit;

    public Integer getInsurerId() {
        return insurerId;
    }

    public void setInsurerId(Integer insurerId) {
        this.insurerId = insurerId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPriceLimit(String priceLimit) {
        this.priceLimit = priceLimit;
    }

    public String getPriceLimit() {
        return priceLimit;
    }

    public void setPatient(PatientDto patientDto) {
        this.patient = patientDto;
    }

    public PatientDto getPatient() {
        return patient;
    }

    /**
     * Creates the set lazily on first use; adding a type already present leaves the set unchanged.
     */
    public void addLocation(LocationType locationType) {
        if (locationTypes == null) {
            locationTypes = new HashSet<>();
        }
        locationTypes.add(locationType);
    }

    public Set<LocationType> getLocationTypes() {
        return locationTypes;
    }

    /**
     * Replaces the whole set, including with null, discarding any locations added before.
     */
    public void setLocationTypes(Set<LocationType> locationTypes) {
        this.locationTypes = locationTypes;
    }
}
