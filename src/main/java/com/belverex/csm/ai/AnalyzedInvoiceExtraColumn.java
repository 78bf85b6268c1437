/*
 * Declares the two read-only text columns of the existing-charges grid, charge and amount, and
 * builds their column array once.
 */
package com.belverex.csm.ai;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;

/**
 * Columns of the existing-charges grid of the invoice analysis, left to right.
 */
public enum AnalyzedInvoiceExtraColumn {

    NOTES(BaseGrid.Type.TEXT, "notes", "Charge"),
    AMOUNT(BaseGrid.Type.TEXT, "amount", "Amount");

    /**
     * Stays null until the first constructColumns call; every later call returns that same array.
     */
    private static BaseGrid.Column[] columns = null;

    private final BaseGrid.Column column;

    /**
     * No column is made editable, so this grid only shows existing charges.
     */
    AnalyzedInvoiceExtraColumn(final BaseGrid.Type type, final String fieldId, final String headerTitle) {
        this.column = BaseGrid.Column.createField(headerTitle, fieldId, type);
    }

    public static BaseGrid.Column[] constructColumns() {
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(AnalyzedInvoiceExtraColumn.class,
                    extraColumn -> extraColumn.column);
        }
        return columns;
    }
}
