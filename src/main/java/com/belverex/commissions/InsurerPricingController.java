/*
 * Page entry point for insurer pricing. Once initial data has loaded, it builds and registers the
 * presenter and view. It turns URL parameters into a request to show one company's pricing
 * revision, and routes hyperlink notifications posted by the presenter to the page's own
 * hyperlink.
 */
package com.belverex.commissions;

import com.belverex.commissions.actions.InsurerPricingHyperlinkAction;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerPricingController extends Page {

    public static final String PREFIX = "insurer-pricing";
    public static final String PREFIX_PRICING_REVISION_ID = "pricing-revision-id";

    private boolean isRegisteredPresenter;
    private InsurerPricingPresenter presenter;

    @Override
    public void initialize() {
        // The MVP pair is created only inside this callback, so until it runs, update finds no
        // presenter and returns false.
        new LoadInitialDataAction(() -> initView()).post();
        NotificationCenter.register(InsurerPricingHyperlinkAction.class, this::hyperlink);
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.INSURER_PRICING);
        presenter = new InsurerPricingPresenter(new PageRouter(this));
        InsurerPricingViewImpl view = new InsurerPricingViewImpl(this, presenter);
        BaseMvp.register(presenter, view);
        isRegisteredPresenter = true;
    }

    private void hyperlink(InsurerPricingHyperlinkAction action) {
        hyperlink(action.getHyperlink());
    }

    @Override
    public boolean update(Map<String, String> params) {
        int companyId = InsurerPricingUtils.parseId(params, "company-id");
        int pricingRevisionId = InsurerPricingUtils.parseId(params, PREFIX_PRICING_REVISION_ID);
        // Needs a registered presenter and both ids. For example, company-id=5 and
        // pricing-revision-id=12 show revision 12 of company 5, a revision id of 0 changes
        // nothing, and company id 0 is accepted.
        if (isRegisteredPresenter && companyId >= 0 && pricingRevisionId > 0) {
            presenter.showPricingDetails(companyId, pricingRevisionId);
        }
        return isRegisteredPresenter;
    }
}
