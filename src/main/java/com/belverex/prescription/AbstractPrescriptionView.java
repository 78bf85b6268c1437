/*
 * Base for grid views of prescription data arranged in a column layout, with an action bar above a
 * multi-select grid. The constructor creates the layout, grid and action bar but attaches only the
 * layout to this group. The action bar and grid appear only after a subclass calls initializePage.
 * columnsConstructor builds the grid's column set: the caller's leading columns, then one group
 * column, then one text column per country.
 */
package com.belverex.prescription;

import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.Countries;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPrescriptionView<R> extends Group {

    protected final Grid<R> grid;
    /**
     * This shared static copy fixes the order of the country columns for every subclass.
     */
    public static final List<Countries> SORTED_COUNTRIES = new ArrayList<>(Countries.getSortedCountries());
    private final LinearLayout linearLayout;
    protected final LinearLayout actionBar;

    public AbstractPrescriptionView() {
        this.linearLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this);
        this.grid = new Grid<>();

        // The action bar is not placed in the layout until initializePage runs.
        this.actionBar = new LinearLayout(LinearLayout.Direction.ROW);

        this.grid
                .setClassName("prescription-mode")
                .setAllowMultiSelect(true)
                .setSuppressRowClickSelection(true)
                .setHeaderHeight(150, 30);
    }

    public BaseGrid.Column[] columnsConstructor(List<BaseGrid.Column> columnsListFirst, Language.Dictionary developerNameColumn, BaseGrid.CellStyleProvider<R> cellStyle) {
        int offset = 1;
        // Sizing example: 3 leading columns and 5 countries give an array of 9. Indexes 0–2 hold
        // the leading columns, 3 holds the group column and 4–8 hold the countries.
        BaseGrid.Column[] columnsTotal = columnsListFirst.toArray(new BaseGrid.Column[columnsListFirst.size() + SORTED_COUNTRIES.size() + offset]);
        // This overwrites the slot right after the copied leading columns, which toArray leaves
        // null.
        columnsTotal[columnsListFirst.size()] = BaseGrid.Column.createGroup(developerNameColumn);
        int columnSize = 40;
        for (int i = 0; i < SORTED_COUNTRIES.size(); i++) {
            Countries country = SORTED_COUNTRIES.get(i);
            columnsTotal[columnsListFirst.size() + offset + i] = BaseGrid.Column.createField(country, country.name(), BaseGrid.Type.TEXT).width(columnSize).setCellStyle(cellStyle);
        }
        return ToolsForDataEntry.constructColumns(columnsTotal);
    }

    /**
     * Must be called once after construction, and the order matters: the 50 px action bar with a
     * margin of 10 goes on top, then the grid fills the remaining space.
     */
    public void initializePage() {
        linearLayout.addChild(actionBar,
                LayoutSizedBox.fillWidthWithHeight(50, Unit.PX)
                        .setMargin(Indent.all(10)));
        linearLayout.addChild(grid, LayoutSizedBox.fill());
    }

}
