package com.zenrarex.xvl;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

//R is a model for the row
public abstract class BaseGrid<R> extends View.NativeView implements GridInterface<R>{
    /**
     * Whether the cell's value is copied to the clipboard on click.
     */
    protected boolean copyOnClick;

    /**
     * Whether the cell's value is copied to the clipboard on click.
     * @param copyOnClick do you want to have the copy action enabled?
     */
    public Grid<R> setCopyOnClick(boolean copyOnClick){
        // Stored for the concrete grid to read when it renders; this setter does nothing else.
        this.copyOnClick = copyOnClick;
        // The cast assumes every concrete subclass is a Grid<R>, so the setters can chain.
        return (Grid<R>) this;
    }

    /**
     * Enumerates over the displayed records.
     */
    public abstract Grid<R> enumerateDisplayed(Consumer<R> consumer);

    /**
     * @return all the rows of the grid
     */
    public abstract List<R> getAllRows();

    /**
     * Returns all rows after the filters, sort etc have been applied.
     *
     * @return All the rows after being filtered
     */
    public abstract List<R> getRowsAfterFilter();

    /**
     * Dynamically set the style of each row based on a callback
     */
    public abstract Grid<R> setRowStyle(CellStyleProvider<R> styleProvider);

    /**
     * Sets a callback run when the filter changes.
     */
    public abstract Grid<R> setOnFilterChanged(Runnable runnable);

    /**
     * Add a callback to grid state change operations.
     */
    public abstract Grid<R> setOnStateChanged(Runnable onStateChanged);

    //----------------------------------------------------- Settings ---------------------------------//

    /**
     * Sets the height of the header row and group header row(s).
     */
    public abstract Grid<R> setHeaderHeight(int groupLevel, int height);

    public abstract String getTableState();

    public abstract Grid<R> setTableState(String state);

    /**
     * If true, the drag and drop that can be used to move columns around is stopped.
     * Default false
     */
    public abstract Grid<R> suppressMovableColumns(boolean hideTopDownAutoScrollBar);

    /**
     * <p>It can be set to true to have columns scale to fill the width of the screen.
     *
     * <p>The default value is false.</p>
     */
    public abstract Grid<R> setSizeColumnsToFit(boolean sizeColumnsToFit);

    /**
     * Add the grid sidebar menu.
     * @param config the side bar configuration
     */
    public abstract Grid<R> setSideBar(String config);

    //----------------------------------------------------- Data ---------------------------------//

    /**
     * sets the records to be the data of the grid. Calling again will overwrite all
     * existing data in the grid with the new data.
     */
    public abstract Grid<R> setRows(List<R> rows);

    /**
     * <p>Sets the records to have their content pinned at the top of the grid rows.</p>
     * calling again will overwrite all existing data pinned in the grid.
     */
    public abstract Grid<R> setPinnedTopRows(List<R> rows);

    /**
     * <p>Sets the records to have their content pinned at the bottom of the grid rows.</p>
     *
     * calling again will overwrite all existing data pinned in the grid.
     */
    public abstract Grid<R> setPinnedBottomRows(List<R> rows);

    //----------------------------------------------------- Cells ---------------------------------//

    /**
     * Sets up a grid shown inside the grid's rows.
     */
    public abstract <U> GridInterface<U> setupSubGrid(boolean useGroup, int height);

    /**
     * Sets the css class name of the grid.
     */
    public abstract Grid<R> setClassName(String cssClassName);

    /**
     * Calls the editing state of a cell on a specified Row Node and Column.
     */
    public abstract void editCell(R rowNode, Column column);

    /**
     * A callback that notifies the Grid that the editing state of the cell value is stopped.
     */
    public abstract Grid<R> setOnCellEditingStopped(Runnable onCellEditingStopped);

    //----------------------------------------------------- Columns ---------------------------------//

    /**
     * Method to programmatically set groups visibility
     */
    public abstract void setColumnGroupVisible(Column column, boolean visible);

    //----------------------------------------------------- Actions ---------------------------------//

    /**
     * Close the tool panel.
     */
    public abstract void closeToolPanel();

    /**
     * A filter description whose fields are plain strings; the constructors are private, so build
     * one through the static factories.
     */
    public static class FilterModel{
        public enum DataType{
            TEXT, NUMBER, DATE, SET
        }

        /**
         * Each constant carries the string form that is stored in the type field and looked up
         * again by getEnum.
         */
        public enum Type{
            /**
             * Equals filter condition
             */
            EQUALS("equals"),
            /**
             * Not equal filter condition
             */
            NOT_EQUALS("notEqual"),
            /**
             * Contains filter condition
             */
            CONTAINS("contains"),
            /**
             * Not contains filter condition
             */
            NOT_CONTAINS("notContains"),
            /**
             * Starts with filter condition
             */
            START_WITH("startsWith"),
            /**
             * Ends with filter condition
             */
            ENDS_WITH("endsWith"),
            /**
             * Less than filter condition
             */
            LESS_THAT("lessThan"),
            /**
             * Less than or equals filter condition
             */
            LESS_THAN_OR_EQUALS("lessThanOrEqual"),
            /**
             * Greater than filter condition
             */
            GREATER_THAN("greaterThan"),
            /**
             * Greater than or equals filter condition
             */
            GREATER_THAN_OR_EQUALS("greaterThanOrEqual"),
            /**
             * In range filter condition
             */
            IN_RANGE("inRange"),
            /**
             * Empty filter condition
             */
            CHOOSE_ONE("empty");

            private final String value;

            /**
             * Reverse lookup by string form, for example "lessThan" gives LESS_THAT. An unknown or
             * null value throws IllegalArgumentException.
             */
            public static Type getEnum(String type){
                for(Type t : values()){
                    if(t.getValue().equals(type))
                        return t;
                }

                // This also covers set filters, whose type field is never assigned.
                throw new IllegalArgumentException();
            }

            Type(String v) {
                value = v;
            }

            public String getValue() {
                return value;
            }

        }

        /**
         * Lower-cased DataType name, for example NUMBER becomes "number".
         */
        String filterType;
        String type;
        String filter;
        String filterTo;
        String dateFrom;
        String dateTo;
        String[] values;

        /**
         * Used only for set filters, which carry values instead of a type and filter.
         */
        private FilterModel(DataType type){
            setFilterType(type);
        }

        /**
         * Single-value form for TEXT and NUMBER only. DATE must go through the four-argument
         * constructor, and SET through the type-only one.
         */
        private FilterModel(DataType type, Type trinityType, String filter){
            if (type== DataType.DATE || type== DataType.SET)
                throw new IllegalArgumentException("This constructor does not support "+type.name());

            setFilterType(type);
            setType(trinityType);
            this.filter = filter;
        }

        /**
         * The two strings go into dateFrom and dateTo, not into filter and filterTo.
         */
        private FilterModel(DataType type, Type trinityType, String filter, String filterTo){
            setFilterType(type);
            setType(trinityType);
            this.dateFrom = filter;
            this.dateTo = filterTo;
        }

        public static FilterModel text(Type trinityType, String filter){
            return new FilterModel(DataType.TEXT, trinityType, filter);
        }

        public static FilterModel number(Type trinityType, String filter){
            return new FilterModel(DataType.NUMBER, trinityType, filter);
        }

        /**
         * The varargs array is stored as given, and an empty call gives an empty array.
         */
        public static FilterModel set(String...values){
            FilterModel filterModel = new FilterModel(DataType.SET);
            filterModel.setValues(values);
            return filterModel;
        }

        /**
         * The single date is held in dateFrom, with dateTo left null.
         */
        public static FilterModel date(Type trinityType, String filter){
            return new FilterModel(DataType.DATE, trinityType, filter, null);
        }

        /**
         * String.valueOf keeps the decimal part, so 5 becomes "5.0".
         */
        public static FilterModel inNumberRange(double from, double to){
            FilterModel filterModel = new FilterModel(DataType.NUMBER, Type.IN_RANGE, String.valueOf(from));
            filterModel.filterTo = String.valueOf(to);
            return filterModel;
        }

        /**
         * LocalDateTime.toString gives the ISO form with a 'T' between date and time.
         */
        public static FilterModel inDateRange(LocalDateTime from, LocalDateTime to){
            return new FilterModel(DataType.DATE, Type.IN_RANGE, from.toString(), to.toString());
        }

        private void setFilterType(DataType filterType){
            this.filterType = filterType.toString().toLowerCase();
        }

        /**
         * Throws for set filters, because their type is null.
         */
        public Type getType() {
            return Type.getEnum(type);
        }

        private void setType(Type type){
            this.type = type.getValue();
        }

        public String getFilter() {
            return filter;
        }

        public String[] getValues() {
            return values;
        }

        private void setValues(String[] values) {
            this.values = values;
        }

        public LocalDateTime getDateFrom() {
            // Throws if dateFrom was never set.
            return parseDateTime(dateFrom);
        }

        public LocalDateTime getDateTo() {
            return parseDateTime(dateTo);
        }

        /**
         * Accepts either a space or 'T' between the date and the time before ISO parsing, so
         * "2000-01-02 03:04" and "2000-01-02T03:04" give the same result.
         */
        private LocalDateTime parseDateTime(String date){
            return LocalDateTime.parse(date.replace(" ","T"));
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // Uses exact class equality, so a subclass instance never equals a FilterModel.
            if (obj == null || getClass() != obj.getClass())
                return false;

            FilterModel that = (FilterModel) obj;

            // filterType is always set by the constructors, so it needs no null check.
            if (!filterType.equals(that.filterType))
                return false;
            // set filters have no type
            if (!Objects.equals(type, that.type))
                return false;
            if (!Objects.equals(filter, that.filter))
                return false;
            if (!Objects.equals(filterTo, that.filterTo))
                return false;
            if (!Objects.equals(dateFrom, that.dateFrom))
                return false;
            if (!Arrays.equals(values, that.values))
                return false;
            return Objects.equals(dateTo, that.dateTo);
        }

        /**
         * Combines six of the fields that equals compares, with null counted as 0, so equal
         * models hash alike.
         */
        @Override
        public int hashCode() {
            int result = filterType.hashCode();
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (filter != null ? filter.hashCode() : 0);
            result = 31 * result + (filterTo != null ? filterTo.hashCode() : 0);
            result = 31 * result + (dateFrom != null ? dateFrom.hashCode() : 0);
            result = 31 * result + (dateTo != null ? dateTo.hashCode() : 0);
            return result;
        }
    }

    /**
     * <p>The type of the values of a column.</p>
     */
    public enum Type{
        /**
         * The value type of a column, passed to createField when the column is built.
         */
        TEXT,
        NUMERIC,
        DATE,
        TIME,
        DATETIME,
        /**
         * Boolean values.
         */
        CHECK,
        DICTIONARY, SET
    }

    public abstract static class Column{
        String headerName;
        String headerTooltip;

        /**
         * The dictionary entry is resolved to its local text once, when this is called.
         */
        public static GroupColumn createGroup(Language.Dictionary headerName){
            return createGroup(headerName.local());
        }

        /**
         * The header text doubles as the tooltip and is the source for the group id.
         */
        public static GroupColumn createGroup(String headerName){
            GroupColumn column = new GroupColumn();
            column.headerName = headerName;
            column.headerTooltip = headerName;
            column.groupId = headerName.replace("[^a-z0-9]+","");
            return column;
        }

        /**
         * The dictionary entry is resolved to its local text once, when this is called.
         */
        public static Grid.SingleColumn createField(Language.Dictionary headerName, String fieldName, Type trinityType){
            return createField(headerName.local(), fieldName, trinityType);
        }
        /**
         * The tooltip is taken from the same field that supplies the cell value.
         */
        public static Grid.SingleColumn createField(String headerName, String fieldName, Type trinityType){
            Grid.SingleColumn column = new Grid.SingleColumn(trinityType);
            column.headerName = headerName;
            column.headerTooltip = headerName;
            column.tooltipField = fieldName;
            column.field = fieldName;
            return column;
        }
    }

    public static class GroupColumn extends Column {
        Grid.SingleColumn[] children;
        String groupId;
        String headerClass;

        private GroupColumn() {}

        /**
         * Set the css class name of the header
         */
        public GroupColumn setHeaderClass(String headerClass){
            this.headerClass = headerClass;
            return this;
        }

        public Grid.SingleColumn[] getChildren() {
            return children;
        }

        public GroupColumn setChildren(Grid.SingleColumn... children) {
            this.children = children;
            return this;
        }


        /**
         * Grows the array by one on each call, copying it every time, and starts a one-slot array
         * when no children exist yet.
         */
        public GroupColumn addChild(Grid.SingleColumn child) {
            children = children==null? new Grid.SingleColumn[1] :
                    Arrays.copyOf(children, children.length+1);
            children[children.length-1] = child;
            return this;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static class BaseSingleColumn extends Column{
        String tooltipField;
        String field;
        int width;
        boolean hide;
        boolean checkboxSelection;
        boolean headerCheckboxSelection;
        boolean headerCheckboxSelectionFilteredOnly;
        CellStyle cellStyle;
        String columnGroupShow;
        boolean suppressMovable;
        String headerClass;
        String sort;
        boolean resizable;
        boolean autoHeight;
        boolean wrapText;
        String pinned;
        boolean editable;
        String cellEditor;
        boolean sortable;
        CellEditorParams cellEditorParams;
        /**
         * Created eagerly, so getFilterParams never returns null.
         */
        FilterParams filterParams = new FilterParams();

        public String getField() {
            return field;
        }

        /**
         * The subclass casts below assume this object is a Grid.SingleColumn.
         */
        public Grid.SingleColumn width(int width){
            this.width = width;
            return (Grid.SingleColumn) this;
        }

        public Grid.SingleColumn hidden(boolean hidden){
            this.hide = hidden;
            return (Grid.SingleColumn) this;
        }

        /**
         * Use this to set this column to be one where checkbox appears for row selection.
         */
        public Grid.SingleColumn setCheckboxSelection(boolean checkboxSelection){
            this.checkboxSelection = checkboxSelection;
            return (Grid.SingleColumn) this;
        }

        /**
         * <p>Use this to show a checkbox in the header that selects the filtered rows.</p>
         */
        public Grid.SingleColumn setHeaderCheckboxSelection(boolean headerCheckboxSelection){
            // The filtered-only flag is forced to true whatever value is passed.
            this.headerCheckboxSelection = headerCheckboxSelection;
            this.headerCheckboxSelectionFilteredOnly = true;
            return (Grid.SingleColumn) this;
        }

        /**
         * <p>Only allowed when the column is in a group.</p>
         * <p>Sets whether the column is shown when the group is closed or open.</p>
         */
        public Grid.SingleColumn setColumnGroupShow(ColumnGroupShowState state){
            // Stored lower-cased, so CLOSED becomes "closed".
            this.columnGroupShow = state.name().toLowerCase();
            return (Grid.SingleColumn) this;
        }

        /**
         * Set to true to stop the column from being moved by dragging.
         */
        public Grid.SingleColumn setSuppressMovable(boolean suppressMovable){
            this.suppressMovable = suppressMovable;
            return (Grid.SingleColumn) this;
        }

        /**
         * Set the css class name of the header
         */
        public Grid.SingleColumn setHeaderClass(String headerClass){
            this.headerClass = headerClass;
            return (Grid.SingleColumn) this;
        }

        /**
         * Set a object of CellStyle class to change the appearance of the cell
         */
        public Grid.SingleColumn setCellStyle(CellStyle cellStyle) {
            this.cellStyle = cellStyle;
            return (Grid.SingleColumn) this;
        }

        /**
         * Sets the initial sort
         */
        public Grid.SingleColumn setSort(ColumnSort sort) {
            // Stored lower-cased, so ASC becomes "asc".
            this.sort = sort.name().toLowerCase();
            return (Grid.SingleColumn) this;
        }

        /**
         * Sets whether the column can be resized
         */
        public Grid.SingleColumn setResizable(boolean resizable) {
            this.resizable = resizable;
            return (Grid.SingleColumn) this;
        }

        /**
         * Sets whether the row height follows this column's content
         */
        public Grid.SingleColumn setAutoHeight(boolean autoHeight) {
            this.autoHeight = autoHeight;
            return (Grid.SingleColumn) this;
        }

        /**
         * Sets whether the cell text wraps
         */
        public Grid.SingleColumn setWrapText(boolean wrapText) {
            this.wrapText = wrapText;
            return (Grid.SingleColumn) this;
        }

        /**
         * set columns to be anchored to the left or right
         */
        public Grid.SingleColumn setPinned(PinnedDirection pinned){
            // Stored lower-cased, so LEFT becomes "left".
            this.pinned = pinned.name().toLowerCase();
            return (Grid.SingleColumn) this;
        }

        /**
         * Makes the column editable with a text editor
         */
        public Grid.SingleColumn setEditable(boolean editable){
            // Always resets the editor to TEXT, even when editable is false, which replaces any
            // editor chosen earlier.
            this.editable = editable;
            setCellEditor(CellEditorsEnum.TEXT);
            return (Grid.SingleColumn) this;
        }

        /**
         * <p>Set to false to not allow sorting of this column</p>
         */
        public Grid.SingleColumn setSortable(boolean sortable){
            this.sortable = sortable;
            return (Grid.SingleColumn) this;
        }

        public FilterParams getFilterParams() {
            return filterParams;
        }

        /**
         * A reference to one of the editor classes ({@link CellEditorsEnum})
         */
        public Grid.SingleColumn setCellEditor(CellEditorsEnum cellEditor) {
            // Only the editor's property string is kept; getCellEditor maps it back.
            this.cellEditor = cellEditor.property;
            return (Grid.SingleColumn) this;
        }

        /**
         * Linear lookup by property string. Returns null when no editor was ever set.
         */
        public CellEditorsEnum getCellEditor() {
            for (CellEditorsEnum cellEditorsEnum : CellEditorsEnum.values()) {
                if (cellEditorsEnum.property.equals(cellEditor))
                    return cellEditorsEnum;
            }

            return null;
        }

        /**
         * Set that the column has a strings presentation and editing of readable values be done via a combo box
         *
         * @return this column
         */
        public Grid.SingleColumn fillCombo(String...values){
            // setEditable resets the editor to TEXT, so SELECT must be set after it.
            setEditable(true);
            setCellEditor(CellEditorsEnum.SELECT);
            // Replaces any earlier combo values.
            this.cellEditorParams = new CellEditorParams(values);
            return (Grid.SingleColumn) this;
        }

        /**
         * Set that the column has a dictionary presentation and editing of readable values be done via a combo box
         *
         * @return this column
         */
        public Grid.SingleColumn fillCombo(Language.Dictionary...values){
            // setEditable resets the editor to TEXT, so SELECT must be set after it.
            setEditable(true);
            setCellEditor(CellEditorsEnum.SELECT);
            // The dictionary entries are formatted now, inside CellEditorParams.
            this.cellEditorParams = new CellEditorParams(values);
            return (Grid.SingleColumn) this;
        }
    }

    /**
     * Whether a column of a group is shown when the group is closed or open.
     */
    public enum ColumnGroupShowState {
        CLOSED, OPEN
    }

    /**
     * Sort direction of a column.
     */
    public enum ColumnSort {
        ASC, DESC
    }

    /**
     * <p>Parameters of a column filter.</p>
     */
    public static class FilterParams{

        /**
         * Inclusive filtering of range filters.
         */
        boolean inRangeInclusive;

        /**
         * Names of the action buttons shown at the bottom of the filter
         */
        String[] buttons;

        /**
         * Set if the filter closes after Apply button is clicked.
         */
        boolean closeOnApply;

        public FilterParams setInRangeInclusive(boolean inRangeInclusive){
            this.inRangeInclusive = inRangeInclusive;
            return this;
        }

        /**
         * Shows a buttons bar at the bottom of the filter
         */
        public FilterParams showActionButtons(Button...buttons){
            // Each button becomes its lower-cased name, for example APPLY becomes "apply". Passing
            // no buttons stores an empty array.
            String[] results = new String[buttons.length];
            for (int i=0;i<buttons.length; i++)
                results[i] = buttons[i].name().toLowerCase();
            this.buttons = results;
            return this;
        }

        public void closeOnApply(boolean closeOnApply){
            this.closeOnApply = closeOnApply;        }

        public enum Button{
            /**
             * Apply the typed filter
             */
            APPLY,
            /**
             * Clear the filter only
             */
            CLEAR,
            /**
             *  Clear and Close the filter
             */
            RESET,
            CANCEL
        }

    }

    @FunctionalInterface
    public interface CellRenderer<T>{
        String render(Grid.SingleColumn column, T bean, String internalValue);
    }

    @FunctionalInterface
    public interface CellStyleProvider<T>{
        CellStyle accept(Grid.SingleColumn column, T bean, String internalValue);
    }

    @FunctionalInterface
    public interface SubRowsProvider<T> {
        T[] getSubRows();
    }

    /**
     * The property string is the identifier stored on a column. isCombo marks the select-style
     * editors.
     */
    public enum CellEditorsEnum{
        TEXT("agTextCellEditor"), POPUP_TEXT("agPopupTextCellEditor"), LARGE_TEXT("agLargeTextCellEditor"),
        SELECT("agSelectCellEditor", true), POPUP_SELECT("agPopupSelectCellEditor", true),
        RICH_SELECT("agRichSelectCellEditor", true);

        CellEditorsEnum(String property){
            this(property, false);
        }

        CellEditorsEnum(String property, boolean isCombo){
            this.property = property;
            this.isCombo = isCombo;
        }

        public boolean isCombo(){
            return isCombo;
        }

        private final String property;
        private final boolean isCombo;

    }

    public static class CellEditorParams{
        String[] values;

        public CellEditorParams(String[] values) {
            this.values = values;
        }
        /**
         * The entries are formatted once, at construction, so later language changes do not update
         * these strings.
         */
        public CellEditorParams(Language.Dictionary[] dictionary) {
            this.values = new String[dictionary.length];
            for (int i=0; i<dictionary.length; i++)
                values[i] = XVL.formatter.format(dictionary[i]);
        }
    }


    /**
     * Side to pin a column to.
     */
    public enum PinnedDirection {
        /**
         * Pin to the left.
         */
        LEFT,
        /**
         * Pin to the right.
         */
        RIGHT;
    }

    /**
     * Every setter stores a ready-made CSS value string, and unset properties stay null.
     */
    public static class CellStyle{
        public enum TextDecoration{
            OVERLINE("overline"),
            UNDERLINE("underline"),
            LINE_THROUGH("line-through");

            private final String property;

            TextDecoration(String property){
                this.property = property;
            }

            public String getProperty(){
                return property;
            }
        }

        String color;
        String backgroundColor;
        String textDecoration;
        String whiteSpace;

        public CellStyle setColor(Color color) {
            // Only the UP-state colour is used, converted to a hex string.
            this.color = Color.colorToHex(color.getColor(BaseView.State.UP, false));
            return this;
        }
        public CellStyle setBackgroundColor(Color backgroundColor) {
            // Only the UP-state colour is used, converted to a hex string.
            this.backgroundColor = Color.colorToHex(backgroundColor.getColor(BaseView.State.UP, false));
            return this;
        }
        public CellStyle setTextDecoration(TextDecoration textDecoration) {
            this.textDecoration = textDecoration.getProperty();
            return this;
        }
        public CellStyle setWhiteSpace(String whiteSpace) {
            this.whiteSpace = whiteSpace;
            return this;
        }
    }
}
