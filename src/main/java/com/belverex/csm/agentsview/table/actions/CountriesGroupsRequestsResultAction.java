/*
 * Carries the prescription country entries returned by a groups request; the table presenter maps
 * each group name to its group id in the shared state.
 */
package com.belverex.csm.agentsview.table.actions;

import com.belverex.api.PrescriptionCountryDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

import java.util.List;

@Getter
public class CountriesGroupsRequestsResultAction implements NotificationCenter.Notification {

    public CountriesGroupsRequestsResultAction(List<PrescriptionCountryDto> prescriptionCountryDtoList) {
        this.prescriptionCountryDtoList = prescriptionCountryDtoList;
    }

    private final List<PrescriptionCountryDto> prescriptionCountryDtoList;
}
