/*
 * Defines the revisions grid columns, one constant per column, each built from a type, a field
 * name, a title and a width. constructColumns turns the constants into the array that the grid is
 * given.
 */
package com.belverex.csm.insurersave.revisions.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseGrid.Type;
import com.zenrarex.xvl.Grid;

public enum InsurerRevisionsColumn {

    SELECT(Type.TEXT, "select", "", 50),
    VERSION(Type.TEXT, "version", "Version", 100),
    DATE(Type.DATE, "date", "Date", 100),
    INITIATOR(Type.TEXT, "initiator", "By", 150),
    REASON(Type.TEXT, "reason", "Reason", 200),
    PUBLISHED(Type.TEXT, "published", "Published", 100),
    REVISION(Type.TEXT, "id", "Revision", 70)
    ;

    private final BaseGrid.Column column;
    private static BaseGrid.Column[] columns;

    InsurerRevisionsColumn(BaseGrid.Type type, String fieldName, String title, int width) {
        this.column = BaseGrid.Column.createField(title, fieldName, type).width(width);
    }

    /**
     * On every call, narrows the select column to width 30 and turns on row and header checkbox
     * selection before returning the array.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column)
                .width(30)
                .setCheckboxSelection(true)
                .setHeaderCheckboxSelection(true);
        // The array is built on the first call and cached in a static field, so later calls return
        // that same array.
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(InsurerRevisionsColumn.class, sc -> sc.column);
        }
        return columns;
    }
}
