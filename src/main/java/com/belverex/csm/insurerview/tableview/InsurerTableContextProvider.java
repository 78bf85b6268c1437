/*
 * Context provider for the insurer table screen: it holds the element rules keyed by
 * InsurerTableElements and gives access to the page the view attaches to.
 */
package com.belverex.csm.insurerview.tableview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class InsurerTableContextProvider extends ContextProvider<InsurerTableElements> implements PageProvider {

    private final Page page;

    public InsurerTableContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
