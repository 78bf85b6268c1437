/*
 * Grid row for one insurer revision. It copies the id, date, initiator and reason, and derives a
 * version label and a Yes/No text for the published flag.
 */
package com.belverex.csm.insurersave.revisions.table;

import com.belverex.api.InsurerRevisionInfoDto;
import com.zenrarex.xvl.LocalDate;

public class InsurerRevisionsRow {

    private final int id;
    private final String version;
    private final LocalDate date;
    private final String initiator;
    private final String reason;
    private final String published;

    public InsurerRevisionsRow(InsurerRevisionInfoDto row, int rowsSize) {
        this.id = row.getId();
        // rowsSize acts as a version number, not a count: the popup passes size minus index, so
        // given 3 this yields "v3".
        this.version = "v" + rowsSize;
        this.date = row.getTimestamp().toLocalDate();
        this.initiator = row.getInitiator();
        this.reason = row.getReason();
        this.published = row.getPublished() ? "Yes" : "No";
    }

    public int getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
