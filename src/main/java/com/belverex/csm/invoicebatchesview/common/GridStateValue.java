/*
 * Lifecycle of the batches grid: nothing fetched yet, a fetch in flight, rows shown.
 */
package com.belverex.csm.invoicebatchesview.common;

public enum GridStateValue {
    EMPTY, LOADING, LOADED
}
