/*
 * Break-end variant of UpdateEndTimeAction; it adds nothing, so only its type tells it apart.
 */
package com.belverex.accounts.shiftview.actions;

import com.zenrarex.xvl.LocalTime;

public class UpdateBreakEndTimeAction extends UpdateEndTimeAction {

    public UpdateBreakEndTimeAction(LocalTime endTime) {
        super(endTime);
    }
}
