/*
 * Holds one affiliate grid row copied from an AffiliateGridDto. The field names match the field
 * ids in AffiliateColumn, and only the id and the link have getters.
 */
package com.belverex.csm.affiliateview.tableview.table;

import com.belverex.api.AffiliateGridDto;
import com.zenrarex.xvl.LocalDate;
import lombok.Getter;

public class AffiliateRow {

    @Getter
    private final int affiliateId;
    private final String name;
    private final LocalDate lastUpdatedDate;
    @Getter
    private final String link;
    private final String lastModifier;

    public AffiliateRow(AffiliateGridDto data) {
        this.affiliateId = data.getId();
        this.name = data.getName();
        // The DTO's last update date must be non-null, since toLocalDate is called on it directly.
        this.lastUpdatedDate = data.getLastUpdateDate().toLocalDate();
        this.link = data.getLink();
        this.lastModifier = data.getLastModifier();
    }
}
