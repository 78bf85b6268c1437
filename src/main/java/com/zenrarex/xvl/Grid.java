package com.zenrarex.xvl;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Android grid: plain views in a scroll view, a header line with the shown columns' names and one
 * line per shown row (pinned top rows, rows, pinned bottom rows, each followed by its sub-grid's
 * rows). A tap on a cell selects its row (unless row click selection is suppressed) and calls the
 * click handler; a checkbox-selection column's check box toggles the row. Setters of what is not
 * drawn keep nothing and return this.
 */
public class Grid<R> extends BaseGrid<R> {

    public static final String DEFAULT_CLASSNAME = "";

    private List<R> rows = new java.util.ArrayList<>();
    private List<R> pinnedTopRows = new java.util.ArrayList<>();
    private List<R> pinnedBottomRows = new java.util.ArrayList<>();
    private List<R> selection = new java.util.ArrayList<>();
    private List<SingleColumn> columns = new java.util.ArrayList<>();
    private Runnable onSelectionChanged;
    private Consumer<R> onRowSelected;
    private CellStyleProvider<R> rowStyle;
    private boolean multiSelect;
    private boolean suppressRowClickSelection;
    BiConsumer<SingleColumn, R> onClick;
    BiConsumer<SingleColumn, R> onDoubleClick;
    private Runnable onCellEditingStopped;
    // The grid shown inside this grid's rows (setupSubGrid): its rows are the sub rows of this grid's rows.
    private Grid<Object> subGrid;
    // The grid whose lines show this sub-grid's rows.
    private Grid<?> master;
    // The lines; set by createElement, which runs in the constructor, before the initializers above.
    private LinearLayout table;
    // The cell tapped last and when, for a double tap.
    private List<Object> lastTap;
    private long lastTapTime;

    public static class SingleColumn extends BaseSingleColumn {
        CellRenderer<?> renderer;
        CellStyleProvider<?> cellStyleProvider;

        /**
         * The column type is not stored.
         */
        protected SingleColumn(Type t) {
        }

        public Grid.SingleColumn setMasterColumn() {
            return this;
        }


        public Grid.SingleColumn setCellRenderer(CellRenderer<?> renderer) {
            this.renderer = renderer;
            return this;
        }

        public Grid.SingleColumn setCellStyle(CellStyleProvider<?> p) {
            this.cellStyleProvider = p;
            return this;
        }

    }

    @Override
    protected android.view.View createElement() {
        table = new LinearLayout(Main.activity);
        table.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView wide = new HorizontalScrollView(Main.activity);
        wide.addView(table);
        // The toolkit places its views itself, so no measure pass of the window reaches the lines:
        // they are measured here when the element is placed anew, and by draw.
        ScrollView scroll = new ScrollView(Main.activity) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                if (changed) measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
                super.onLayout(changed, left, top, right, bottom);
            }
        };
        scroll.addView(wide);
        return scroll;
    }

    private void draw() {
        if (master != null) {
            master.draw();
            return;
        }
        table.removeAllViews();
        table.addView(line(null));
        List<R> shown = new java.util.ArrayList<>(pinnedTopRows);
        shown.addAll(getRowsAfterFilter());
        shown.addAll(pinnedBottomRows);
        for (R row : shown) {
            table.addView(line(row));
            if (subGrid != null && row instanceof SubRowsProvider) {
                for (Object subRow : ((SubRowsProvider<?>) row).getSubRows()) table.addView(subGrid.line(subRow));
            }
        }
        nativeWidget.measure(android.view.View.MeasureSpec.makeMeasureSpec(nativeWidget.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(nativeWidget.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        nativeWidget.layout(nativeWidget.getLeft(), nativeWidget.getTop(), nativeWidget.getRight(), nativeWidget.getBottom());
    }

    /**
     * The header line (row null) or a row's line: a text per shown column, after a check box in a
     * checkbox-selection column, coloured by the row and cell style. Sizes are in units (3 *
     * logicalScale pixels of this element).
     */
    @SuppressWarnings("unchecked")
    private android.view.View line(R row) {
        float unit = 3 * Screen.logicalScale;
        LinearLayout line = new LinearLayout(Main.activity);
        CellStyle style = row == null || rowStyle == null ? null : rowStyle.accept(null, row, null);
        line.setBackgroundColor(row == null ? 0xffe3e3e3 : selection.contains(row) ? 0xffc6dcf5
                : style != null && style.backgroundColor != null ? android.graphics.Color.parseColor(style.backgroundColor) : 0xffffffff);
        line.setPadding(master == null ? 0 : Math.round(20 * unit), 0, 0, Math.round(unit));
        for (SingleColumn column : columns) {
            if (column.hide) continue;
            if (column.checkboxSelection) {
                CheckBox box = new CheckBox(Main.activity);
                box.setChecked(row != null && selection.contains(row));
                // The header's box only keeps the column's place.
                box.setVisibility(row == null ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
                box.setOnClickListener(v -> toggle(row));
                line.addView(box);
            }
            TextView cell = new TextView(Main.activity);
            String text = row == null ? column.headerName : text(column, row);
            cell.setText(text);
            CellStyle cellStyle = row == null || column.cellStyleProvider == null ? null : ((CellStyleProvider<R>) column.cellStyleProvider).accept(column, row, text);
            if (cellStyle != null && cellStyle.backgroundColor != null) cell.setBackgroundColor(android.graphics.Color.parseColor(cellStyle.backgroundColor));
            cell.setTypeface(row == null ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * unit);
            cell.setTextColor(0xff222a33);
            cell.setSingleLine(true);
            cell.setEllipsize(android.text.TextUtils.TruncateAt.END);
            cell.setPadding(Math.round(4 * unit), Math.round(6 * unit), Math.round(4 * unit), Math.round(6 * unit));
            cell.setLayoutParams(new LinearLayout.LayoutParams(Math.round((column.width == 0 ? 120 : column.width) * unit), LinearLayout.LayoutParams.WRAP_CONTENT));
            if (row != null) cell.setOnClickListener(v -> tap(column, row));
            line.addView(cell);
        }
        return line;
    }

    /**
     * The cell renderer's text without its markup, where the column has one, else the cell's value.
     */
    @SuppressWarnings("unchecked")
    private String text(SingleColumn column, R row) {
        String text = value(column, row);
        if (column.renderer == null) return text;
        String html = ((CellRenderer<R>) column.renderer).render(column, row, text);
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }

    /** The row's property named by the column's field; a list or array gives its items joined by ", ". */
    private String value(SingleColumn column, R row) {
        Object value = null;
        java.lang.reflect.Field field = field(column, row);
        try {
            if (field != null) value = field.get(row);
        } catch (IllegalAccessException e) {
            // made accessible by field
        }
        if (value instanceof Object[]) value = java.util.Arrays.asList((Object[]) value);
        if (value instanceof java.util.Collection) return ((java.util.Collection<?>) value).stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(", "));
        return value == null ? "" : String.valueOf(value);
    }

    /** The row's property named by the column's field, declared in its class or a superclass, or null. */
    private java.lang.reflect.Field field(SingleColumn column, Object row) {
        for (Class<?> type = row.getClass(); type != null && column.field != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(column.field);
                field.setAccessible(true);
                return field;
            } catch (ReflectiveOperationException e) {
                // declared further up
            }
        }
        return null;
    }

    /** A tap on a row's check box: in a multi-selection it adds or removes the row, else it selects only the row or none. */
    private void toggle(R row) {
        List<R> selected = new java.util.ArrayList<>(multiSelect ? selection : java.util.Collections.emptyList());
        if (selection.contains(row)) selected.remove(row);
        else selected.add(row);
        setSelection(selected);
    }

    private void tap(SingleColumn column, R row) {
        if (!suppressRowClickSelection) setSelection(java.util.Collections.singletonList(row));
        if (onClick != null) onClick.accept(column, row);
        List<Object> cell = java.util.Arrays.asList(column, row);
        long now = SystemClock.uptimeMillis();
        if (onDoubleClick != null && cell.equals(lastTap) && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) onDoubleClick.accept(column, row);
        lastTap = cell;
        lastTapTime = now;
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
        this.rowStyle = value;
        return this;
    }

    @Override
    public Grid<R> setSuppressRowClickSelection(boolean value) {
        this.suppressRowClickSelection = value;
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
        this.columns = new java.util.ArrayList<>();
        for (Column column : columns) {
            if (column instanceof GroupColumn) java.util.Collections.addAll(this.columns, ((GroupColumn) column).getChildren());
            else this.columns.add((SingleColumn) column);
        }
        draw();
        return this;
    }

    @Override
    public Grid<R> setClassName(String className) {
        return this;
    }

    @Override
    public Grid<R> setAllowMultiSelect(boolean b) {
        this.multiSelect = b;
        return this;
    }

    @Override
    public List<R> getSelection() {
        return selection;
    }

    @Override
    public Grid<R> setSelection(List<R> selection) {
        List<R> old = this.selection;
        this.selection = new java.util.ArrayList<>(selection);
        draw();
        if (onRowSelected != null) {
            for (R row : old) if (!this.selection.contains(row)) onRowSelected.accept(row);
            for (R row : this.selection) if (!old.contains(row)) onRowSelected.accept(row);
        }
        if (onSelectionChanged != null) onSelectionChanged.run();
        return this;
    }

    @Override
    public Grid<R> setSelectionByPredicate(List<R> selection, BiPredicate<R, R> predicate) {
        List<R> selected = new java.util.ArrayList<>();
        for (R row : rows) {
            for (R wanted : selection) {
                if (predicate.test(row, wanted)) {
                    selected.add(row);
                    break;
                }
            }
        }
        return setSelection(selected);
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
        this.pinnedTopRows = rows;
        draw();
        return this;
    }

    @Override
    public Grid<R> setPinnedBottomRows(List<R> rows) {
        this.pinnedBottomRows = rows;
        draw();
        return this;
    }

    @Override
    public Grid<R> suppressMovableColumns(boolean value) {
        return this;
    }


    @Override
    public void setColumnGroupVisible(BaseGrid.Column column, boolean visible) {
    }

    /**
     * Opens the column's editor on the row's cell: a pick list of the editor parameters' values
     * for a select editor, else a text box holding the cell's value. The value chosen or typed
     * goes into the row's field, the lines are drawn again, then the editing-stopped handler runs.
     */
    @Override
    public void editCell(R row, BaseGrid.Column column) {
        SingleColumn edited = (SingleColumn) column;
        if (edited.getCellEditor() == null) return;
        if (edited.getCellEditor().isCombo()) {
            String[] values = edited.cellEditorParams == null ? new String[0] : edited.cellEditorParams.values;
            new AlertDialog.Builder(Main.activity).setItems(values, (dialog, which) -> stopEditing(edited, row, values[which])).create().show();
        } else {
            EditText edit = new EditText(Main.activity);
            edit.setText(value(edited, row));
            new AlertDialog.Builder(Main.activity).setView(edit)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> stopEditing(edited, row, edit.getText().toString())).create().show();
        }
    }

    private void stopEditing(SingleColumn column, R row, String value) {
        try {
            field(column, row).set(row, value);
        } catch (IllegalAccessException e) {
            // made accessible by field
        }
        draw();
        if (onCellEditingStopped != null) onCellEditingStopped.run();
    }

    @Override
    public Grid<R> setOnCellEditingStopped(java.lang.Runnable value) {
        this.onCellEditingStopped = value;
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
        // Rows that are no longer shown are no longer selected.
        List<R> kept = new java.util.ArrayList<>(selection);
        kept.retainAll(rows);
        selection = kept;
        if (subGrid != null) {
            List<Object> subRows = new java.util.ArrayList<>();
            for (R row : rows) {
                if (row instanceof SubRowsProvider) subRows.addAll(java.util.Arrays.asList(((SubRowsProvider<?>) row).getSubRows()));
            }
            subGrid.setRows(subRows);
        }
        draw();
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
        this.onRowSelected = value;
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
        subGrid.master = this;
        return (GridInterface<U>) (GridInterface<?>) subGrid;
    }

}
