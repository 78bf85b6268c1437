/*
 * Defines the affiliate grid's columns, each built from a cell type, a field id, a header title
 * and a width. constructColumns makes the select column a checkbox column, gives the link column a
 * blue underlined style, then builds the column array from the enum constants once and returns
 * that cached array on every later call.
 */
package com.belverex.csm.affiliateview.tableview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

public enum AffiliateColumn {
    SELECT(BaseGrid.Type.TEXT, "select", "", 30),
    NAME(BaseGrid.Type.TEXT, "name", "Name", 150),
    LAST_UPDATED(BaseGrid.Type.DATE, "lastUpdatedDate", "Last updated on", 150),
    LAST_MODIFIER(BaseGrid.Type.TEXT, "lastModifier", "Last updated by", 150),
    LINK(BaseGrid.Type.TEXT, "link", "Link", 280);

    /**
     * The constructor builds this, and constructColumns casts it to Grid.SingleColumn for SELECT
     * and LINK. Those casts throw ClassCastException unless createField returns that type.
     */
    private final BaseGrid.Column column;

    @Getter
    private final String fieldId;
    private static BaseGrid.Column[] columns;

    AffiliateColumn(BaseGrid.Type type, String fieldId, String title, int width) {
        this.column = BaseGrid.Column.createField(title, fieldId, type).width(width);
        this.fieldId = fieldId;
    }

    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).setCheckboxSelection(true).setHeaderCheckboxSelection(true);

        ((Grid.SingleColumn) LINK.column).setCellStyle(new BaseGrid.CellStyle()
                .setColor(XVL.Colors.AD_BLUE)
                .setTextDecoration(BaseGrid.CellStyle.TextDecoration.UNDERLINE));

        // The styling above runs on every call, but the array is made only on the first call, so
        // all callers share one array.
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(AffiliateColumn.class,
                    affiliateColumn -> affiliateColumn.column);
        }

        return columns;
    }
}
