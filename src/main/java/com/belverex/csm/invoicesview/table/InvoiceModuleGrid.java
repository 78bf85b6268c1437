/*
 * Wraps a single-select invoice grid in a group. A selection change posts a select notification, a
 * click is sent to the presenter's invoice popup, and every change to the table state is saved to
 * config under one key. setRawsData loads new rows and then reapplies that saved state.
 */
package com.belverex.csm.invoicesview.table;

import com.belverex.csm.invoicesview.InvoiceModulePresenter;
import com.belverex.csm.invoicesview.actions.InvoiceModuleGridSelectAction;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class InvoiceModuleGrid extends Group {
    private static final String INVOICE_MODULE_GRID_STATE = "invoiceModuleGridState";
    private static final int HEADER_HEIGHT = 48;
    private static final int GROUP_HEADER_HEIGHT = 25;

    private Grid<InvoiceModuleRow> table;

    public InvoiceModuleGrid(InvoiceModulePresenter presenter) {
        // When the selection is empty, the listener posts a null row, so a deselect is announced
        // as well as a pick.
        table = new Grid<InvoiceModuleRow>()
                .setHeaderHeight(HEADER_HEIGHT, GROUP_HEADER_HEIGHT)
                .setAllowMultiSelect(false)
                .setShowFloatingFilter(true)
                .setOnSelectionChanged(() -> new InvoiceModuleGridSelectAction(table.getSelection().isEmpty() ?
                        null : table.getSelection().get(0)).post())
                .setOnClick(presenter::showInvoicePopup)
                .setOnStateChanged(() -> XVL.config.set(INVOICE_MODULE_GRID_STATE, table.getTableState()))
                .setColumns(InvoiceModuleColumns.constructColumns());
        // The grid is attached as a child of this group, so placing the group on a page shows the
        // table.
        table.setParent(this);
    }

    /**
     * The rows are set before the stored state is applied, so the saved table state is laid over
     * the freshly loaded data.
     */
    public void setRawsData(List<InvoiceModuleRow> rows) {
        table.setRows(rows);
        updateGridState();
    }

    private void updateGridState() {
        String newState = XVL.config.string(INVOICE_MODULE_GRID_STATE);
        // When nothing has been saved yet, the grid keeps its default state.
        if (!StringUtils.isEmpty(newState)) {
            table.setTableState(newState);
        }
    }
}
