/*
 * Context provider for the promo code table's elements that also hands out the page it was created
 * with, so the view and navigation bar can attach to that page.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class PromoCodeContextProvider extends ContextProvider<PromoCodeElements> implements PageProvider {

    private final Page page;

    public PromoCodeContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
