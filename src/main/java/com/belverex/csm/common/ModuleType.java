/*
 * Application modules; SharedContext tracks the active one, starting at NONE.
 */
package com.belverex.csm.common;

public enum ModuleType {
    CASES,
    FINANCE,
    NONE,
    BATCHES,
    DOCTOR_PAYMENT,
    INVOICE,
    INSURER_PRICING,
    INVOICE_CURRENCY,
    PARTNERS,
    AFFILIATES,
    AFFILIATE, INTERPRETERS,
    TICKETING
}
