/*
 * Context provider for the insurer token page, keyed by InsurerTokenElements. It also exposes the
 * Page it was built with, so the presenter and view can reach that page.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class InsurerTokenContextProvider extends ContextProvider<InsurerTokenElements> implements PageProvider {
    private final Page page;

    public InsurerTokenContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
