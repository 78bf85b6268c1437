package com.zenrarex.xvl;

import java.util.Map;

/**
 * Every setter returns this without storing anything, so chained calls have no effect.
 */
public class Tableau extends BaseTableau {

    @Override
    protected android.view.View createElement() {
        // An empty element: the report is not drawn, but takes its place in the layout.
        return new android.view.View(Main.activity);
    }

    @Override
    public Tableau setSource(String base, String bundle, Map<String, String> params) {
        return this;
    }

    @Override
    public Tableau setParam(String name, String value) {
        return this;
    }

    @Override
    public Tableau setToolbar(ToolbarState toolbar) {
        return this;
    }
}
