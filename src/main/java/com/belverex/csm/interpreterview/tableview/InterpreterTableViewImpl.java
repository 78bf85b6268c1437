/*
 * Builds the interpreter table screen inside the page: a navigation bar, a styled grid keyed by a
 * fixed storage id, and create and edit buttons added to the table. Grid clicks and selection
 * changes are forwarded to the presenter, and the buttons' disabled state is read from rules the
 * presenter registered in the shared context provider.
 */
package com.belverex.csm.interpreterview.tableview;

import com.belverex.components.layouts.StyledTable;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.csm.interpreterview.tableview.table.InterpreterColumn;
import com.belverex.csm.interpreterview.tableview.table.InterpreterRow;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterpreterTableViewImpl extends Group implements InterpreterTableContract.InterpreterTableView {

    private static final String LOCAL_STORAGE_ID = "Interpreters";

    private StyledTable<InterpreterRow> interpretersTable;
    private ButtonField createButton;
    private ButtonField editButton;
    private final InterpreterTableContextProvider contextProvider;
    private final InterpreterTableContract.InterpreterTablePresenter presenter;

    public InterpreterTableViewImpl(InterpreterTableContract.InterpreterTablePresenter presenter, InterpreterTableContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.presenter = presenter;
    }

    @Override
    public void initElements() {
        TopNavigationBar.create(contextProvider.getPage(), Support.INTERPRETER_MANAGEMENT, true, true).menu();
        // The table must exist before the buttons, which are added to it.
        initTable();
        createButton =
                (ButtonField) interpretersTable.addButton(Support.CREATE_INTERPRETER).setOnClick(presenter::onCreateClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
        editButton = (ButtonField) interpretersTable.addButton(CommonInfo.EDIT).setOnClick(presenter::onEditClick).setAlignment(MainAxisAlignment.LEFT_CENTER);
    }

    @Override
    public void setupMeasurements() {
        contextProvider.getPage().setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The view fills the remaining space of the page, offset below the navigation bar by its
        // height, and the table sits inside it.
        setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        interpretersTable.setParent(this);
    }

    @Override
    public void setupViewStyle() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        setBackground(XVL.Colors.FIELDS_BACKGROUND);
    }

    @Override
    public void updateRows(List<InterpreterRow> interpreterRows) {
        interpretersTable.setRows(interpreterRows);
    }

    @Override
    public void setSelectedRow(InterpreterRow selectedRow) {
        // Replaces the grid selection with just this row.
        interpretersTable.getGrid().setSelection(Collections.singletonList(selectedRow));
    }

    @Override
    public void unselectRow() {
        // An empty list clears the grid selection.
        interpretersTable.getGrid().setSelection(new ArrayList<>());
    }

    @Override
    public void setupElementsDisabled() {
        // Each button is disabled when its rule from the presenter evaluates true at this moment,
        // so this must run again after selection or data changes.
        editButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InterpreterTableElements.EDIT_BUTTON));
        createButton.setDisabled(contextProvider.isElement(RuleType.DISABLED, InterpreterTableElements.CREATE_BUTTON));
    }

    private void initTable() {
        interpretersTable = new StyledTable<>(InterpreterColumn.constructColumns(), LOCAL_STORAGE_ID);
        // With row-click selection suppressed, a plain click does not select; selection changes,
        // such as from the SELECT column's checkboxes, hand the single selected row to the
        // presenter, and cell clicks go to onRowClicked.
        interpretersTable.getGrid().setCopyOnClick(true)
                .setShowFloatingFilter(true)
                .setSuppressRowClickSelection(true)
                .setOnClick(presenter::onRowClicked)
                .setOnSelectionChanged(() -> presenter.onSelectRow(interpretersTable.getSingleSelectedRow()));
    }
}
