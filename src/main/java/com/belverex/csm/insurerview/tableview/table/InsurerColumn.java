/*
 * Defines the insurer table's columns. Each constant carries a grid column built from its type,
 * field id, header title and width, and keeps the field id for lookups. constructColumns turns all
 * constants into one column array, builds it only once, and returns the cached array afterwards.
 */
package com.belverex.csm.insurerview.tableview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

public enum InsurerColumn {

    SELECT(BaseGrid.Type.TEXT, "select", "", 30),
    ID(BaseGrid.Type.TEXT, "insurerId", "Id", 55),
    NAME(BaseGrid.Type.TEXT, "insurerName", "Name", 180),
    LAST_UPDATED(BaseGrid.Type.DATE, "lastUpdatedDate", "Last updated on", 150),
    LAST_MODIFIER(BaseGrid.Type.TEXT, "lastModifier", "Last updated by", 170);

    /**
     * Cached result of constructColumns, null until the first call and then shared by every
     * caller.
     */
    private static BaseGrid.Column[] columns = null;

    private final BaseGrid.Column column;

    private final String fieldId;

    InsurerColumn(final BaseGrid.Type type, final String fieldId, final String headerTitle, final int width) {
        this.column = BaseGrid.Column.createField(headerTitle, fieldId, type).width(width);
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).setCheckboxSelection(true).setHeaderCheckboxSelection(true);
        // The checkbox flags above are set on SELECT's column on every call, but the array is
        // built only on the first call, so later calls return the same array instance.
        if (InsurerColumn.columns == null) {
            InsurerColumn.columns = ToolsForDataEntry.constructColumns(InsurerColumn.class,
                    insurerColumn -> insurerColumn.column);
        }
        return InsurerColumn.columns;
    }
}
