/*
 * Describes the columns of the insurer pricing history grid, one enum constant per column, with
 * each constant building its grid column from its type, field name, label and width. The static
 * constructColumns passes the enum class and a per-constant column getter to ToolsForDataEntry,
 * then caches the resulting array for every later call.
 */
package com.belverex.commissions.history.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

public enum InsurerPricingHistoryColumn {
    
    SELECT(BaseGrid.Type.TEXT, "select", "", 50),
    VERSION(BaseGrid.Type.TEXT, "version", "Version", 280),
    DATE(BaseGrid.Type.DATE, "date", "Date", 280),
    INITIATOR(BaseGrid.Type.TEXT, "initiator", "By", 280),
    REASON(BaseGrid.Type.TEXT, "reason", "Reason", 280),
    REVISION(BaseGrid.Type.TEXT, "revision", "Revision", 280),
    ;
    
    private final BaseGrid.Column column;
    private static BaseGrid.Column[] columns;

    InsurerPricingHistoryColumn(BaseGrid.Type fieldType, String fieldName, String label, int width) {
        this.column = BaseGrid.Column.createField(label, fieldName, fieldType).width(width);
    }

    /**
     * Each call makes the SELECT column a 30-wide checkbox column with a header checkbox,
     * overriding the constructor's width of 50. Only the first call builds the shared array.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30)
                .setCheckboxSelection(true)
                .setHeaderCheckboxSelection(true);
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(
                    InsurerPricingHistoryColumn.class, historyColumn -> historyColumn.column);
        }
        return columns;
    }
}
