/*
 * Holds one row of the pricing history grid, copying values from a pricing record plus a
 * caller-supplied version number and initiator name.
 */
package com.belverex.commissions.history.table;

import com.belverex.api.InsurerPricingDto;
import com.zenrarex.xvl.LocalDate;

public class InsurerPricingHistoryRow {

    private final int id;
    private final String version;
    private final LocalDate date;
    private final String initiator;
    private final String reason;
    private final int revision;

    /**
     * The version is prefixed with "v", so 3 becomes "v3". Only the date part of the record's
     * timestamp is kept. The revision takes the same record id as the id field.
     */
    public InsurerPricingHistoryRow(InsurerPricingDto historyRecord, int version, String initiator) {
        this.id = historyRecord.getId();
        this.version = "v" + version;
        this.date = historyRecord.getTimestamp().toLocalDate();
        this.initiator = initiator;
        this.reason = historyRecord.getReason();
        this.revision = historyRecord.getId();
    }

    public int getId() {
        return id;
    }


    public String getVersion() {
        return version;
    }

}
