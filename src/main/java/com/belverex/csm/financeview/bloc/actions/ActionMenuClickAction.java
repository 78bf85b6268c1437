/*
 * Notification carrying which grid action menu button was clicked; FinanceViewImpl posts one per
 * click with that button's GridActionMenuType.
 */
package com.belverex.csm.financeview.bloc.actions;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.financeview.menus.GridActionMenuType;

public class ActionMenuClickAction implements NotificationCenter.Notification { //NO_UCD (use default)
    private final GridActionMenuType type;

    public ActionMenuClickAction(GridActionMenuType type) {
        this.type = type;
    }

    public GridActionMenuType getType() {
        return type;
    }
}
