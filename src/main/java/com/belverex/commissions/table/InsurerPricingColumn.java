/*
 * Describes the insurer pricing grid's columns, one enum constant per column, each building a grid
 * column from its type, field name, label and width. The field names match the fields of
 * InsurerPricingRow except "select", which has no row field. constructColumns passes the enum
 * class and a per-constant column getter to ToolsForDataEntry and caches the array it returns in a
 * static field.
 */
package com.belverex.commissions.table;

import com.belverex.dataentry.ToolsForDataEntry;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;

public enum InsurerPricingColumn {

    /**
     * Given width 50 here, but constructColumns resets it to 30 and adds checkbox selection.
     */
    SELECT(BaseGrid.Type.TEXT, "select", "", 50),
    PACKAGE(BaseGrid.Type.TEXT, "insurerPackage", "Package", 100),
    COUNTRY(BaseGrid.Type.TEXT, "country", "Country", 100),
    VISIT_TYPE(BaseGrid.Type.TEXT, "visitType", "Visit type", 100),
    SPECIALTY(BaseGrid.Type.TEXT, "specialty", "Specialty", 100),
    PRICE_LIMIT(BaseGrid.Type.NUMERIC, "priceLimit", "Price Limit", 100),
    GOP(BaseGrid.Type.NUMERIC, "gop", "GOP", 100),
    /**
     * Dictionary-typed, unlike the numeric amount columns, because the row field holds a Currency.
     */
    PRICE_LIMIT_CURRENCY(BaseGrid.Type.DICTIONARY, "priceLimitCurrency", "Price Limit Currency", 150),
    BASE_FEE_FLAT(BaseGrid.Type.NUMERIC, "baseFeeFlat", "Fee Flat", 100),
    BASE_FEE_PERCENTAGE(BaseGrid.Type.NUMERIC, "baseFeePercentage", "Fee %", 100),
    BASE_COMMISSION_FLAT(BaseGrid.Type.NUMERIC, "baseCommissionFlat", "Handling Flat", 100),
    BASE_COMMISSION_PERCENTAGE(BaseGrid.Type.NUMERIC, "baseCommissionPercentage", "Handling %", 100),
    CLAIM_COMMISSION_FLAT(BaseGrid.Type.NUMERIC, "claimCommissionFlat", "Claim Handling Flat", 100),
    CLAIM_COMMISSION_PERCENTAGE(BaseGrid.Type.NUMERIC, "claimCommissionPercentage", "Claim Handling %", 100),
    EXTRA_FEE_FLAT(BaseGrid.Type.NUMERIC, "extraFeeFlat", "Extra Fee Flat", 100),
    EXTRA_FEE_PERCENTAGE(BaseGrid.Type.NUMERIC, "extraFeePercentage", "Extra Fee %", 100),
    EXTRA_COMMISSION_FLAT(BaseGrid.Type.NUMERIC, "extraCommissionFlat", "Extra Handling Flat", 100),
    EXTRA_COMMISSION_PERCENTAGE(BaseGrid.Type.NUMERIC, "extraCommissionPercentage", "Extra Handling %", 100),
    /**
     * The enum name and label say commission, but the field name is "chargeCurrency" so the column
     * binds to the row field of that name.
     */
    COMMISSION_CURRENCY(BaseGrid.Type.DICTIONARY, "chargeCurrency", "Commission Currency", 100);

    private final BaseGrid.Column column;
    private static BaseGrid.Column[] columns;

    InsurerPricingColumn(BaseGrid.Type fieldType, String fieldName, String label, int width) {
        this.column = BaseGrid.Column.createField(label, fieldName, fieldType).width(width);
    }

    /**
     * The SELECT checkbox setup runs on every call, before the null check. The column array is
     * built only on the first call and the same array is returned afterwards.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) SELECT.column).width(30)
                .setCheckboxSelection(true)
                .setHeaderCheckboxSelection(true);
        if (columns == null) {
            columns = ToolsForDataEntry.constructColumns(InsurerPricingColumn.class, insurerPricingColumn -> insurerPricingColumn.column);
        }
        return columns;
    }
}
