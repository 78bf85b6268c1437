package com.belverex.csm.ai;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

/**
 * Columns of the invoice-records grid of the invoice analysis, left to right. The invoice number,
 * new amount, payment method and notes of a record are edited in place.
 */
public enum AnalyzedInvoiceExistingColumn {

    INVOICE_NUMBER(BaseGrid.Type.TEXT, "invoiceNumber", "Invoice number", true),
    DATE(BaseGrid.Type.DATE, "date", "Date", false),
    OLD_AMOUNT(BaseGrid.Type.TEXT, "oldAmount", "Amount", false),
    NEW_AMOUNT(BaseGrid.Type.TEXT, "newAmount", "New amount", true),
    PAYMENT_METHOD(BaseGrid.Type.TEXT, "paymentMethod", "Payment method", true),
    PAYMENT_DATE(BaseGrid.Type.DATE, "paymentDate", "Paid on", false),
    NOTES(BaseGrid.Type.TEXT, "notes", "Notes", true);

    /**
     * Built on the first call to constructColumns and reused after that.
     */
    private static BaseGrid.Column[] columns = null;

    private final BaseGrid.Column column;

    AnalyzedInvoiceExistingColumn(final BaseGrid.Type type, final String fieldId, final String headerTitle, final boolean editable) {
        this.column = BaseGrid.Column.createField(headerTitle, fieldId, type);
        if (editable) {
            ((Grid.SingleColumn) column).setEditable(true);
        }
    }

    public static BaseGrid.Column[] constructColumns() {
        if (columns == null) {
            // The payment method is picked from the localized names, which createInvoice matches
            // back to a PaymentMethod.
            ((Grid.SingleColumn) PAYMENT_METHOD.column).fillCombo(PaymentMethod.values());
            columns = ToolsForDataEntry.constructColumns(AnalyzedInvoiceExistingColumn.class,
                    existingColumn -> existingColumn.column);
        }
        return columns;
    }
}
