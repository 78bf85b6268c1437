/*
 * Entry page that builds the state, model, presenter and view on initialize. On each update it
 * passes the insurer id from the URL to the presenter, and on open it clears the loaded flag so a
 * fresh fetch follows.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerTokenController extends Page {
    public static final String PREFIX_URL = "insurer-token";


    public static final String ID = "id";

    private InsurerTokenPresenter presenter;

    @Override
    public void initialize() {
        InsurerTokenContextProvider contextProvider = new InsurerTokenContextProvider(this);
        presenter = new InsurerTokenPresenter(InsurerTokenState.getInstance(),
                new InsurerTokenModelImpl(), contextProvider);
        InsurerTokenViewImpl insurerTokenView = new InsurerTokenViewImpl(presenter, contextProvider);
        BaseMvp.register(presenter, insurerTokenView);
        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Takes the first value decoded from the id parameter. The presenter ignores this value
        // unless the grid has not been loaded yet.
        presenter.setInsurerId(UriParams.decodeIntArray(params.get(ID))[0]);
        presenter.repaintView();
        return true;
    }

    @Override
    public void open() {
        // The state is a singleton that outlives this page, so clearing the flag here lets the
        // next update fetch the tokens again.
        InsurerTokenState.getInstance().setGridLoaded(false);
    }
}
