/*
 * Drives the interpreter table from the shared InterpreterState singleton: the selected row and a
 * reload flag live there, so selection survives between calls. Repaint reloads rows from
 * InterpreterModel only when the flag is set, then asks the view to reapply the disabled rules
 * registered here. Row selection, name-cell clicks and the two buttons route to the interpreter
 * page through the PageRouter, passing the selected interpreter's id when editing.
 */
package com.belverex.csm.interpreterview.tableview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.interpreterview.InterpreterModel;
import com.belverex.csm.interpreterview.InterpreterState;
import com.belverex.csm.interpreterview.tableview.table.InterpreterColumn;
import com.belverex.csm.interpreterview.tableview.table.InterpreterRow;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.Grid;

import java.util.Objects;
import java.util.stream.Collectors;

public class InterpreterTablePresenterImpl implements InterpreterTableContract.InterpreterTablePresenter {

    private InterpreterTableContract.InterpreterTableView view;
    private InterpreterTableContextProvider contextProvider;
    private final PageRouter router;
    private final InterpreterState state;
    private final InterpreterModel model;

    public InterpreterTablePresenterImpl(InterpreterTableContextProvider contextProvider, PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.state = InterpreterState.getInstance();
        this.model = new InterpreterModel();
    }

    @Override
    public void setupElementsDisabledRules() {
        // Edit stays disabled until a row is selected; create is disabled for users lacking the
        // INTERPRETER_ADMIN grant.
        contextProvider.setElementRule(InterpreterTableElements.EDIT_BUTTON, RuleType.DISABLED, () -> !isRowSelected());
        contextProvider.setElementRule(InterpreterTableElements.CREATE_BUTTON, RuleType.DISABLED, () -> !UserDetails.hasGrant(GrantEnum.INTERPRETER_ADMIN));
    }

    @Override
    public void repaint() {
        updateGridIfDataChanged();
        view.setupElementsDisabled();
    }

    @Override
    public void unselectRows() {
        state.setSelectedRow(null);
        view.unselectRow();
    }

    @Override
    public void onCreateClick() {
        router.hyperlinkByPrefix("interpreter");
    }

    @Override
    public void onEditClick() {
        // Without a selected row there is no id to pass, so the click does nothing.
        if (isRowSelected()) {
            router.doHyperlink(HyperlinkBuilder.builder().setPrefix("interpreter")
                    .addParam("id", state.getSelectedRow().getInterpreterId()).build());
        }
    }

    @Override
    public void onSelectRow(InterpreterRow interpreterRow) {
        state.setSelectedRow(interpreterRow);
        repaint();
    }

    @Override
    public void onRowClicked(Grid.SingleColumn column, InterpreterRow selectedRow) {
        // Only first or last name cells open the editor; the row is stored as selected first
        // because onEditClick reads the id from state.
        if (Objects.equals(column.getField(), InterpreterColumn.FIRST_NAME.getFieldId()) ||
                Objects.equals(column.getField(), InterpreterColumn.LAST_NAME.getFieldId())) {
            state.setSelectedRow(selectedRow);
            onEditClick();
        }
    }

    private boolean isRowSelected() {
        return Objects.nonNull(state.getSelectedRow());
    }

    private void updateGridIfDataChanged() {
        if (state.isShouldUpdateGridData()) {
            updateInterpretersGrid();
            // The flag is cleared after the load is started, so later repaints skip reloading
            // until something sets it again.
            state.setShouldUpdateGridData(false);
        }
    }

    private void updateInterpretersGrid() {
        // Selection is cleared before reloading since the old row may not exist in the new data;
        // the callback's repaint then re-evaluates the edit button.
        state.setSelectedRow(null);
        model.loadInterpreters(interpreterDTOS -> {
            view.updateRows(interpreterDTOS.stream().map(InterpreterRow::new).collect(Collectors.toList()));
            repaint();
        });
    }

    @Override
    public void onLoadModule() {
        updateGridIfDataChanged();
    }

    @Override
    public void setView(InterpreterTableContract.InterpreterTableView view) {
        this.view = VisualComponent.initialize(view);
    }
}
