/*
 * Lists the action buttons that the batch content view can enable.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

public enum InvoiceBatchContentButtonsEnum {

    EXPORT,
    EXCLUDE_FROM_BATCH,
    AUTO_ASSIGN,
    EXPORT_INVOICES
}
