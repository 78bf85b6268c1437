/*
 * Grid row for one patient country, keeping the country and its name text, formatted once by
 * XVL.formatter when the row is built.
 */
package com.belverex.prescription.domain;

import com.belverex.language.Countries;
import com.zenrarex.xvl.XVL;

public class PrescriptionCountryRulesRow {
    private final String patientCountryName;
    private final Countries countryId;

    public PrescriptionCountryRulesRow(Countries country) {
        this.countryId = country;
        this.patientCountryName = XVL.formatter.format(countryId);
    }

    public Countries getCountryId() {
        return countryId;
    }
}
