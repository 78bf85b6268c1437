/*
 * Context provider keyed by AffiliateCreationElements that also exposes, as a PageProvider, the
 * Page it was built with.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class AffiliateCreationContextProvider extends ContextProvider<AffiliateCreationElements> implements PageProvider {
    private final Page page;

    /**
     * The creation controller passes itself here, so getPage returns that controller.
     */
    public AffiliateCreationContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
