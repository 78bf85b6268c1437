/*
 * A Container subclass that hands hyperlink calls straight to the base class unchanged and fixes
 * its orientation to portrait by returning true from isPortrait.
 */
package com.belverex.csm.financeview;

import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Page;

public class FinanceAppContainer extends Container {

    @Override
    public Container hyperlink(String url) {
        return super.hyperlink(url);
    }

    @Override
    protected String onHyperlink(Page page, String url) {
        return super.onHyperlink(page, url);
    }

    @Override
    public boolean isPortrait() {
        return true;
    }
}
