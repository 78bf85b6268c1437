/*
 * Page entry point for the insurer-token screen. initialize builds the presenter from the shared
 * state, a REST-backed model and a router for this page, then registers the presenter with its
 * view. open only clears the grid-loaded flag, and update accepts any parameters.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerTokenController extends Page {
    public static final String PREFIX_URL = "insurer-token";
    public static final String ID = "id";

    @Override
    public void initialize() {
        InsurerTokenPresenter presenter = new InsurerTokenPresenter(InsurerTokenState.getInstance(),
                new InsurerTokenModelImpl(),
                new PageRouter(this));
        BaseMvp.register(presenter, new InsurerTokenViewImpl(this, presenter));
    }

    @Override
    public void open() {
        InsurerTokenState.getInstance().setGridLoaded(false);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        return true;
    }
}
