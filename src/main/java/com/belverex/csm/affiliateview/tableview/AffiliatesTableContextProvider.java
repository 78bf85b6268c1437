/*
 * Context provider keyed by the affiliates table elements that also exposes the page it was
 * created with, which the view uses as its parent.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class AffiliatesTableContextProvider extends ContextProvider<AffiliatesTableElements>
        implements PageProvider {

    private final Page page;

    public AffiliatesTableContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
