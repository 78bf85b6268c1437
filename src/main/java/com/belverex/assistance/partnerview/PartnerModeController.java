/*
 * Page that hosts the partner view: open resets flags in the shared context, initialize builds the
 * view and presenter and registers them as a pair, and update forwards URL parameters to the
 * presenter. initialize must run before update, since update uses the presenter that initialize
 * creates.
 */
package com.belverex.assistance.partnerview;

import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class PartnerModeController extends Page {

    public static final String PREFIX_PARTNER_MODE = "partner-mode";
    public static final String PREFIX_ID_COMPANY = "company";

    private PartnerModePresenter partnerModePresenter;

    @Override
    public void open() {
        AssistanceSharedContext context = AssistanceSharedContext.getInstance();
        // Marks the page as freshly opened so the presenter's next updateView does its full load
        // once.
        context.setPageOpened(true);
        context.setLostPatientEventCreated(false);
    }

    @Override
    public void initialize() {
        PartnerModeViewImpl partnerModeView = new PartnerModeViewImpl(this);
        partnerModePresenter = new PartnerModePresenter(this);

        // Places the view below the navigation bar's overrun height, with zero offsets on the
        // other values.
        partnerModeView.setFrame(0, TopNavigationBar.overrun(), 0, 0).setParent(this);
        BaseMvp.register(partnerModePresenter, partnerModeView);
    }

    @Override
    public boolean update(Map<String, String> params) {
        partnerModePresenter.update(params);
        return true;
    }
}
