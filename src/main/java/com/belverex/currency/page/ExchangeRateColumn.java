/*
 * Defines the four columns of the exchange-rate grid, each built once when the enum loads from its
 * type, field name and English heading; the field names match the fields of ExchangeRateRow.
 */
package com.belverex.currency.page;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum ExchangeRateColumn implements Language.Dictionary {
    CURRENCY(BaseGrid.Type.TEXT, "currency", XVL.ENGLISH.is("Currency name")),
    START_DATE(BaseGrid.Type.TEXT, "from", XVL.ENGLISH.is("Start date")),
    END_DATE(BaseGrid.Type.TEXT, "to", XVL.ENGLISH.is("End date")),
    RATE(BaseGrid.Type.NUMERIC, "rate", XVL.ENGLISH.is("Rate"));

    private final String fieldName;
    private final BaseGrid.Column column;

    ExchangeRateColumn(BaseGrid.Type type, String fieldName, Language.Idiom... idioms) {
        this.fieldName = fieldName;
        setIdioms(idioms);
        column = BaseGrid.Column.createField(this, fieldName, type);
    }

    /**
     * Widths are reapplied on every call before the columns are collected from all constants of
     * this enum; the casts assume each column is a Grid.SingleColumn.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) CURRENCY.column).width(130);
        ((Grid.SingleColumn) START_DATE.column).width(150);
        ((Grid.SingleColumn) END_DATE.column).width(150);
        ((Grid.SingleColumn) RATE.column).width(120);
        return ToolsForDataEntry.constructColumns(ExchangeRateColumn.class,
                value -> value.column);
    }
}
