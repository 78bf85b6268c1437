/*
 * Drives the promo code table by registering handlers for its actions, keeping the row selection
 * in the shared table state and deciding when editing is allowed. Loading the module asks the
 * model for fresh grid data, and data that arrives is pushed to the view, followed by a repaint. A
 * repaint reloads the grid only when the update_promo_codes config value is 1, resets it to 0, and
 * then re-applies the disabled rules.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.promocodeview.PromoCodeModel;
import com.belverex.csm.promocodeview.actions.PromoCodeActions;
import com.belverex.csm.promocodeview.actions.PromoCodeGridSelectAction;
import com.belverex.csm.promocodeview.actions.UpdatePromoCodesGridDataAction;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.XVL;

public class PromoCodePresenter implements BaseMvp.Presenter<PromoCodeView> {

    /**
     * Config key that, when set to 1, makes the next repaint reload the grid.
     */
    public static final String SHOULD_UPDATE_GRID = "update_promo_codes";

    private PromoCodeView view;
    private final PromoCodeContextProvider contextProvider;
    private final PageRouter router;
    private final PromoCodeTableState state;
    private final PromoCodeModel model;

    public PromoCodePresenter(PromoCodeContextProvider contextProvider, PageRouter router, PromoCodeTableState state,
                              PromoCodeModel model) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.state = state;
        this.model = model;
    }

    @Override
    public void setupElementsDisabledRules() {
        // The edit button is disabled unless exactly one row is selected.
        contextProvider.setElementRule(PromoCodeElements.EDIT_BUTTON, RuleType.DISABLED, () -> !isEditAvailable());
    }

    private boolean isEditAvailable() {
        // Zero selected rows, or two or more, make editing unavailable.
        return !CollectionUtils.isEmpty(state.getSelectedRows()) && state.getSelectedRows().size() == 1;
    }

    private void createPromoCodeClickHandler() {
        router.hyperlinkByPrefix("promo-code");
    }

    private void repaintView() {
        updateGridIfDataChanged();
        view.setupElementsDisabled();
    }

    // Reloads the grid when the update flag is set, then clears the flag.
    private void updateGridIfDataChanged() {
        if (XVL.config.integer(SHOULD_UPDATE_GRID) == 1) {
            updatePromoCodesGrid();
            XVL.config.set(SHOULD_UPDATE_GRID, 0);
        }
    }

    private void editPromoCodeClickHandler() {
        // Repeats the disabled rule, so an edit action posted with zero or several selected rows
        // does nothing.
        if (!isEditAvailable()) {
            return;
        }

        // Navigates to the promo-code page, passing the single selected row's promo code id as the
        // id parameter.
        router.doHyperlink(HyperlinkBuilder.builder()
                .setPrefix("promo-code")
                .addParam("id",
                        state.getSelectedRows().get(0).getPromoCodeId())
                .build());
    }

    private void updatePromoCodesGridData(UpdatePromoCodesGridDataAction action) {
        view.updateGridData(action.getValue());
        repaintView();
    }

    private void updatePromoCodesGrid() {
        // Clearing first stores an empty list, so edit stays disabled until a row of the reloaded
        // data is selected.
        state.setSelectedRows(null);
        model.updateGridData();
    }

    private void selectRowsHandler(PromoCodeGridSelectAction action) {
        state.setSelectedRows(action.getValue());
        repaintView();
    }


    @Override
    public void onLoadModule() {
        registerActionHandler(PromoCodeActions.REPAINT_TABLE_VIEW, this::repaintView);
        registerActionHandler(PromoCodeActions.CREATE_PROMO_CODE_CLICK, this::createPromoCodeClickHandler);
        registerActionHandler(PromoCodeActions.UPDATE_PROMO_CODES_GRID, this::updatePromoCodesGrid);
        registerActionHandler(PromoCodeActions.EDIT_PROMO_CODE, this::editPromoCodeClickHandler);
        registerActionHandler(UpdatePromoCodesGridDataAction.class, this::updatePromoCodesGridData);
        registerActionHandler(PromoCodeGridSelectAction.class, this::selectRowsHandler);

        // Posting only after every handler is registered lets the grid-update handler above
        // receive this initial load request.
        PromoCodeActions.UPDATE_PROMO_CODES_GRID.post();
    }

    @Override
    public void setView(PromoCodeView view) {
        // Stores the view returned by VisualComponent.initialize, not the argument itself.
        this.view = VisualComponent.initialize(view);
    }
}
