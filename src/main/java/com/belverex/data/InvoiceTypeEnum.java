/*
 * Kinds of invoice; the enum holds no data or logic.
 */
package com.belverex.data;

public enum InvoiceTypeEnum {
    TO_PATIENT,
    FROM_PROFILE,
    FEE,
    COMMISSION
}
