/*
 * Defines the columns of the invoice batches grid, one enum constant per column. Each constant
 * binds a row field name and a grid cell type to a header built from its English idiom.
 * constructColumns sets widths and visibility on those shared column objects and then builds the
 * column array in declaration order through ToolsForDataEntry.
 */
package com.belverex.csm.invoicebatchesview.invoicebatch.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public enum InvoiceBatchesColumns implements Language.Dictionary {

    /**
     * Has no idiom, so its header is empty; it serves as the checkbox selection column.
     */
    SELECT(BaseGrid.Type.TEXT, "select"),
    BATCH_ID(BaseGrid.Type.SET, "batchId", XVL.ENGLISH.is("Batch #")),
    NAME(BaseGrid.Type.TEXT, "name", XVL.ENGLISH.is("Name")),
    TILL_DATE(BaseGrid.Type.DATE, "tillDate", XVL.ENGLISH.is("Till date")),
    APPOINTMENT_TILL_DATE(BaseGrid.Type.DATE, "appointmentTillDate", XVL.ENGLISH.is("Appointment before")),
    /**
     * Shows the insurer names from InvoiceBatchRow.insurers, while IDS below points at the raw
     * insurer id list and stays hidden.
     */
    COMPANIES(BaseGrid.Type.SET, "insurers", XVL.ENGLISH.is("Companies")),
    IDS(BaseGrid.Type.SET, "insurerIds", XVL.ENGLISH.is("ID")),
    STATUS(BaseGrid.Type.SET, "statusEnum", XVL.ENGLISH.is("Status")),
    TYPE(BaseGrid.Type.SET, "typeEnum", XVL.ENGLISH.is("Type")),
    CURRENCY(BaseGrid.Type.SET, "currencyEnum", XVL.ENGLISH.is("Currency")),
    CHARGES_NUMBER(BaseGrid.Type.NUMERIC, "chargesNumber", XVL.ENGLISH.is("Charges number")),
    CHARGES_TOTAL(BaseGrid.Type.NUMERIC, "chargeTotal", XVL.ENGLISH.is("Charges total"));

    private final BaseGrid.Column column;

    InvoiceBatchesColumns(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
        this.setIdioms(idioms);
        // Registers the idioms first, because formatting this constant needs them. With no idioms
        // the header is an empty string.
        this.column = BaseGrid.Column.createField(CollectionUtils.isEmpty(Arrays.asList(idioms)) ? "" : XVL.formatter.format(this), fieldName, type);
    }

    /**
     * Changes the same column objects on each call, so repeat calls set the same values again and
     * do not add to them. Each cast assumes createField returned a Grid.SingleColumn.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30).setCheckboxSelection(true);
        ((Grid.SingleColumn) BATCH_ID.column).width(100);
        ((Grid.SingleColumn) NAME.column).width(200);
        ((Grid.SingleColumn) TILL_DATE.column).width(150);
        ((Grid.SingleColumn) APPOINTMENT_TILL_DATE.column).hidden(true);
        ((Grid.SingleColumn) STATUS.column).width(150);
        ((Grid.SingleColumn) COMPANIES.column).width(300);
        ((Grid.SingleColumn) IDS.column).hidden(true);
        ((Grid.SingleColumn) TYPE.column).width(130);
        ((Grid.SingleColumn) CURRENCY.column).width(100);
        ((Grid.SingleColumn) CHARGES_NUMBER.column).width(200);
        ((Grid.SingleColumn) CHARGES_TOTAL.column).width(200);

        // Column order comes from the enum declaration order, not from the order of the settings
        // above.
        return ToolsForDataEntry.constructColumns(InvoiceBatchesColumns.class, v -> v.column);
    }
}
