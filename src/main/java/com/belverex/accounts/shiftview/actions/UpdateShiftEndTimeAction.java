/*
 * Shift-end variant of UpdateEndTimeAction, told apart from the break-end one only by its type.
 */
package com.belverex.accounts.shiftview.actions;

import com.zenrarex.xvl.LocalTime;

public class UpdateShiftEndTimeAction extends UpdateEndTimeAction {

    public UpdateShiftEndTimeAction(LocalTime endTime) {
        super(endTime);
    }
}
