package com.belverex.csm.casesview.components.caseslistview;

import com.belverex.api.CaseDto;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;

/**
 * The panel that the cases header shows in place of the case list when its menu is toggled.
 */
public class CaseMenu extends Group {

    private final Page parent;
    private CaseDto selectedCase;

    public CaseMenu(Page parent) {
        this.parent = parent;
    }

    public void update(CaseDto selectedCase) {
        this.selectedCase = selectedCase;
    }
}
