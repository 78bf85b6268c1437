/*
 * Screen contract for the history page: replace the grid's rows with the given pricing records.
 */
package com.belverex.commissions.history;

import com.belverex.api.InsurerPricingDto;
import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface InsurerPricingHistoryView extends BaseMvp.View {

    void updateGridData(List<InsurerPricingDto> insurerPricings);
}
