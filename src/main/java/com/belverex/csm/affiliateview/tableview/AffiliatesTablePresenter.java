/*
 * Presenter that connects the affiliates grid view to the shared table state and the model.
 * onLoadModule registers handlers for button, grid and data actions and starts a first load. Each
 * handler updates the state and calls repaintView. repaintView reloads the grid only when the
 * state's flag asks for it, then reapplies the button disable rules from
 * setupElementsDisabledRules.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.affiliateview.AffiliateModel;
import com.belverex.csm.affiliateview.actions.AffiliateGridRowClickAction;
import com.belverex.csm.affiliateview.actions.AffiliateGridRowDoubleClickAction;
import com.belverex.csm.affiliateview.actions.AffiliateGridSelectAction;
import com.belverex.csm.affiliateview.actions.AffiliatesActions;
import com.belverex.csm.affiliateview.actions.UpdateAffiliateGridDataAction;
import com.belverex.csm.affiliateview.tableview.table.AffiliateColumn;
import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;

public class AffiliatesTablePresenter implements BaseMvp.Presenter<AffiliatesTableView> {

    private AffiliatesTableView view;
    private final AffiliatesTableContextProvider contextProvider;
    private final PageRouter router;
    private final AffiliatesTableState state;
    private final AffiliateModel model;

    public AffiliatesTablePresenter(
            AffiliatesTableContextProvider contextProvider,
            PageRouter router,
            AffiliatesTableState state,
            AffiliateModel model) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.state = state;
        this.model = model;
    }

    @Override
    public void setupElementsDisabledRules() {
        // Edit is disabled unless exactly one row is selected: no selection and two or more
        // selected rows both disable it.
        contextProvider.setElementRule(
                AffiliatesTableElements.EDIT_BUTTON, RuleType.DISABLED, () -> !isEditAvailable()
                        || state.getSelectedRows().size() > 1);
        // Create is the opposite case: it is disabled as soon as any row is selected.
        contextProvider.setElementRule(
                AffiliatesTableElements.CREATE_BUTTON, RuleType.DISABLED, this::isEditAvailable);
    }

    /**
     * Requires setView to have run, as view is only assigned there.
     */
    public void repaintView() {
        updateGridIfDataChanged();
        view.setupElementsDisabled();
    }

    private boolean isEditAvailable() {
        return CollectionUtils.isNotEmpty(state.getSelectedRows());
    }

    private void createAffiliateClickHandler() {
        router.hyperlinkByPrefix("affiliate");
    }

    private void updateGridIfDataChanged() {
        if (state.isShouldUpdateGrid()) {
            updateAffiliateGrid();
            // Clearing the flag keeps later repaints from triggering another reload.
            state.setShouldUpdateGrid(false);
        }
    }

    private void editAffiliateClickHandler() {
        if (!isEditAvailable()) {
            return;
        }
        // Edit is only enabled for a single selection, so the first row is the selected one.
        hyperlinkToEditAffiliate(state.getSelectedRows().get(0).getAffiliateId());
    }

    private void hyperlinkToEditAffiliate(int affiliateId) {
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("affiliate")
                .addParam("id", affiliateId)
                .build());
    }

    private void updateAffiliateGridData(UpdateAffiliateGridDataAction action) {
        // The action carries the fetched DTO list; after the view rebuilds its rows, repaintView
        // refreshes the button states.
        view.updateGridData(action.getValue());
        repaintView();
    }

    private void updateAffiliateGrid() {
        // Passing null stores an empty list, so the old selection is dropped and the buttons see
        // no selection.
        state.setSelectedRows(null);
        model.updateGridData();
    }

    private void selectRowsHandler(AffiliateGridSelectAction action) {
        state.setSelectedRows(action.getValue());
        repaintView();
    }

    private void gridRowClickListener(AffiliateGridRowClickAction action) {
        // A click in the link column only copies that row's link to the clipboard and leaves the
        // selection alone.
        if (AffiliateColumn.LINK.getFieldId().equals(action.getColumn().getField())) {
            XVL.device.copyToClipboard(action.getRow().getLink());
            return;
        }
        AffiliateRow selectedRow = action.getRow();

        // Any other click replaces the selection with that one row. The grid suppresses row-click
        // selection, so the new selection is pushed back to the view after the buttons are
        // refreshed.
        state.setSelectedRows(Collections.singletonList(selectedRow));
        repaintView();
        view.setSelectedRows(state.getSelectedRows());
    }

    private void gridRowDoubleClickListener(AffiliateGridRowDoubleClickAction action) {
        hyperlinkToEditAffiliate(action.getRow().getAffiliateId());
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(AffiliatesActions.CREATE_BUTTON_CLICK, this::createAffiliateClickHandler);
        registerActionHandler(AffiliatesActions.EDIT_BUTTON_CLICK, this::editAffiliateClickHandler);
        registerActionHandler(UpdateAffiliateGridDataAction.class, this::updateAffiliateGridData);
        registerActionHandler(AffiliateGridSelectAction.class, this::selectRowsHandler);
        registerActionHandler(AffiliateGridRowClickAction.class, this::gridRowClickListener);
        registerActionHandler(AffiliateGridRowDoubleClickAction.class, this::gridRowDoubleClickListener);

        // The first load also initialises the selection to an empty list, which the disable rules
        // then read.
        updateAffiliateGrid();
    }

    @Override
    public void setView(AffiliatesTableView view) {
        this.view = VisualComponent.initialize(view);
    }

    @Override
    public boolean isActive() {
        // Active only while the shared module is AFFILIATES, which the controller sets on
        // initialisation and on each update.
        return SharedContext.getCurrentlyActiveModule() == ModuleType.AFFILIATES;
    }
}
