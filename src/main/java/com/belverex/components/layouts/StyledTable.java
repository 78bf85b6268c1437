/*
 * Lays out a row of blue buttons above a grid inside a padded FieldsPanel. It persists the grid's
 * table state in XVL.config under the state descriptor key. Every grid state change is written to
 * the config, and setRows and updateGridState read the stored state back and apply it after the
 * rows are set.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class StyledTable<R> extends Group {

    /**
     * Padding applied to the left, right and bottom of the content, with none on top.
     */
    private static final int CONTENT_PADDING_PX = 100;
    private static final int BUTTONS_GROUP_HEIGHT_PX = 65;

    private final FieldsPanel content;
    private final FieldsPanel buttonFields;
    private final Grid<R> grid;
    private final String stateDescriptor;

    public StyledTable(BaseGrid.Column[] columns) {
        this(columns, null);
    }

    public StyledTable(BaseGrid.Column[] columns, String stateDescriptor) {
        this.stateDescriptor = stateDescriptor;
        this.content = new FieldsPanel();
        this.content.setTopOffset(12);
        this.content.setWidthLimited(false);
        // Parented here first, then attached again in layoutElements with flex measurements and
        // padding.
        this.content.setParent(this);
        this.buttonFields = new FieldsPanel(Orientation.HORIZONTAL);
        this.grid = createGrid(columns);
        // The button row has a fixed height of 65 px and sits above the grid.
        this.content.addField(this.buttonFields).setHeight(BUTTONS_GROUP_HEIGHT_PX);
        this.content.addField(this.grid).setHeight(0);
        layoutElements();
    }

    public ButtonField addButton(String text) {
        // Sets the placeholder on the new button and casts the chain's result back to ButtonField.
        return (ButtonField) addButtonInternal().setPlaceholder(text);
    }

    public ButtonField addButton(Language.Dictionary text) {
        return (ButtonField) addButtonInternal().setPlaceholder(text);
    }

    public Grid<R> getGrid() {
        return grid;
    }

    public void setRows(List<R> rows) {
        grid.setRows(rows);
        updateGridState();
    }

    public void updateGridState() {
        // An empty or missing stored state leaves the grid as it is.
        String gridStateString = XVL.config.string(this.stateDescriptor);
        if (!StringUtils.isEmpty(gridStateString)) {
            this.grid.setTableState(gridStateString);
        }
    }

    public R getSingleSelectedRow() {
        // Returns the first selected row, or null when nothing is selected.
        if (CollectionUtils.isEmpty(grid.getSelection())) {
            return null;
        }
        return grid.getSelection().get(0);
    }

    private ButtonField addButtonInternal() {
        // Each button gets no padding, a 12 px margin before and none after, sizes to its content
        // and is aligned to the right.
        return (ButtonField) buttonFields
                .addField(new ButtonField(ButtonField.ButtonStyle.BLUE).setWithPaddings(true))
                .setPadding(Indent.zero()).setAfterMargin(0).setBeforeMargin(12).setWrapType(WrapType.WRAP_CONTENT)
                .setAlignment(MainAxisAlignment.RIGHT_CENTER);
    }

    private void layoutElements() {
        this.content.setParent(this,
                BaseGroup.Measurements.flex()
                        .setBeforeMargin(24, Unit.PX)
                        .setPadding(Indent.fromLTRB(CONTENT_PADDING_PX, 0, CONTENT_PADDING_PX, CONTENT_PADDING_PX)));
    }

    private Grid<R> createGrid(BaseGrid.Column[] columns) {
        // The state callback reads this.grid, which is assigned only once createGrid has returned.
        Grid<R> gridInstance = new Grid<R>()
                .setHeaderHeight(50, 25)
                .setAllowMultiSelect(false)
                .setSuppressRowClickSelection(true)
                .setShowFloatingFilter(true)
                .setOnStateChanged(() -> XVL.config.set(
                        this.stateDescriptor,
                        this.grid.getTableState())
                );
        gridInstance.setColumns(columns);
        return gridInstance;
    }
}
