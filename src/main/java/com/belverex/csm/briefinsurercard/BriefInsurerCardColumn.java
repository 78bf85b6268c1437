/*
 * Defines the two text columns of the brief insurer card grid, name and value, each 340 px wide.
 * The column array is built on the first call and cached in a static field for every later call.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

public enum BriefInsurerCardColumn {
    FIELD_NAME(BaseGrid.Type.TEXT, "fieldName", "Name", 340),
    FIELD_VALUE(BaseGrid.Type.TEXT, "fieldValue", "Value", 340);

    private static BaseGrid.Column[] columns;
    private final BaseGrid.Column column;

    /**
     * The field ids fieldName and fieldValue match the field names of BriefInsurerCardRow, which
     * is how each row's label and value are bound to these columns.
     */
    BriefInsurerCardColumn(BaseGrid.Type type, String fieldId, String localeAlias, int width) {
        this.column = BaseGrid.Column.createField(localeAlias, fieldId, type).width(width);
    }

    public static BaseGrid.Column[] constructColumns() {
        // Built only on the first call, so the wrapping settings below are applied once. Pre-line
        // white space keeps the newlines between excess-payment lines, and auto height lets the
        // row grow to fit them.
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(BriefInsurerCardColumn.class, con -> {
                ((Grid.SingleColumn) con.column)
                        .setAutoHeight(true)
                        .setWrapText(true)
                        .setResizable(false)
                        .setCellStyle(new BaseGrid.CellStyle().setWhiteSpace("pre-line"));
                return con.column;
            });
        }
        return columns;
    }
}
