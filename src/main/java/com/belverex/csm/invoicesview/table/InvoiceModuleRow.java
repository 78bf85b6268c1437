/*
 * Immutable row model for the invoice grid; every value is copied out of an InvoiceReportDto when
 * the row is built. Currency and visit type are turned into strings at that point, using "" when
 * absent. filePath is kept on the row, though no column in InvoiceModuleColumns shows it.
 */
package com.belverex.csm.invoicesview.table;

import com.belverex.api.InvoiceReportDto;
import com.zenrarex.xvl.LocalDate;

public class InvoiceModuleRow {
    private final int invoiceId;
    private final String patient;
    private final LocalDate invoiceDate;
    private final String invoiceNumber;
    private final double amount;
    private final double amountInUSD;
    private final String currency;
    private final LocalDate appointmentDate;
    private final String visitType;
    private final String patientChargeTypeDescription;
    private final int appointmentId;
    private final int caseId;
    private final String filePath;
    private final String typeName;
    private final double totalAmountBeforeVAT;
    private final double vat;

    /**
     * Reads each value once, so later changes to the dto do not show in the row. A null dto throws
     * on the first getter call.
     */
    public InvoiceModuleRow(InvoiceReportDto invoiceReportDto) {
        this.invoiceId = invoiceReportDto.getInvoiceId();
        this.patient = invoiceReportDto.getPatient();
        this.invoiceDate = invoiceReportDto.getInvoiceDate();
        this.invoiceNumber = invoiceReportDto.getInvoiceNumber();
        this.amount = invoiceReportDto.getAmount();
        this.amountInUSD = invoiceReportDto.getAmountInUSD();
        // A missing currency becomes "" rather than null; otherwise the row stores the result of
        // the currency's local() call.
        this.currency = invoiceReportDto.getCurrency() == null ? "" : invoiceReportDto.getCurrency().local();
        this.appointmentDate = invoiceReportDto.getAppointmentDate();
        // Same rule as currency: a null visit type becomes "", otherwise the row stores its
        // local() text.
        this.visitType = invoiceReportDto.getVisitType() != null ? invoiceReportDto.getVisitType().local() : "";
        // Unlike currency and visit type, this and the other plain strings are copied without a
        // null check, so they hold whatever the dto returns.
        this.patientChargeTypeDescription = invoiceReportDto.getPatientChargeTypeDescription();
        this.appointmentId = invoiceReportDto.getAppointmentId();
        this.caseId = invoiceReportDto.getCaseId();
        this.filePath = invoiceReportDto.getFilePath();
        this.typeName = invoiceReportDto.getTypeName();
        this.totalAmountBeforeVAT = invoiceReportDto.getTotalAmountBeforeVAT();
        this.vat = invoiceReportDto.getVat();
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getCaseId() {
        return caseId;
    }

    public String getPatient() {
        return patient;
    }

    public LocalDate getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmountInUSD() {
        return amountInUSD;
    }

    public LocalDate getAppointmentDate() {
        return appointmentDate;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getPatientChargeTypeDescription() {
        return patientChargeTypeDescription;
    }

    /**
     * No column in InvoiceModuleColumns reads this field.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getTotalAmountBeforeVAT() {
        return totalAmountBeforeVAT;
    }

    public double getVat() {
        return vat;
    }
}
