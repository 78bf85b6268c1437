/*
 * Holds a set of optional filters and behaviour settings: included countries, specialties and
 * visit types, a validation script, a count-per-policy mode, a visits count, a negative-behaviour
 * status and message, and an advanced flag. Values are set through chaining methods that each
 * assign one field and return the same instance, and read back through plain getters. Nothing is
 * validated or copied: lists are kept by reference, unset objects stay null, visitsCount stays 0
 * and the advanced flag stays false.
 */
package com.belverex.csm.insurersave.sections.common.types;

import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.Category;
import com.belverex.language.CountPerPolicyModeStatus;
import com.belverex.language.Countries;
import com.belverex.language.LocationType;

import java.util.List;

public class KlingonConfigurationParams {

    /**
     * Stored as given by includedCountries, so later changes to the caller's list show through
     * getIncludedCountries.
     */
    private List<Countries> includedCountries;
    private List<Category> includedSpecialties;
    private List<LocationType> includedVisitTypes;
    private String chunkValidationScript;
    private CountPerPolicyModeStatus countPerPolicyMode;
    private ChunkStatusEnum negativeBehaviorStatus;
    /**
     * Primitive, so it reads 0 rather than null when never set; nothing here rejects negative
     * values.
     */
    private int visitsCount;
    private String negativeBehaviorMessage;
    private boolean isAdvanced = false;

    /**
     * Reads back through isAdvanced; the chaining methods may be called in any order and a
     * repeated call simply overwrites the field.
     */
    public KlingonConfigurationParams advanced(boolean advanced) {
        isAdvanced = advanced;
        return this;
    }

    public KlingonConfigurationParams includedCountries(List<Countries> countries) {
        this.includedCountries = countries;
        return this;
    }

    public KlingonConfigurationParams includedSpecialties(List<Category> specialties) {
        this.includedSpecialties = specialties;
        return this;
    }

    public KlingonConfigurationParams includedVisitTypes(List<LocationType> visitTypes) {
        this.includedVisitTypes = visitTypes;
        return this;
    }

    public KlingonConfigurationParams visitsCount(int visitsCount) {
        this.visitsCount = visitsCount;
        return this;
    }

    public KlingonConfigurationParams countPerPolicyMode(CountPerPolicyModeStatus countPerPolicyMode) {
        this.countPerPolicyMode = countPerPolicyMode;
        return this;
    }

    public KlingonConfigurationParams negativeBehaviorStatus(ChunkStatusEnum negativeBehaviorStatus) {
        this.negativeBehaviorStatus = negativeBehaviorStatus;
        return this;
    }

    public KlingonConfigurationParams negativeBehaviorMessage(String negativeBehaviorMessage) {
        this.negativeBehaviorMessage = negativeBehaviorMessage;
        return this;
    }

    public KlingonConfigurationParams chunkValidationScript(String chunkValidationScript) {
        this.chunkValidationScript = chunkValidationScript;
        return this;
    }

    public String getChunkValidationScript() {
        return chunkValidationScript;
    }

    public CountPerPolicyModeStatus getCountPerPolicyMode() {
        return countPerPolicyMode;
    }

    public List<Countries> getIncludedCountries() {
        return includedCountries;
    }

    public List<Category> getIncludedSpecialties() {
        return includedSpecialties;
    }

    public List<LocationType> getIncludedVisitTypes() {
        return includedVisitTypes;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public String getNegativeBehaviorMessage() {
        return negativeBehaviorMessage;
    }

    public ChunkStatusEnum getNegativeBehaviorStatus() {
        return negativeBehaviorStatus;
    }

    public int getVisitsCount() {
        return visitsCount;
    }
}
