/*
 * Contract for the promo code table view, adding to the base view a way to replace the grid's rows
 * with new data.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.api.PromoCodeGridDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;

import java.util.List;

public interface PromoCodeView extends BaseMvp.View, VisualComponent {

    void updateGridData(List<PromoCodeGridDto> promoCodeGridData);
}
