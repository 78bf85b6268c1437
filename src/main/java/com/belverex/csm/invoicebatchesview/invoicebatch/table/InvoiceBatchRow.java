/*
 * Turns an InvoiceBatchDto into a flat row for the batches grid. The constructor copies each field
 * once, turns the insurer ids into display names and turns the type into a localized string. The
 * getters only read the values stored then. Their names match the field names given to
 * InvoiceBatchesColumns.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.table;

import com.belverex.api.InvoiceBatchDto;
import com.belverex.csm.enums.InvoiceBatchStatusEnum;
import com.belverex.csm.invoicebatchesview.common.InvoiceBatchUtils;
import com.belverex.language.Currency;
import com.zenrarex.xvl.LocalDate;

import java.util.List;

public class InvoiceBatchRow {

    private int batchId;
    private String name;
    private LocalDate tillDate;
    private LocalDate appointmentTillDate;
    private InvoiceBatchStatusEnum statusEnum;
    private List<Integer> insurerIds;
    /**
     * Display names built from insurerIds, in the same order and with one entry per id.
     */
    private String[] insurers;
    /**
     * Holds the localized label of the batch type, not the enum itself.
     */
    private String typeEnum;
    private Currency currencyEnum;
    private int chargesNumber;
    private double chargeTotal;

    public InvoiceBatchRow() {
    }

    /**
     * Takes a snapshot of the DTO. Changes made to it later are not seen, except through the
     * insurer id list, which is kept by reference. The DTO's type must be non-null, because
     * local() is called on it.
     */
    public InvoiceBatchRow(InvoiceBatchDto invoiceBatchDto) {
        this.batchId = invoiceBatchDto.getId();
        this.name = invoiceBatchDto.getName();
        this.tillDate = invoiceBatchDto.getTillDate();
        this.appointmentTillDate = invoiceBatchDto.getAppointmentTillDate();
        this.statusEnum = invoiceBatchDto.getStatusEnum();
        this.insurerIds = invoiceBatchDto.getInsurerIds();
        this.insurers = toCompanyArray(invoiceBatchDto.getInsurerIds());
        this.typeEnum = invoiceBatchDto.getTypeEnum().local();
        this.currencyEnum = invoiceBatchDto.getCurrencyEnum();
        this.chargesNumber = invoiceBatchDto.getChargeNumbers();
        this.chargeTotal = invoiceBatchDto.getChargeTotal();
    }

    public int getBatchId() {
        return batchId;
    }

    public String getName() {
        return name;
    }

    public LocalDate getTillDate() {
        return tillDate;
    }

    public LocalDate getAppointmentTillDate() {
        return appointmentTillDate;
    }

    public InvoiceBatchStatusEnum getStatusEnum() {
        return statusEnum;
    }

    public List<Integer> getInsurerIds() {
        return insurerIds;
    }

    public String getTypeEnum() {
        return typeEnum;
    }

    public Currency getCurrencyEnum() {
        return currencyEnum;
    }

    public int getChargesNumber() {
        return chargesNumber;
    }

    public double getChargeTotal() {
        return chargeTotal;
    }

    public String[] getInsurers() {
        return insurers;
    }

    /**
     * A null id list gives an empty array. Otherwise each id is looked up in order, so ids [3, 7]
     * give a two-element array whose element 0 is the name for 3 and element 1 the name for 7.
     */
    public String[] toCompanyArray(List<Integer> ids) {
        if (ids == null) {
            return new String[0];
        }
        String[] companyArray = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            companyArray[i] = InvoiceBatchUtils.getCompanyNameWithIdByCompanyId(ids.get(i));
        }
        return companyArray;
    }
}
