/*
 * Ties the save-promo-code context, keyed by SavePromoCodeElements, to the page that owns it; the
 * controller passes itself in, so getPage returns that controller.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class SavePromoCodeContextProvider extends ContextProvider<SavePromoCodeElements> implements PageProvider {

    private final Page page;

    public SavePromoCodeContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
