/*
 * Presenter for the insurer table. It keeps the row selection and the reload flag in the shared
 * InsurerTableState, reloads grid rows through the view, and opens the edit page at prefix
 * "insurer" with an "id" parameter. The edit button's disabled rule is computed from the stored
 * selection each time the view asks.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.insurerview.tableview.table.InsurerRow;

import java.util.Collections;
import java.util.List;

public class InsurerTablePresenter implements BaseMvp.Presenter<InsurerTableView> {

    private InsurerTableView view;
    private final InsurerTableContextProvider contextProvider;
    private final PageRouter router;
    private final InsurerTableState state;

    public InsurerTablePresenter(InsurerTableContextProvider contextProvider, PageRouter router,
            InsurerTableState state) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.state = state;
    }

    @Override
    public void setupElementsDisabledRules() {
        // Edit is disabled unless exactly one row is selected. With 0 or 2 rows it is disabled,
        // and with 1 it is enabled.
        contextProvider.setElementRule(InsurerTableElements.EDIT_BUTTON, RuleType.DISABLED,
                () -> state.getSelectedRows().size() != 1);
    }

    @Override
    public void onLoadModule() {
        view.updateGridData();
        updateInsurerGrid();
    }

    @Override
    public void setView(InsurerTableView view) {
        // The view goes through VisualComponent.initialize before it is stored.
        this.view = VisualComponent.initialize(view);
    }

    public void repaintView() {
        updateGridIfDataChanged();
        view.setupElementsDisabled();
    }

    public void selectRowsHandler(List<InsurerRow> selectedInsurers) {
        state.setSelectedRows(selectedInsurers);
        repaintView();
    }

    public void editInsurerClickHandler() {
        // Uses the first selected row. The edit button's rule enables it only when exactly one row
        // is selected, so get(0) has a row to return.
        hyperlinkToEditInsurerCustomization(state.getSelectedRows().get(0).getInsurerId());
    }

    public void doubleClickInsurerClickHandler(int selectedInsurerId) {
        hyperlinkToEditInsurerCustomization(selectedInsurerId);
    }

    private void updateGridIfDataChanged() {
        // The flag is cleared before reloading, so one request causes one reload.
        if (state.isShouldUpdateGrid()) {
            state.setShouldUpdateGrid(false);
            updateInsurerGrid();
        }
    }

    public void gridRowClickListener(InsurerRow row) {
        // A plain click replaces the whole selection with that single row. The state is then
        // written back into the grid, so the grid shows the same selection as the state.
        state.setSelectedRows(Collections.singletonList(row));
        repaintView();
        view.setSelectedRows(state.getSelectedRows());
    }

    private void hyperlinkToEditInsurerCustomization(int selectedInsurerId) {
        router.doHyperlink(
                HyperlinkBuilder.builder().setPrefix("insurer").addParam("id", selectedInsurerId).build());
    }

    private void updateInsurerGridData() {
        view.updateGridData();
        repaintView();
    }

    private void updateInsurerGrid() {
        // null is stored as an empty list, so the reload starts with nothing selected.
        state.setSelectedRows(null);
        updateInsurerGridData();
    }
}
