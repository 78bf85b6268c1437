/*
 * Keys under which invoice batch filter values are kept through LocalStorageConfig.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent;

import com.belverex.utils.localstorage.LocalStorageConfig;

public enum InvoiceBatchFilterStorage implements LocalStorageConfig {
    FROM_DATE, TO_DATE, INSURER_IDS, INVOICE_TYPES
}
