/*
 * Holds one editable group of profile countries with an id, a display name and a GroupRowState
 * marking it as new, loaded, changed, deleted or having an empty field. A row starts blank with a
 * default name, as a copy of another row, or from a country DTO, in which case it is marked
 * EXISTED. Equality and hashing use only the group id.
 */
package com.belverex.prescription.domain;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.language.Countries;
import com.belverex.prescription.enums.PrescriptionLanguage;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class CountriesGroupRow {
    private int groupId;
    private String groupName;
    private List<Countries> profileCountries;
    private GroupRowState groupRowState;

    /**
     * Starts with the formatted default new-group name, an empty country list, state NEW and group
     * id 0.
     */
    public CountriesGroupRow() {
        groupName = XVL.formatter.format(PrescriptionLanguage.NEW_GROUP_LINE);
        profileCountries = new ArrayList<>();
        groupRowState = GroupRowState.NEW;
    }

    /**
     * Copies field by field; the profile-country list is the same instance the source returns, so
     * adding to one row's list changes the other's.
     */
    public CountriesGroupRow(CountriesGroupRow countriesGroupRow) {
        this.groupId = countriesGroupRow.getGroupId();
        this.groupName = countriesGroupRow.getGroupName();
        this.profileCountries = countriesGroupRow.getProfileCountries();
        this.groupRowState = countriesGroupRow.getGroupRowState();
    }

    public CountriesGroupRow(PrescriptionCountryDto country) {
        this.groupId = country.getGroupId();
        this.groupName = country.getGroupName();
        this.profileCountries = country.getProfileCountries();
        this.groupRowState = GroupRowState.EXISTED;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Countries> getProfileCountries() {
        return profileCountries;
    }

    public void setProfileCountries(List<Countries> profileCountries) {
        this.profileCountries = profileCountries;
    }

    public GroupRowState getGroupRowState() {
        return groupRowState;
    }

    public void setGroupRowState(GroupRowState groupRowState) {
        this.groupRowState = groupRowState;
    }

    @Override
    public boolean equals(Object o) {
        // Rows with the same id are equal whatever their names, countries or states; two rows from
        // the no-arg constructor both have id 0 and so compare equal.
        return o != null && o.getClass() == getClass() && groupId == ((CountriesGroupRow) o).groupId;
    }

    @Override
    public int hashCode() {
        return groupId;
    }

    public enum GroupRowState {
        NEW, EXISTED, DELETED, CHANGED, EMPTY_FIELD
    }
}
