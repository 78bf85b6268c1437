/*
 * Holds one immutable insurer table row whose field names match the field ids in InsurerColumn;
 * only the id has a getter.
 */
package com.belverex.csm.insurerview.tableview.table;

import com.zenrarex.xvl.LocalDate;

public class InsurerRow {

    private final int insurerId;

    private final String insurerName;

    private final LocalDate lastUpdatedDate;

    private final String lastModifier;

    public InsurerRow(int insurerId, String insurerName, LocalDate lastUpdatedDate, String lastModifier) {
        this.insurerId = insurerId;
        this.insurerName = insurerName;
        this.lastUpdatedDate = lastUpdatedDate;
        this.lastModifier = lastModifier;
    }

    public int getInsurerId() {
        return insurerId;
    }
}
