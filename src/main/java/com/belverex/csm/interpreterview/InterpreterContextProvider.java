package com.belverex.csm.interpreterview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

/**
 * Manages View elements state (disabled, visibility, mandatory, etc.) using rules
 * set on the View elements.
 */
public class InterpreterContextProvider extends ContextProvider<InterpreterElements> implements PageProvider {

    /**
     * Page instance
     */
    private final Page page;

    /**
     * The view attaches itself to this page and builds the top bar on it. The page also serves as
     * the portrait provider.
     */
    public InterpreterContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
