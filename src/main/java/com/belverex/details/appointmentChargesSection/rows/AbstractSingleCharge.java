/*
 * Base group for one extra-charge line, with note, quantity and fee labels plus a bottom line,
 * filled by a subclass's update. configNotes is the shared helper that sets the note text and
 * decides whether a quantity label is shown.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

public abstract class AbstractSingleCharge extends Group {

    public static final int LINE_WIDTH = 1;
    public static final int PADDING = 15;
    protected static final String QUANTITY_SYMBOL = "X";

    protected Group noteGroup;
    protected Label note;
    protected Label quantity;
    protected Label doctorFee;
    protected Label totalFee;
    protected View bottomLine;

    public abstract int update(AppointmentGetDto appointment, AppointmentExtraDto extraCharge, int width);

    /**
     * Returns the note height, plus the quantity height when the quantity is above 1. For quantity
     * 3 the label reads "X3", and the two frames split the row so the note gets the upper half and
     * the quantity the lower half. Otherwise the note alone spans the full frame and the quantity
     * is hidden through setAlpha(false).
     */
    protected int configNotes(AppointmentExtraDto extraCharge, int width) {
        this.note.setText(extraCharge.getNotes());
        int height = this.note.calculateHeight(width);
        boolean isQuantityExpected = extraCharge.getQuantity() > 1;
        this.quantity.setAlpha(isQuantityExpected);
        if (isQuantityExpected) {
            this.quantity.setText(QUANTITY_SYMBOL + extraCharge.getQuantity());
            height += this.quantity.calculateHeight(width);
            this.note.setFrame(0, 0, 0, 0, 100, 0, 50, 0);
            this.quantity.setFrame(0, 0, 50, 0, 100, 0, 100, 0);
        } else {
            this.note.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        }
        return height;
    }
}
