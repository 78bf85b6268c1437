/*
 * Chainable contract for a grid's selection, filter model, columns, click handlers and display
 * flags. Each setter returns the grid, so calls can be chained. Grid implements it, and
 * Grid.setupSubGrid hands its sub-grid out as this type.
 */
package com.zenrarex.xvl;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

public interface GridInterface<R> {

    GridInterface<R> setOnRowSelected(Consumer<R> value);

    GridInterface<R> setOnSelectionChanged(Runnable value);

    /**
     * A row is selected when the predicate matches it against any of the given rows. Grid tests
     * all of its rows, not only the filtered ones.
     */
    GridInterface<R> setSelectionByPredicate(List<R> selection, BiPredicate<R, R> predicate);

    GridInterface<R> setFilterModel(java.util.Map<String, BaseGrid.FilterModel> value);

    GridInterface<R> setColumns(BaseGrid.Column... columns);


    GridInterface<R> setOnDoubleClick(BiConsumer<Grid.SingleColumn, R> value);

    GridInterface<R> setOnClick(BiConsumer<Grid.SingleColumn, R> value);

    GridInterface<R> setAllowMultiSelect(boolean b);

    GridInterface<R> setShowFloatingFilter(boolean value);

    GridInterface<R> setSuppressRowClickSelection(boolean value);


    List<R> getSelection();

    void resetFilterModel();

    GridInterface<R> setSelection(List<R> selection);

    /**
     * Grid returns a copy, which later filter changes leave as it is.
     */
    java.util.Map<String, BaseGrid.FilterModel> getFilterModel();
}
