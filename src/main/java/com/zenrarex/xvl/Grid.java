package com.zenrarex.xvl;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Android grid: no view element is created and the setters keep none of their values. Getters
 * return null. Some setters return this and others null.
 */
public class Grid<R> extends BaseGrid<R> {

    public static final String DEFAULT_CLASSNAME = "";

    public static class SingleColumn extends BaseSingleColumn {

        /**
         * The column type is not stored.
         */
        protected SingleColumn(Type t) {
        }

        public Grid.SingleColumn setMasterColumn() {
            return null;
        }


        public Grid.SingleColumn setCellRenderer(CellRenderer<?> renderer) {
            return null;
        }

        public Grid.SingleColumn setCellStyle(CellStyleProvider<?> p) {

            return null;
        }

    }

    @Override
    protected android.view.View createElement() {
        return null;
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

        return null;
    }

    @Override
    public Grid<R> setSizeColumnsToFit(boolean fit) {
        return this;
    }

    @Override
    public Grid<R> setRowStyle(BaseGrid.CellStyleProvider<R> value) {
        return null;
    }

    @Override
    public Grid<R> setSuppressRowClickSelection(boolean value) {
        return null;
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
        return null;
    }

    @Override
    public Grid<R> setAllowMultiSelect(boolean b) {
        return this;
    }

    @Override
    public List<R> getSelection() {
        return null;
    }

    @Override
    public Grid<R> setSelection(List<R> selection) {
        return this;
    }

    @Override
    public Grid<R> setSelectionByPredicate(List<R> selection, BiPredicate<R, R> predicate) {
        return null;
    }

    @Override
    public Grid<R> setOnDoubleClick(BiConsumer<SingleColumn, R> value) {
        return null;
    }

    @Override
    public Grid<R> setOnClick(BiConsumer<SingleColumn, R> value) {
        return null;
    }

    @Override
    public Grid<R> setPinnedTopRows(List<R> rows) {
        return null;
    }

    @Override
    public Grid<R> setPinnedBottomRows(List<R> rows) {
        return null;
    }

    @Override
    public Grid<R> suppressMovableColumns(boolean value) {
        return null;
    }


    @Override
    public void setColumnGroupVisible(BaseGrid.Column column, boolean visible) {
    }

    @Override
    public void editCell(R row, BaseGrid.Column column) {
    }

    @Override
    public Grid<R> setOnCellEditingStopped(java.lang.Runnable value) {
        return null;
    }

    @Override
    public Grid<R> setOnFilterChanged(Runnable value) {
        return null;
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
        return null;
    }


    @Override
    public Grid<R> setRows(List<R> rows) {
        return this;
    }


    @Override
    public List<R> getAllRows() {
        return null;
    }


    @Override
    public List<R> getRowsAfterFilter() {
        return null;
    }

    @Override
    public Grid<R> setOnRowSelected(Consumer<R> value) {
        return null;
    }

    @Override
    public Grid<R> setOnSelectionChanged(java.lang.Runnable value) {
        return null;
    }

    @Override
    public Grid<R> enumerateDisplayed(Consumer<R> action) {
        return this;
    }

    @Override
    public <U> GridInterface<U> setupSubGrid(boolean masterDetail, int autoGroupColumnDef) {
        return null;
    }

}
