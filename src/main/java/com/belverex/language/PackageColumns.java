/*
 * Defines the grid columns for editing packages. Each constant builds one BaseGrid column at class
 * initialization with a field name, a type and a gray header. constructColumns then adds editors
 * and widths and puts a checkbox column in front, while getField and getColumn convert between
 * constants and their field strings. The column objects live in static enum state, so settings
 * applied by constructColumns stay on them for every later caller.
 */
package com.belverex.language;

import com.belverex.csm.insurersave.InsurerSaveUpdateTools;
import com.belverex.data.RecordStatus;
import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum PackageColumns implements Language.Dictionary {
    EXTERNAL_IDENTIFIER(BaseGrid.Type.TEXT,
            "externalIdentifier", XVL.ENGLISH.is("External Identifier")),

    PACKAGE_DEFINITION(BaseGrid.Type.TEXT, "packageDefinition",
            XVL.ENGLISH.is("Package definition")),

    RECORD_STATUS(BaseGrid.Type.TEXT, "recordStatus",
            XVL.ENGLISH.is("Package status"));

    private static final int COLUMN_WIDTH = 300;
    private final BaseGrid.Column column;

    /**
     * createField receives this constant together with its field name and type. The gray header
     * class is set once here for each column.
     */
    PackageColumns(BaseGrid.Type type, String field, Language.Idiom... idioms) {
        this.setIdioms(idioms);
        this.column = BaseGrid.Column.createField(this, field, type);
        ((Grid.SingleColumn) column).setHeaderClass("bg-color-gray");
    }

    /**
     * Edits the same column objects on every call, so repeated calls reapply identical settings
     * rather than building new columns. The record-status column gets a rich-select combo filled
     * from every RecordStatus value.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) EXTERNAL_IDENTIFIER.column).setCellEditor(BaseGrid.CellEditorsEnum.TEXT).width(COLUMN_WIDTH).setEditable(true);
        ((Grid.SingleColumn) PACKAGE_DEFINITION.column).setCellEditor(BaseGrid.CellEditorsEnum.TEXT).setEditable(true).width(COLUMN_WIDTH);
        ((Grid.SingleColumn) RECORD_STATUS.column).width(COLUMN_WIDTH).fillCombo(InsurerSaveUpdateTools.convertCollectionIntoColumnArray(RecordStatus.values())).setCellEditor(BaseGrid.CellEditorsEnum.RICH_SELECT);

        // The array holds one slot per constant plus slot 0 for the checkbox, so with three
        // constants it has four entries.
        BaseGrid.Column[] columns = new BaseGrid.Column[PackageColumns.values().length + 1];

        columns[0] = BaseGrid.Column.createField("", "checkbox", BaseGrid.Type.CHECK)
                .width(50)
                .setCheckboxSelection(true)
                .setSuppressMovable(true)
                .setResizable(false)
                .setCellStyle((f, e, v) -> new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.WHITE));
        // The results are copied into slots 1 onward. This relies on ToolsForDataEntry returning
        // no more columns than there are constants, otherwise the copy runs past the end of the
        // array.
        BaseGrid.Column[] adoptedColumns = ToolsForDataEntry.constructColumns(PackageColumns.class, column -> column.column);
        int i = 1;
        for (BaseGrid.Column column : adoptedColumns) {
            columns[i] = column;
            i++;
        }
        return columns;
    }

    /**
     * Returns the field name the column was created with. A null argument makes the switch throw
     * NullPointerException, and the trailing empty string is reached only for a constant with no
     * case.
     */
    public static String getField(PackageColumns dataEntryColumn) {
        switch (dataEntryColumn) {
            case EXTERNAL_IDENTIFIER:
                return ((Grid.SingleColumn) EXTERNAL_IDENTIFIER.column).getField();
            case PACKAGE_DEFINITION:
                return ((Grid.SingleColumn) PACKAGE_DEFINITION.column).getField();
            case RECORD_STATUS:
                return ((Grid.SingleColumn) RECORD_STATUS.column).getField();
        }
        return "";
    }

    /**
     * Inverse of getField for the three field names. Any other string returns null, and a null
     * string makes the switch throw NullPointerException.
     */
    public static PackageColumns getColumn(String externalTable) {
        switch (externalTable) {
            case "externalIdentifier":
                return EXTERNAL_IDENTIFIER;
            case "packageDefinition":
                return PACKAGE_DEFINITION;
            case "recordStatus":
                return RECORD_STATUS;
        }
        return null;
    }

}
