/*
 * Contract the presenter uses to drive the batches screen: filling the grid and reselecting rows,
 * enabling buttons, opening the batch and filter popups, flagging a name error, and supplying the
 * page used for navigation.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch;

import com.belverex.api.InvoiceBatchContentDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.invoicebatchesview.invoicebatch.states.InvoiceBatchesFilterState;
import com.belverex.csm.invoicebatchesview.invoicebatch.table.InvoiceBatchRow;
import com.zenrarex.xvl.Page;

import java.util.List;

public interface InvoiceBatchesView extends BaseMvp.View {
    void initFilterData();
    /**
     * The presenter passes a null row and an empty list for a new batch, and the selected row with
     * its fetched content when editing.
     */
    void showInvoiceBatchPopup(InvoiceBatchRow rowDto, List<InvoiceBatchContentDto> selectedItems);

    void closeEditInvoiceBatchPopup();

    Page getParentPage();

    void updateGridData(List<InvoiceBatchRow> allRows);

    void setSelectedRows(InvoiceBatchRow row);

    void updateButtonsState(List<InvoiceBatchButtonsEnum> enabledButtons);

    void showPopupNameError();

    void showFilterPopup();

    void initDefaultFilter(InvoiceBatchesFilterState filterState);

}
