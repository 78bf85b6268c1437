/*
 * Lists three invoice types; no data or behaviour is attached to any constant.
 */
package com.belverex.language;

public enum InsurerInvoiceType {
    REGULAR, COMBINE_SUM, COMBINE_SPLIT
}
