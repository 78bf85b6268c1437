/*
 * Selects whether a batch invoice listing holds batches or events.
 */
package com.belverex.data;

public enum BatchInvoicesListTypeEnum {
    BATCHES,
    EVENTS
}
