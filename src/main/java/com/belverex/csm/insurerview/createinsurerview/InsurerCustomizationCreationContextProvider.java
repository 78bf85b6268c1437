/*
 * Context provider for the insurer customization page, keyed by that page's elements, which also
 * hands back the page it was built with.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class InsurerCustomizationCreationContextProvider extends ContextProvider<InsurerCustomizationCreationElements>
        implements PageProvider {

    private final Page page;

    public InsurerCustomizationCreationContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return this.page;
    }
}
