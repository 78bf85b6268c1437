/*
 * Context for the walk-in screen's elements that also returns the page it was built with, so
 * shared MVP code can reach that page.
 */
package com.belverex.doctors.walkinview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class WalkInContextProvider extends ContextProvider<WalkInElements> implements PageProvider {
    private final Page page;

    public WalkInContextProvider(Page page) {
        super();
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
