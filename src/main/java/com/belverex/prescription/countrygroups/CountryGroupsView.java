/*
 * Declares what the country groups presenter needs from its screen: loading a list of rows and
 * reporting a row that failed validation.
 */
package com.belverex.prescription.countrygroups;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.prescription.domain.CountriesGroupRow;

import java.util.List;

public interface CountryGroupsView extends BaseMvp.View {

    void updateData(List<CountriesGroupRow> prescriptionCountryDtoList);

    void inconsistentGroupDialog(CountriesGroupRow row);

}
