/*
 * Argument-free notifications posted as the constants themselves; the view's buttons post
 * AUTO_ASSIGN, EXCLUDE_FROM_BATCH and DOWNLOAD_INVOICES_BY_EVENTS directly.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.actions;

import com.belverex.components.actions.NotificationCenter;

public enum InvoiceBatchContentActions implements NotificationCenter.Notification {
    AUTO_ASSIGN, EXCLUDE_FROM_BATCH, RELOAD_DATA, DOWNLOAD_INVOICES_BY_EVENTS;
}
