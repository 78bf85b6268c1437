/*
 * Names the four click and combo-update notifications that the add-coverage screens post without a
 * payload.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.components.actions.NotificationCenter;

public enum AddCoverageActions implements NotificationCenter.Notification {
    I_WILL_PAY_BY_MYSELF_CLICK,
    UPDATE_SELECT_COVERAGE_COMBO,
    CANT_FIND_INSURANCE_CLICK,
    TOP_BACK_ARROW_CLICK
}
