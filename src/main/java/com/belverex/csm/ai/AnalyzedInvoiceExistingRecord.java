package com.belverex.csm.ai;

import com.belverex.api.EventDto;
import com.zenrarex.xvl.LocalDate;

/**
 * One row of the invoice-records grid of the invoice analysis: an open invoice event of the
 * appointment, or the "New Invoice" row, which has no event. Field names match the
 * AnalyzedInvoiceExistingColumn field ids.
 */
public class AnalyzedInvoiceExistingRecord {

    EventDto event;

    String invoiceNumber;

    LocalDate date;

    String oldAmount;

    String newAmount;

    String paymentMethod;

    LocalDate paymentDate;

    String notes;
}
