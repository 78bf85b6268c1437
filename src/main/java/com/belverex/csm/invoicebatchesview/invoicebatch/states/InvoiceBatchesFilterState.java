/*
 * Holds the filter criteria for the invoice batches list in one instance, created by the first
 * getInstance call and wrapping an InvoiceBatchFilterDto. The date and insurer accessors read and
 * write the wrapped DTO directly, so any caller holding the instance sees the same values. Invoice
 * types are stored in the DTO as InvoiceBatchTypeEnum values but exposed as integer ids, converted
 * on each get and set. setBatchesFilter swaps the whole DTO, so every later accessor call works on
 * the new object.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.states;

import com.belverex.api.InvoiceBatchFilterDto;
import com.belverex.csm.enums.InvoiceBatchTypeEnum;
import com.zenrarex.xvl.LocalDate;

import java.util.List;
import java.util.stream.Collectors;

public final class InvoiceBatchesFilterState {

    private InvoiceBatchFilterDto batchesFilter;
    /**
     * Shared instance, left null until getInstance first builds it with an empty DTO.
     */
    private static InvoiceBatchesFilterState instance;

    private InvoiceBatchesFilterState(InvoiceBatchFilterDto batchesFilter) {
        this.batchesFilter = batchesFilter;
    }

    public InvoiceBatchFilterDto getBatchesFilter() {
        return batchesFilter;
    }

    public void setBatchesFilter(InvoiceBatchFilterDto batchesFilter) {
        this.batchesFilter = batchesFilter;
    }

    public LocalDate getFromDate() {
        return batchesFilter.getFromDate();
    }

    public void setFromDate(LocalDate fromDate) {
        batchesFilter.setFromDate(fromDate);
    }

    public LocalDate getToDate() {
        return batchesFilter.getToDate();
    }

    public void setToDate(LocalDate toDate) {
        batchesFilter.setToDate(toDate);
    }

    public List<Integer> getInsurerIds() {
        return batchesFilter.getInsurerIds();
    }

    public void setInsurerIds(List<Integer> insurerIds) {
        batchesFilter.setInsurerIds(insurerIds);
    }

    public List<Integer> getInvoicesTypes() {
        // Builds a new list of ids on each call, so changes to the result do not reach the DTO;
        // expects the DTO's type list to be non-null.
        return batchesFilter.getInvoicesTypes().stream().map(InvoiceBatchTypeEnum::getId).collect(Collectors.toList());
    }

    public void setInvoicesTypes(List<Integer> invoicesTypes) {
        // Maps each id through InvoiceBatchTypeEnum.get and stores the resulting enum list; the
        // argument must be non-null.
        batchesFilter.setInvoicesTypes(invoicesTypes.stream().map(InvoiceBatchTypeEnum::get).collect(Collectors.toList()));
    }

    public static InvoiceBatchesFilterState getInstance() {
        if (instance == null) {
            instance = new InvoiceBatchesFilterState(new InvoiceBatchFilterDto());
        }
        return instance;
    }
}
