package com.belverex.csm.ai;

/**
 * One editable charge of the invoice analysis. Amount and quantity are kept as the text the grid
 * edits; extra tells an extra charge from the base fee. Field names match the
 * AnalyzedInvoiceChargeColumn field ids.
 */
public class AnalyzedInvoiceChargeRecord {

    String notes;

    String quantity;

    String amount;

    boolean extra;
}
