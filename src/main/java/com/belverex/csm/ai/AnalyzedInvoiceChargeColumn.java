package com.belverex.csm.ai;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

/**
 * Columns of the charges grid of the invoice analysis, left to right. Notes, quantity and amount
 * are edited in place; a click on the fourth column, EXTRA, flips the charge between extra and base
 * fee, so it has no editor.
 */
public enum AnalyzedInvoiceChargeColumn {

    NOTES(BaseGrid.Type.TEXT, "notes", "Notes", true),
    QUANTITY(BaseGrid.Type.TEXT, "quantity", "Quantity", true),
    AMOUNT(BaseGrid.Type.TEXT, "amount", "Amount", true),
    EXTRA(BaseGrid.Type.CHECK, "extra", "Extra", false);

    /**
     * Built on the first call to constructColumns and reused after that, so callers can compare
     * the columns they get by identity.
     */
    private static BaseGrid.Column[] columns = null;

    private final BaseGrid.Column column;

    AnalyzedInvoiceChargeColumn(final BaseGrid.Type type, final String fieldId, final String headerTitle, final boolean editable) {
        this.column = BaseGrid.Column.createField(headerTitle, fieldId, type);
        if (editable) {
            ((Grid.SingleColumn) column).setEditable(true);
        }
    }

    public static BaseGrid.Column[] constructColumns() {
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(AnalyzedInvoiceChargeColumn.class,
                    chargeColumn -> chargeColumn.column);
        }
        return columns;
    }
}
