/*
 * Joins the Group component base with TabView, leaving fieldsUpdate to each concrete tab.
 */
package com.belverex.csm.insurercopy.tabs.generalattributes;

import com.belverex.csm.insurercopy.tabs.TabView;
import com.zenrarex.xvl.Group;

public abstract class AbstractTabViewImpl extends Group implements TabView {

    @Override
    public abstract void fieldsUpdate();
}
