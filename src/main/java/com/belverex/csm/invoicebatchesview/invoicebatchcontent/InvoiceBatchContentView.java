/*
 * Contract the presenter uses to push the enabled buttons and the grid rows to the batch content
 * screen.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.invoicebatchesview.invoicebatchcontent.table.InvoiceBatchContentRow;

import java.util.List;

public interface InvoiceBatchContentView extends BaseMvp.View {

    /**
     * Receives the full set of buttons to enable; any button not listed is not offered.
     */
    void updateButtonsState(List<InvoiceBatchContentButtonsEnum> buttonsList);

    void updateGridData(List<InvoiceBatchContentRow> rows);
}
