/*
 * Holds the filter choices for an availability search: category, day, spoken language, a
 * can-prescribe flag, a company id and a set of location types. The constructor calls clear(), so
 * a new instance starts from the same defaults that clear() restores.
 */
package com.belverex.filters.availabilityfilter.state;

import com.belverex.filters.doctorsfilter.state.WorkingDateFilterState;
import com.belverex.language.Category;
import com.belverex.language.LocationType;
import com.belverex.language.SpokenLanguage;

import java.util.HashSet;
import java.util.Set;

public class AvailabilityFilterState {

    private Category category;
    private WorkingDateFilterState.SelectedDay selectedDay;
    private SpokenLanguage selectedLanguage;
    private boolean isCheckCanPrescribe;
    private int companyId;
    private Set<LocationType> locationTypeSet;

    public AvailabilityFilterState() {
        clear();
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public WorkingDateFilterState.SelectedDay getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(WorkingDateFilterState.SelectedDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    public boolean isCheckCanPrescribe() {
        return isCheckCanPrescribe;
    }

    public void setCheckCanPrescribe(boolean checkCanPrescribe) {
        isCheckCanPrescribe = checkCanPrescribe;
    }

    public SpokenLanguage getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(SpokenLanguage selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    /**
     * Returns the stored set itself, so changes made through it change this state.
     */
    public Set<LocationType> getLocationTypeSet() {
        return locationTypeSet;
    }

    /**
     * Stores a copy, so later changes to the caller's set do not reach this state; a null argument
     * makes the HashSet constructor throw NullPointerException.
     */
    public void setLocationTypeSet(Set<LocationType> locationTypeSet) {
        this.locationTypeSet = new HashSet<>(locationTypeSet);
    }

    /**
     * Resets every field to its default: GENERAL category, TODAY, English, no prescribe check,
     * company id 0 and a new empty location set.
     */
    public void clear() {
        category = Category.GENERAL;
        selectedDay = WorkingDateFilterState.SelectedDay.TODAY;
        selectedLanguage = SpokenLanguage.EN;
        isCheckCanPrescribe = false;
        companyId = 0;
        locationTypeSet = new HashSet<>();
    }
}
