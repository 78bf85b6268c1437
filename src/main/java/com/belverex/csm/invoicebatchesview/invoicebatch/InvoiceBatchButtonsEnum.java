/*
 * Toolbar actions whose enabled state the presenter switches according to row selection.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch;

public enum InvoiceBatchButtonsEnum {
    NEW_BATCH,
    EDIT_BATCH_DEFINITION,
    EDIT_BATCH,
    EXPORT,
    DOWNLOAD_INVOICES_FOR_BATCH,
    DOWNLOAD_INVOICES_BY_DATES,
    FILTER_DATA
}
