/*
 * Sets up the insurer copy page: initialize gives a presenter a router bound to this page, builds
 * the view onto the page, and registers both, while update accepts any parameters.
 */
package com.belverex.csm.insurercopy;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerCopyController extends Page {
    public static final String PREFIX_URL = "insurer_copy";

    @Override
    public void initialize() {
        InsurerCopyPresenter presenter = new InsurerCopyPresenter(new PageRouter(this));
        BaseMvp.register(presenter, new InsurerCopyViewImpl(this, presenter));
    }

    @Override
    public boolean update(Map<String, String> params) {
        return true;
    }
}
