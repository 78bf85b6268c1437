/*
 * Two plain invoice kinds, commission and fee, with no codes or labels attached.
 */
package com.belverex.csm.enums;

public enum InvoiceType {
    COMMISSION, FEE;
}
