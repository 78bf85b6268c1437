package com.belverex.csm.ai;

/**
 * One row of the existing-charges grid of the invoice analysis: the appointment's fee or one of its
 * extras, with the amount already formatted. Field names match the AnalyzedInvoiceExtraColumn field
 * ids.
 */
public class AnalyzedInvoiceExtraRecord {

    String notes;

    String amount;

    public AnalyzedInvoiceExtraRecord(String notes, String amount) {
        this.notes = notes;
        this.amount = amount;
    }
}
