/*
 * Gives the credit-card update page's presenter and view access to their Page. It carries no
 * context value (Void) and returns the Page it was constructed with.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class UpdateCreditCardCsContextProvider extends ContextProvider<Void> implements PageProvider {

    private final Page page;

    public UpdateCreditCardCsContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
