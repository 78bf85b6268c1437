/*
 * Defines the columns of the batch content grid, one constant per column. Each constant builds its
 * BaseGrid.Column once, in the enum constructor, from a grid type, a row field name and optional
 * idioms for the header. constructColumns then sets widths and checkbox selection on those stored
 * columns and hands the enum class to ToolsForDataEntry.constructColumns, which reads each
 * constant's column through the given function. Because the columns live in the constants, width
 * settings stay on them between calls.
 */
package com.belverex.csm.invoicebatchesview.invoicebatchcontent.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public enum InvoiceBatchContentColumns implements Language.Dictionary {
    /**
     * SELECT passes no idioms, so its header text is empty; constructColumns turns it into the
     * 30-wide checkbox column used for row and header selection.
     */
    SELECT(BaseGrid.Type.TEXT, "select"),
    INVOICE_ID(BaseGrid.Type.NUMERIC, "invoiceId", XVL.ENGLISH.is("Invoice #")),
    INSURER_NAME(BaseGrid.Type.TEXT, "insurerName", XVL.ENGLISH.is("Insurer")),
    CHARGE_TYPE(BaseGrid.Type.TEXT, "chargeType", XVL.ENGLISH.is("Type")),
    CHARGE_AMOUNT(BaseGrid.Type.NUMERIC, "chargeAmount", XVL.ENGLISH.is("Amount")),
    CURRENCY(BaseGrid.Type.TEXT, "chargeCurrency", XVL.ENGLISH.is("Currency")),
    ORIGINAL_CHARGE_AMOUNT(BaseGrid.Type.NUMERIC, "originalAmount", XVL.ENGLISH.is("Original Amount")),
    ORIGINAL_CURRENCY(BaseGrid.Type.TEXT, "originalCurrency", XVL.ENGLISH.is("Original Currency")),
    TIMESTAMP(BaseGrid.Type.DATE, "timestamp", XVL.ENGLISH.is("Charge date")),
    STATUS(BaseGrid.Type.TEXT, "chargeStatus", XVL.ENGLISH.is("Charge status")),
    APPOINTMENT_ID(BaseGrid.Type.NUMERIC, "appointmentId", XVL.ENGLISH.is("Appointment #")),
    CASE_ID(BaseGrid.Type.NUMERIC, "caseId", XVL.ENGLISH.is("Case #")),
    PATIENT_FIRST_NAME(BaseGrid.Type.TEXT, "patientFirstName", XVL.ENGLISH.is("Patient first name")),
    PATIENT_LAST_NAME(BaseGrid.Type.TEXT, "patientLastName", XVL.ENGLISH.is("Patient last name")),
    PATIENT_ID_NUMBER(BaseGrid.Type.TEXT, "patientIdNumber", XVL.ENGLISH.is("Patient id")),
    POLICY_NUMBER(BaseGrid.Type.TEXT, "policyNumber", XVL.ENGLISH.is("Policy #")),
    CORPORATE_NAME(BaseGrid.Type.TEXT, "corporateName", XVL.ENGLISH.is("Corporate name")),
    FIRST_CONTACT_DATE(BaseGrid.Type.DATE, "firstContactDate", XVL.ENGLISH.is("First contact date")),
    APPOINTMENT_DATE(BaseGrid.Type.DATE, "appointmentDate", XVL.ENGLISH.is("Appointment date")),
    PREVIOUS_APPOINTMENT_STATUS(BaseGrid.Type.TEXT, "appointmentPreviousStatus", XVL.ENGLISH.is("Appointment status")),
    DOCTOR_CITY(BaseGrid.Type.TEXT, "doctorsCity", XVL.ENGLISH.is("Doctor city")),
    APPOINTMENT_COUNTRY(BaseGrid.Type.TEXT, "appointmentCountry", XVL.ENGLISH.is("Appointment country")),
    APPOINTMENT_PROBLEM(BaseGrid.Type.TEXT, "appointmentProblemDescription", XVL.ENGLISH.is("Problem description")),
    APPOINTMENT_SPECIALITY(BaseGrid.Type.TEXT, "appointmentSpeciality", XVL.ENGLISH.is("Appointment speciality")),
    VISIT_TYPE(BaseGrid.Type.TEXT, "visitType", XVL.ENGLISH.is("Visit type")),
    DUE_TIMESTAMP(BaseGrid.Type.DATE, "dueTimestamp", XVL.ENGLISH.is("Due date")),
    /**
     * EXCESS_AMOUNT and EXCESS_CURRENCY get no width in constructColumns, so they keep whatever
     * createField gives them.
     */
    EXCESS_AMOUNT(BaseGrid.Type.NUMERIC, "excessAmount", XVL.ENGLISH.is("Excess")),
    EXCESS_CURRENCY(BaseGrid.Type.TEXT, "excessCurrency", XVL.ENGLISH.is("Excess Currency")),
    EVENT_ID(BaseGrid.Type.NUMERIC, "eventId", XVL.ENGLISH.is("Event #")),
    EXTRAS_AMOUNT(BaseGrid.Type.NUMERIC, "extrasAmount", XVL.ENGLISH.is("Extras Amount")),
    EXTRAS_AMOUNT_CURRENCY(BaseGrid.Type.TEXT, "extrasCurrency", XVL.ENGLISH.is("Extras Currency")),
    BASIC_AMOUNT(BaseGrid.Type.NUMERIC, "basicAmount", XVL.ENGLISH.is("Basic Amount")),
    BASIC_AMOUNT_CURRENCY(BaseGrid.Type.TEXT, "basicAmountCurrency", XVL.ENGLISH.is("Basic Currency")),
    CHARGED_REASON(BaseGrid.Type.TEXT, "chargedReason", XVL.ENGLISH.is("Charged Reason"));

    /**
     * Built once per constant in the constructor; constructColumns only reconfigures it and never
     * replaces it.
     */
    private final BaseGrid.Column column;

    /**
     * Runs once per constant when the enum class initialises; idioms is an empty array when a
     * constant passes none.
     */
    InvoiceBatchContentColumns(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
        setIdioms(idioms);
        // Header text comes from XVL.formatter.format(this) only after setIdioms has stored this
        // constant's idioms; with no idioms the header is the empty string. For example, SELECT
        // gets "" while INVOICE_ID gets the text formatted from its English idiom "Invoice #".
        this.column = BaseGrid.Column.createField(CollectionUtils.isEmpty(Arrays.asList(idioms)) ? "" : XVL.formatter.format(this), fieldName, type);
    }

    /**
     * Casts each stored column to Grid.SingleColumn before setting its width, so a column of
     * another type would throw ClassCastException here. The same widths are reapplied on every
     * call, so calling it for each new grid leaves the settings unchanged.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30).setCheckboxSelection(true).setHeaderCheckboxSelection(true);
        ((Grid.SingleColumn) EVENT_ID.column).width(100);
        ((Grid.SingleColumn) INVOICE_ID.column).width(100);
        ((Grid.SingleColumn) INSURER_NAME.column).width(250);
        ((Grid.SingleColumn) CHARGE_TYPE.column).width(100);
        ((Grid.SingleColumn) CHARGE_AMOUNT.column).width(120);
        ((Grid.SingleColumn) ORIGINAL_CHARGE_AMOUNT.column).width(150);
        ((Grid.SingleColumn) TIMESTAMP.column).width(150);
        ((Grid.SingleColumn) DUE_TIMESTAMP.column).width(100);
        ((Grid.SingleColumn) CURRENCY.column).width(100);
        ((Grid.SingleColumn) ORIGINAL_CURRENCY.column).width(160);
        ((Grid.SingleColumn) STATUS.column).width(135);
        ((Grid.SingleColumn) APPOINTMENT_ID.column).width(135);
        ((Grid.SingleColumn) CASE_ID.column).width(100);
        ((Grid.SingleColumn) PATIENT_FIRST_NAME.column).width(250);
        ((Grid.SingleColumn) PATIENT_LAST_NAME.column).width(250);
        ((Grid.SingleColumn) PATIENT_ID_NUMBER.column).width(120);
        ((Grid.SingleColumn) POLICY_NUMBER.column).width(250);
        ((Grid.SingleColumn) CORPORATE_NAME.column).width(220);
        ((Grid.SingleColumn) FIRST_CONTACT_DATE.column).width(150);
        ((Grid.SingleColumn) APPOINTMENT_DATE.column).width(150);
        ((Grid.SingleColumn) PREVIOUS_APPOINTMENT_STATUS.column).width(220);
        ((Grid.SingleColumn) DOCTOR_CITY.column).width(220);
        ((Grid.SingleColumn) APPOINTMENT_COUNTRY.column).width(220);
        ((Grid.SingleColumn) APPOINTMENT_PROBLEM.column).width(220);
        ((Grid.SingleColumn) APPOINTMENT_SPECIALITY.column).width(220);
        ((Grid.SingleColumn) VISIT_TYPE.column).width(100);
        ((Grid.SingleColumn) EXTRAS_AMOUNT.column).width(150);
        ((Grid.SingleColumn) EXTRAS_AMOUNT_CURRENCY.column).width(150);
        ((Grid.SingleColumn) BASIC_AMOUNT.column).width(150);
        ((Grid.SingleColumn) BASIC_AMOUNT_CURRENCY.column).width(150);
        ((Grid.SingleColumn) CHARGED_REASON.column).width(150);

        // The mapping function pulls each constant's stored column; which constants are used and
        // in what order is decided inside ToolsForDataEntry.constructColumns.
        return ToolsForDataEntry.constructColumns(InvoiceBatchContentColumns.class, (columns) -> columns.column);
    }
}
