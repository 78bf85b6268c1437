/*
 * Supplies the context for the insurer-token elements together with the page they belong to. The
 * page is fixed at construction, and getPage returns it as is.
 */
package com.belverex.csm.insurersave.sections.insurertoken;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.belverex.csm.insurersave.sections.insurertoken.table.InsurerTokenElements;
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
