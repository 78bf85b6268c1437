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

import com.belverex.language.FinanceLanguage;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Android grid: plain views in a scroll view, a header line with the shown columns' names and one
 * line per shown row (pinned top rows, rows, pinned bottom rows, each followed by its sub-grid's
 * rows). A tap on a cell selects its row (unless row click selection is suppressed) and calls the
 * click handler; a checkbox-selection column's check box toggles the row. Only the rows passing the
 * filter model (by column field) are shown; with floating filters shown, a line under the header holds
 * each filterable column's filter: typed (text: contains, number: equals) or a date column's range
 * picked. Setters of what is not drawn keep nothing and return this.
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
    private Runnable onFilterChanged;
    private Runnable onStateChanged;
    private java.util.Map<String, FilterModel> filterModel = new java.util.HashMap<>();
    private boolean showFloatingFilter;
    // The lines drawn before the rows: the header, and the filter line when shown.
    private int heads;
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
        // The type of the column's values, which gives its filter kind.
        Type type;

        protected SingleColumn(Type t) {
            this.type = t;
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

    /** Draws the header line, the filter line under it when shown, then the rows. */
    private void drawHeads() {
        table.removeAllViews();
        table.addView(line(null));
        if (showFloatingFilter) table.addView(filterLine());
        heads = table.getChildCount();
        draw();
    }

    /** Draws the rows again; the header and filter lines stay, so a filter being typed keeps its place. */
    private void draw() {
        if (master != null) {
            master.draw();
            return;
        }
        table.removeViews(heads, table.getChildCount() - heads);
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
                : style != null && style.backgroundColor != null ? android.graphics.Color.parseColor(style.backgroundColor) : android.graphics.Color.WHITE);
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
     * The filter line: under each shown column's header, its filter as its type implies: a text box
     * for text (contains) and numbers (equals), a from and a to date picked for dates (a range), the
     * chosen values of a set. A change updates the filter model, draws the rows again and runs the
     * filter-changed handler.
     */
    private android.view.View filterLine() {
        float unit = 3 * Screen.logicalScale;
        LinearLayout line = new LinearLayout(Main.activity);
        line.setBackgroundColor(0xfff3f3f3);
        for (SingleColumn column : columns) {
            if (column.hide) continue;
            if (column.checkboxSelection) {
                CheckBox box = new CheckBox(Main.activity);
                box.setVisibility(android.view.View.INVISIBLE);
                line.addView(box);
            }
            FilterModel model = filterModel.get(column.field);
            android.view.View cell;
            if (column.checkboxSelection || column.type == Type.CHECK) {
                cell = new TextView(Main.activity);
            } else if (column.type == Type.SET || column.type == Type.DICTIONARY) {
                TextView values = filterText(new TextView(Main.activity), unit);
                if (model != null && model.values != null) values.setText(String.join(", ", model.values));
                cell = values;
            } else if (column.type == Type.DATE || column.type == Type.DATETIME) {
                LinearLayout range = new LinearLayout(Main.activity);
                range.setOrientation(LinearLayout.VERTICAL);
                String[] ends = ends(model);
                for (int end = 0; end < 2; end++) {
                    TextView day = filterText(new TextView(Main.activity), unit);
                    day.setHint(end == 0 ? "\u2265" : "\u2264");
                    day.setText(ends[end]);
                    int which = end;
                    day.setOnClickListener(v -> pickDate(column, range, which));
                    range.addView(day);
                }
                cell = range;
            } else {
                EditText edit = filterText(new EditText(Main.activity), unit);
                if (column.type == Type.NUMERIC) edit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                        | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
                if (model != null && model.filter != null) edit.setText(model.filter);
                edit.addTextChangedListener(new android.text.TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(android.text.Editable text) {
                        String typed = text.toString().trim();
                        filterChanged(column, typed.isEmpty() ? null : column.type == Type.NUMERIC
                                ? FilterModel.number(FilterModel.Type.EQUALS, typed) : FilterModel.text(FilterModel.Type.CONTAINS, typed));
                    }
                });
                cell = edit;
            }
            cell.setLayoutParams(new LinearLayout.LayoutParams(Math.round((column.width == 0 ? 120 : column.width) * unit), LinearLayout.LayoutParams.WRAP_CONTENT));
            line.addView(cell);
        }
        return line;
    }

    private static <T extends TextView> T filterText(T text, float unit) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * unit);
        text.setTextColor(0xff222a33);
        text.setSingleLine(true);
        text.setPadding(Math.round(4 * unit), Math.round(3 * unit), Math.round(4 * unit), Math.round(3 * unit));
        return text;
    }

    /** The days (yyyy-mm-dd) from and to which a date filter lets rows through; null where it is open. */
    private static String[] ends(FilterModel model) {
        String[] ends = new String[2];
        if (model == null || model.type == null || model.dateFrom == null) return ends;
        FilterModel.Type type = model.getType();
        if (type != FilterModel.Type.LESS_THAT && type != FilterModel.Type.LESS_THAN_OR_EQUALS) ends[0] = day(model.dateFrom);
        if (type == FilterModel.Type.IN_RANGE) ends[1] = day(model.dateTo);
        else if (type != FilterModel.Type.GREATER_THAN && type != FilterModel.Type.GREATER_THAN_OR_EQUALS) ends[1] = day(model.dateFrom);
        return ends;
    }

    private static String day(String date) {
        return date == null || date.length() < 10 ? date : date.substring(0, 10);
    }

    /**
     * Opens a date picker for one end of the column's date range (0 from, 1 to); the day picked is
     * shown and makes the filter: a range with both ends, else from or up to the one end, else none.
     * Where the end has a day, the picker's Clear takes it off.
     */
    private void pickDate(SingleColumn column, LinearLayout range, int end) {
        TextView[] days = {(TextView) range.getChildAt(0), (TextView) range.getChildAt(1)};
        CharSequence shown = days[end].getText();
        LocalDate at = shown == null || shown.length() == 0 ? XVL.device.getCurrentDate(0) : LocalDate.parse(shown.toString());
        Consumer<String> set = picked -> {
            days[end].setText(picked);
            String from = days[0].getText().toString(), to = days[1].getText().toString();
            LocalTime midnight = LocalTime.of(0, 0);
            filterChanged(column, from.isEmpty() && to.isEmpty() ? null : from.isEmpty() ? FilterModel.date(FilterModel.Type.LESS_THAN_OR_EQUALS, LocalDateTime.of(LocalDate.parse(to), midnight).toString())
                    : to.isEmpty() ? FilterModel.date(FilterModel.Type.GREATER_THAN_OR_EQUALS, LocalDateTime.of(LocalDate.parse(from), midnight).toString())
                    : FilterModel.inDateRange(LocalDateTime.of(LocalDate.parse(from), midnight), LocalDateTime.of(LocalDate.parse(to), midnight)));
        };
        Month.FixedHoloDatePickerDialog picker = new Month.FixedHoloDatePickerDialog(Main.activity,
                (view, year, month, dayOfMonth) -> set.accept(LocalDate.of(year, month + 1, dayOfMonth).toString()), at.getYear(), at.getMonth() - 1, at.getDay(), false);
        if (shown != null && shown.length() > 0) picker.setButton(android.content.DialogInterface.BUTTON_NEUTRAL, XVL.formatter.format(FinanceLanguage.CLEAR), (dialog, which) -> set.accept(""));
        picker.show();
    }

    /** A filter set on the filter line (null: none): the rows are drawn again, the handler runs and the state changes. */
    private void filterChanged(SingleColumn column, FilterModel model) {
        if (model == null) filterModel.remove(column.field);
        else filterModel.put(column.field, model);
        draw();
        if (onFilterChanged != null) onFilterChanged.run();
        if (onStateChanged != null) onStateChanged.run();
    }

    /** Whether the row passes every filter of the model whose field a column shows. */
    private boolean passes(R row) {
        for (java.util.Map.Entry<String, FilterModel> entry : filterModel.entrySet()) {
            for (SingleColumn column : columns) {
                if (entry.getKey().equals(column.field) && !passes(column, entry.getValue(), row)) return false;
            }
        }
        return true;
    }

    /**
     * Whether the row's value in the column passes the filter: a set filter holds one of its items, a
     * text filter compares the text whatever the case, a number or date filter (by day) compares in
     * order, a range with its ends as the column's filter params say, or with both where the filter
     * line shows it (from and to, as its cells say). A text or number filter
     * without a value lets every row through.
     */
    private boolean passes(SingleColumn column, FilterModel model, R row) {
        if ("set".equals(model.filterType)) {
            for (String item : items(column, row)) if (model.values != null && java.util.Arrays.asList(model.values).contains(item)) return true;
            return false;
        }
        String value = value(column, row);
        if ("date".equals(model.filterType)) {
            if (value.isEmpty() || model.dateFrom == null) return model.dateFrom == null;
            String day = day(value);
            return holds(model.getType(), day.compareTo(day(model.dateFrom)), model.dateTo == null ? 0 : day.compareTo(day(model.dateTo)),
                    column.filterParams.inRangeInclusive || showFloatingFilter);
        }
        if (model.filter == null || model.filter.isEmpty()) return true;
        if ("number".equals(model.filterType)) {
            try {
                double wanted = Double.parseDouble(model.filter);
                return !value.isEmpty() && holds(model.getType(), Double.compare(Double.parseDouble(value), wanted),
                        model.filterTo == null ? 0 : Double.compare(Double.parseDouble(value), Double.parseDouble(model.filterTo)),
                        column.filterParams.inRangeInclusive || showFloatingFilter);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        String text = value.toLowerCase();
        String wanted = model.filter.toLowerCase();
        switch (model.getType()) {
            case EQUALS: return text.equals(wanted);
            case NOT_EQUALS: return !text.equals(wanted);
            case NOT_CONTAINS: return !text.contains(wanted);
            case START_WITH: return text.startsWith(wanted);
            case ENDS_WITH: return text.endsWith(wanted);
            default: return text.contains(wanted);
        }
    }

    /** Whether a value in this order to the filter's (and to its range's end) passes a filter of the type. */
    private static boolean holds(FilterModel.Type type, int order, int orderTo, boolean inclusive) {
        switch (type) {
            case EQUALS: return order == 0;
            case NOT_EQUALS: return order != 0;
            case LESS_THAT: return order < 0;
            case LESS_THAN_OR_EQUALS: return order <= 0;
            case GREATER_THAN: return order > 0;
            case GREATER_THAN_OR_EQUALS: return order >= 0;
            case IN_RANGE: return inclusive ? order >= 0 && orderTo <= 0 : order > 0 && orderTo < 0;
            default: return true;
        }
    }

    /** The row's property named by the column's field as texts: each item of a list or array, else the one value. */
    private List<String> items(SingleColumn column, R row) {
        Object value = null;
        java.lang.reflect.Field field = field(column, row);
        try {
            if (field != null) value = field.get(row);
        } catch (IllegalAccessException e) {
            // made accessible by field
        }
        if (value instanceof Object[]) value = java.util.Arrays.asList((Object[]) value);
        List<String> items = new java.util.ArrayList<>();
        if (value instanceof java.util.Collection) for (Object item : (java.util.Collection<?>) value) items.add(String.valueOf(item));
        else if (value != null) items.add(String.valueOf(value));
        return items;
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
        return String.join(", ", items(column, row));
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

    /** The grid's state: its filter model as JSON, each column field's filter with its fields by name. */
    @Override
    public String getTableState() {
        java.util.Map<String, Object> state = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, FilterModel> entry : filterModel.entrySet()) {
            FilterModel model = entry.getValue();
            java.util.Map<String, Object> filter = new java.util.HashMap<>();
            filter.put("filterType", model.filterType);
            filter.put("type", model.type);
            filter.put("filter", model.filter);
            filter.put("filterTo", model.filterTo);
            filter.put("dateFrom", model.dateFrom);
            filter.put("dateTo", model.dateTo);
            if (model.values != null) filter.put("values", java.util.Arrays.asList(model.values));
            state.put(entry.getKey(), filter);
        }
        return XVL.formatter.generateJSON(state);
    }

    /** Gives back a state that getTableState answered: its filter model is shown, then the filter-changed handler runs as on a filter change. */
    @Override
    @SuppressWarnings("unchecked")
    public Grid<R> setTableState(String state) {
        java.util.Map<String, FilterModel> model = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, java.util.Map<String, Object>> entry : ((java.util.Map<String, java.util.Map<String, Object>>) XVL.formatter.parseJSON(state)).entrySet()) {
            java.util.Map<String, Object> fields = entry.getValue();
            List<String> values = (List<String>) fields.get("values");
            FilterModel filter = FilterModel.set(values == null ? null : values.toArray(new String[0]));
            filter.filterType = (String) fields.get("filterType");
            filter.type = (String) fields.get("type");
            filter.filter = (String) fields.get("filter");
            filter.filterTo = (String) fields.get("filterTo");
            filter.dateFrom = (String) fields.get("dateFrom");
            filter.dateTo = (String) fields.get("dateTo");
            model.put(entry.getKey(), filter);
        }
        setFilterModel(model);
        if (onFilterChanged != null) onFilterChanged.run();
        return this;
    }

    @Override
    public Grid<R> setOnStateChanged(Runnable listener) {
        this.onStateChanged = listener;
        return this;
    }

    @Override
    public Grid<R> setShowFloatingFilter(boolean show) {
        this.showFloatingFilter = show;
        drawHeads();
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
        drawHeads();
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
            java.lang.reflect.Field field = field(column, row);
            field.set(row, parse(field.getType(), value));
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // made accessible by field; a value the field's type cannot hold leaves the field as it was
        }
        draw();
        if (onCellEditingStopped != null) onCellEditingStopped.run();
    }

    /** The edited text as a value of the field's type: a number or boolean parsed, else the text. */
    private static Object parse(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) return Integer.valueOf(value.trim());
        if (type == long.class || type == Long.class) return Long.valueOf(value.trim());
        if (type == double.class || type == Double.class) return Double.valueOf(value.trim());
        if (type == float.class || type == Float.class) return Float.valueOf(value.trim());
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value.trim());
        return value;
    }

    @Override
    public Grid<R> setOnCellEditingStopped(java.lang.Runnable value) {
        this.onCellEditingStopped = value;
        return this;
    }

    @Override
    public Grid<R> setOnFilterChanged(Runnable value) {
        this.onFilterChanged = value;
        return this;
    }

    /** A copy of the filter model, by column field, which later filter changes leave as it is. */
    @Override
    public java.util.Map<String, FilterModel> getFilterModel() {
        return new java.util.HashMap<>(filterModel);
    }

    @Override
    public void resetFilterModel() {
        setFilterModel(null);
    }

    /** Keeps a copy of the model (null: none) and shows it on the filter line and in the rows shown; the handler does not run. */
    @Override
    public Grid<R> setFilterModel(java.util.Map<String, FilterModel> value) {
        this.filterModel = value == null ? new java.util.HashMap<>() : new java.util.HashMap<>(value);
        drawHeads();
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
        List<R> passed = new java.util.ArrayList<>();
        for (R row : rows) if (passes(row)) passed.add(row);
        return passed;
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
