/*
 * Page entry for the pricing history screen. initialize posts a load of initial data whose
 * callback marks the module active and registers the presenter with its view. update then reads
 * the company-id parameter and either requests that company's history or links back to the pricing
 * page.
 */
package com.belverex.commissions.history;

import com.belverex.commissions.actions.GetInsurerPricingHistoryAction;
import com.belverex.commissions.actions.InsurerPricingHyperlinkAction;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerPricingHistoryController extends Page {
    public static final String PREFIX_URL = "insurer-pricing-history";
    public static final String PREFIX_COMPANY_ID = "company-id";
    private boolean isRegisteredPresenter;

    @Override
    public void initialize() {
        new LoadInitialDataAction(this::initView).post();
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.INSURER_PRICING);
        BaseMvp.register(new InsurerPricingHistoryPresenter(new PageRouter(this)), new InsurerPricingHistoryViewImpl(this));
        isRegisteredPresenter = true;
    }

    /**
     * Each visit forgets the company loaded before (-1 is no company), so its history is fetched
     * again.
     */
    @Override
    public void open() {
        InsurerPricingHistoryState.getInstance().setCompanyId(-1);
    }

    @Override
    public boolean update(Map<String, String> ids) {
        int companyId = parseId(ids);
        if (companyId != -1) {
            new GetInsurerPricingHistoryAction(companyId).post();
        } else {
            new InsurerPricingHyperlinkAction(HyperlinkBuilder.builder().setPrefix("insurer-pricing").build()).post();
        }
        // Reports whether the screen is ready; this stays false until initView has been called
        // back, even when a history request was already posted.
        return isRegisteredPresenter;
    }

    /**
     * Absent or non-numeric values give -1. For a non-numeric value it also calls hyperlink with
     * this page's own prefix before returning, and update then posts the link to the pricing page
     * as well.
     */
    private int parseId(Map<String, String> ids) {
        int companyId = -1;
        if (ids.containsKey(PREFIX_COMPANY_ID)) {
            try {
                companyId = Integer.parseInt(ids.get(PREFIX_COMPANY_ID));
            } catch (NumberFormatException e) {
                hyperlink(PREFIX_URL);
                return companyId;
            }

        }
        return companyId;
    }
}
