/*
 * Supplies the interpreter table's view and presenter with the page they live on, while the
 * inherited base keeps element rules keyed by InterpreterTableElements.
 */
package com.belverex.csm.interpreterview.tableview;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.zenrarex.xvl.Page;

public class InterpreterTableContextProvider extends ContextProvider<InterpreterTableElements> implements PageProvider {

    private final Page page;

    public InterpreterTableContextProvider(Page page) {
        this.page = page;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
