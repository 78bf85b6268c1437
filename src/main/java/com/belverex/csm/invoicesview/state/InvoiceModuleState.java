/*
 * Holds one process-wide instance with the invoice grid's row list and its currently selected row.
 * The setters replace the stored references outright.
 */
package com.belverex.csm.invoicesview.state;

import com.belverex.csm.invoicesview.table.InvoiceModuleRow;

import java.util.ArrayList;
import java.util.List;

public class InvoiceModuleState {

    private static final InvoiceModuleState INSTANCE = new InvoiceModuleState();

    /**
     * Starts as an empty list, so getGridRows returns a list even before the first setGridRows
     * call.
     */
    private List<InvoiceModuleRow> gridRows = new ArrayList<>();
    private InvoiceModuleRow selectedRow;

    private InvoiceModuleState() {
    }

    public static InvoiceModuleState getInstance() {
        return INSTANCE;
    }

    public List<InvoiceModuleRow> getGridRows() {
        return gridRows;
    }

    public void setGridRows(List<InvoiceModuleRow> gridRows) {
        this.gridRows = gridRows;
    }

    public InvoiceModuleRow getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(InvoiceModuleRow selectedRow) {
        this.selectedRow = selectedRow;
    }
}
