/*
 * Defines the promo code grid's columns: each constant builds one BaseGrid.Column from a data
 * type, a row field name, a header caption and a width. constructColumns turns SELECT into a
 * checkbox selection column and gives CONDITION cells a green background when the row's condition
 * is ACTIVE. It then builds the column array on the first call only and returns that same cached
 * array afterwards.
 */
package com.belverex.csm.promocodeview.tableview.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.PromoCodeConditionEnum;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.XVL;

public enum PromoCodeColumn {

    SELECT(BaseGrid.Type.TEXT, "select", "", 50),
    CODE_KEY(BaseGrid.Type.TEXT, "key", "Code key", 100),
    CODE_NAME(BaseGrid.Type.TEXT, "name", "Code name", 150),
    CONDITION(BaseGrid.Type.TEXT, "condition", "Condition", 100),
    FROM_DATE(BaseGrid.Type.DATE, "from", "From date", 110),
    UNTIL_DATE(BaseGrid.Type.DATE, "until", "Until date", 110),
    DISCOUNT(BaseGrid.Type.TEXT, "discount", "Discount", 100),
    OWNER(BaseGrid.Type.TEXT, "owner", "Owner", 160);

    private final BaseGrid.Column column;

    PromoCodeColumn(BaseGrid.Type type, String fieldName, String column, int width) {
        // The caption (here the parameter named column) is the first argument to createField and
        // the field name is the second, so "Code key" is the header and "key" is the row field.
        this.column = BaseGrid.Column.createField(column, fieldName, type).width(width);
    }

    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30).setCheckboxSelection(true).setHeaderCheckboxSelection(true);

        ((Grid.SingleColumn) CONDITION.column).setCellStyle((BaseGrid.CellStyleProvider<PromoCodeRow>) (column, row, value) -> {

            // The check compares the row's enum value, not its formatted condition text, so the
            // green style does not depend on how the condition is displayed.
            return row.getCondition() == PromoCodeConditionEnum.ACTIVE
                ? new BaseGrid.CellStyle().setBackgroundColor(XVL.Colors.AD_GREEN)
                : new BaseGrid.CellStyle();
        });

        // Only the first call builds the array; the styling above is still applied to the shared
        // column objects on every call.
        if(columns == null){
            columns = ToolsForDataEntry.constructColumns(PromoCodeColumn.class, column -> column.column);
        }

        return columns;
    }

    private static BaseGrid.Column[] columns;
}
