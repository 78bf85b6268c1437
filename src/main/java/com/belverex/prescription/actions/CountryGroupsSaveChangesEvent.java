/*
 * Notification that carries grid rows for a country-group save and a flag marking whether the
 * change consists only of deletions. The list is kept and returned as the same reference the
 * sender passed in.
 */
package com.belverex.prescription.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.prescription.domain.CountriesGroupRow;

import java.util.List;

public class CountryGroupsSaveChangesEvent implements NotificationCenter.Notification {

    private final List<CountriesGroupRow> rowsList;
    /**
     * When true, the rows describe only deletions.
     */
    private final boolean isOnlyDelete;

    public CountryGroupsSaveChangesEvent(List<CountriesGroupRow> rowsList, boolean isOnlyDelete) {
        this.rowsList = rowsList;
        this.isOnlyDelete = isOnlyDelete;
    }

    public List<CountriesGroupRow> getRowsList() {
        return rowsList;
    }

    public boolean isOnlyDelete() {
        return isOnlyDelete;
    }
}
