/*
 * Defines the interpreter grid's columns, each constant fixing a field id, header text and width,
 * and builds the shared column array handed to the table.
 */
package com.belverex.csm.interpreterview.tableview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

public enum InterpreterColumn {
    /**
     * Untitled narrow column that constructColumns turns into the row and header selection
     * checkbox.
     */
    SELECT(BaseGrid.Type.TEXT, "select", "", 30),
    FIRST_NAME(BaseGrid.Type.TEXT, "firstName", "First name", 150),
    LAST_NAME(BaseGrid.Type.TEXT, "lastName", "Last name", 150),
    EMAIL(BaseGrid.Type.TEXT, "email", "Email", 150),
    LANGUAGES(BaseGrid.Type.TEXT, "languages", "Languages", 150),
    AVAILABILITY(BaseGrid.Type.TEXT, "availability", "Availability", 150);

    /**
     * Built on first call to constructColumns and reused by every later call.
     */
    private static BaseGrid.Column[] columns;
    private final BaseGrid.Column column;
    private final String fieldId;

    InterpreterColumn(BaseGrid.Type type, String fieldId, String headerName, int width) {
        column = BaseGrid.Column.createField(headerName, fieldId, type).width(width);
        this.fieldId = fieldId;
    }

    /**
     * The presenter compares this with a clicked column's field to spot name cells.
     */
    public String getFieldId() {
        return fieldId;
    }

    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).setCheckboxSelection(true).setHeaderCheckboxSelection(true);
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(InterpreterColumn.class, enumValue -> enumValue.column);
        }
        return columns;
    }
}
