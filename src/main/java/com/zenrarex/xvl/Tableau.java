package com.zenrarex.xvl;

import java.util.Map;

/**
 * Every setter returns this without storing anything, so chained calls have no effect.
 */
public class Tableau extends BaseTableau {

    @Override
    protected android.view.View createElement() {
        return null;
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
