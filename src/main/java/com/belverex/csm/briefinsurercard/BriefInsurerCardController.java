/*
 * Page for the brief insurer card. On initialize it posts the initial-data load and passes
 * initView as its callback. initView creates the presenter and its view and registers them as a
 * pair.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class BriefInsurerCardController extends Page {
    public static final String PREFIX_URL = "brief_insurer_card";

    @Override
    public void initialize() {
        new LoadInitialDataAction(this::initView).post();
    }

    private void initView() {
        BriefInsurerCardPresenter presenter = new BriefInsurerCardPresenter();
        BaseMvp.register(presenter, new BriefInsurerCardViewImpl(this, presenter));
    }

    /**
     * Accepts any URL parameters without acting on them and always returns true.
     */
    @Override
    public boolean update(Map<String, String> map) {
        return true;
    }
}
