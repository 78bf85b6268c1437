package com.belverex.commissions.history;

import com.belverex.commissions.actions.GetInsurerPricingHistoryAction;
import com.belverex.commissions.actions.InsurerPricingActions;
import com.belverex.commissions.actions.UpdateInsurerPricingHistoryAction;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;

/**
 * Loads history when the company changes or the page is opened again, and routes both buttons
 * back to the pricing page.
 */
public class InsurerPricingHistoryPresenter implements BaseMvp.Presenter<InsurerPricingHistoryView> {
    private InsurerPricingHistoryView view;
    private final InsurerPricingHistoryState state;
    private final InsurerPricingHistoryModel model;
    private final PageRouter router;

    public InsurerPricingHistoryPresenter(PageRouter router) {
        // State is the shared singleton, so the last loaded company outlives this presenter.
        this.state = InsurerPricingHistoryState.getInstance();
        this.model = new InsurerPricingHistoryModelImpl();
        this.router = router;
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(InsurerPricingActions.VIEW_REVISION, this::showRevision);
        // Cancel and View route to the same page; the picked revision travels separately in
        // SelectRevisionAction.
        registerActionHandler(InsurerPricingActions.CANCEL, this::showRevision);
        registerActionHandler(GetInsurerPricingHistoryAction.class, this::getInsurerPricingHistory);
        registerActionHandler(UpdateInsurerPricingHistoryAction.class, this::updateInsurerPricingHistoryGridData);
    }

    @Override
    public void setView(InsurerPricingHistoryView view) {
        this.view = view;
    }

    /**
     * Fetches only when the id differs from the stored one, so the screen's repeated updates within
     * one visit send no second request; the page's open() clears the stored id for each visit.
     */
    public void getInsurerPricingHistory(GetInsurerPricingHistoryAction action) {
        if (action.getValue() != state.getCompanyId()) {
            state.setCompanyId(action.getValue());
            model.findInsurerPricing(action.getValue());
        }
    }
    public void updateInsurerPricingHistoryGridData(UpdateInsurerPricingHistoryAction action) {
        view.updateGridData(action.getInsurerPricing());
    }
    private void showRevision() {
        router.hyperlinkByPrefix("insurer-pricing");
    }
}
