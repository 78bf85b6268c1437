package com.zenrarex.xvl;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Android grid: no view element is created. It keeps its rows, the selection and the click and
 * selection listeners; the other setters keep nothing and return this.
 */
public class Grid<R> extends BaseGrid<R> {

    public static final String DEFAULT_CLASSNAME = "";

    // Kept so that the code (and a person, through the test host) can read the rows and select them.
    private List<R> rows = new java.util.ArrayList<>();
    private List<R> selection = new java.util.ArrayList<>();
    private Runnable onSelectionChanged;
    BiConsumer<SingleColumn, R> onClick;
    BiConsumer<SingleColumn, R> onDoubleClick;
    // The grid shown inside this grid's rows (setupSubGrid): its rows are the sub rows of this grid's rows.
    private Grid<Object> subGrid;

    public static class SingleColumn extends BaseSingleColumn {

        /**
         * The column type is not stored.
         */
        protected SingleColumn(Type t) {
        }

        public Grid.SingleColumn setMasterColumn() {
            return this;
        }


        public Grid.SingleColumn setCellRenderer(CellRenderer<?> renderer) {
            return this;
        }

        public Grid.SingleColumn setCellStyle(CellStyleProvider<?> p) {
            return this;
        }

    }

    @Override
    protected android.view.View createElement() {
        // An empty element: the grid draws nothing, but takes its place in the layout.
        return new android.view.View(Main.activity);
    }

    @Override
    public String getTableState() {
        return null;
    }

    @Override
    public Grid<R> setTableState(String state) {
        return this;
    }

    @Override
    public Grid<R> setOnStateChanged(Runnable listener) {
        return this;
    }

    @Override
    public Grid<R> setShowFloatingFilter(boolean show) {
        return this;
    }

    @Override
    public Grid<R> setHeaderHeight(int line, int value) {
        return this;
    }

    @Override
    public Grid<R> setSizeColumnsToFit(boolean fit) {
        return this;
    }

    @Override
    public Grid<R> setRowStyle(BaseGrid.CellStyleProvider<R> value) {
        return this;
    }

    @Override
    public Grid<R> setSuppressRowClickSelection(boolean value) {
        return this;
    }

    @Override
    public Grid<R> setSideBar(String value) {
        return this;
    }

    @Override
    public void closeToolPanel() {
    }

    @Override
    public Grid<R> setColumns(Column... columns) {
        return this;
    }

    @Override
    public Grid<R> setClassName(String className) {
        return this;
    }

    @Override
    public Grid<R> setAllowMultiSelect(boolean b) {
        return this;
    }

    @Override
    public List<R> getSelection() {
        return selection;
    }

    @Override
    public Grid<R> setSelection(List<R> selection) {
        this.selection = new java.util.ArrayList<>(selection);
        if (onSelectionChanged != null) onSelectionChanged.run();
        return this;
    }

    @Override
    public Grid<R> setSelectionByPredicate(List<R> selection, BiPredicate<R, R> predicate) {
        return this;
    }

    @Override
    public Grid<R> setOnDoubleClick(BiConsumer<SingleColumn, R> value) {
        this.onDoubleClick = value;
        return this;
    }

    @Override
    public Grid<R> setOnClick(BiConsumer<SingleColumn, R> value) {
        this.onClick = value;
        return this;
    }

    @Override
    public Grid<R> setPinnedTopRows(List<R> rows) {
        return this;
    }

    @Override
    public Grid<R> setPinnedBottomRows(List<R> rows) {
        return this;
    }

    @Override
    public Grid<R> suppressMovableColumns(boolean value) {
        return this;
    }


    @Override
    public void setColumnGroupVisible(BaseGrid.Column column, boolean visible) {
    }

    @Override
    public void editCell(R row, BaseGrid.Column column) {
    }

    @Override
    public Grid<R> setOnCellEditingStopped(java.lang.Runnable value) {
        return this;
    }

    @Override
    public Grid<R> setOnFilterChanged(Runnable value) {
        return this;
    }

    @Override
    public java.util.Map<String, FilterModel> getFilterModel() {
        return null;
    }

    @Override
    public void resetFilterModel() {
    }

    @Override
    public Grid<R> setFilterModel(java.util.Map<String, FilterModel> value) {
        return this;
    }


    @Override
    public Grid<R> setRows(List<R> rows) {
        this.rows = rows;
        if (subGrid != null) {
            List<Object> subRows = new java.util.ArrayList<>();
            for (R row : rows) {
                if (row instanceof SubRowsProvider) subRows.addAll(java.util.Arrays.asList(((SubRowsProvider<?>) row).getSubRows()));
            }
            subGrid.setRows(subRows);
        }
        return this;
    }


    @Override
    public List<R> getAllRows() {
        return rows;
    }


    @Override
    public List<R> getRowsAfterFilter() {
        return rows;
    }

    @Override
    public Grid<R> setOnRowSelected(Consumer<R> value) {
        return this;
    }

    @Override
    public Grid<R> setOnSelectionChanged(java.lang.Runnable value) {
        this.onSelectionChanged = value;
        return this;
    }

    @Override
    public Grid<R> enumerateDisplayed(Consumer<R> action) {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> GridInterface<U> setupSubGrid(boolean masterDetail, int autoGroupColumnDef) {
        subGrid = new Grid<>();
        return (GridInterface<U>) (GridInterface<?>) subGrid;
    }

}
