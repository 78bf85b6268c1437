/*
 * Base for a row that lists extra charges as child AbstractSingleCharge groups plus an optional
 * handling-fee line, which a subclass rebuilds on each update.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.zenrarex.xvl.Group;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExtraChargesRow extends BaseChargesRow {

    protected static final int HANDLING_FEE_HEIGHT = 30;
    protected Group handlingFeeLine;
    protected List<AbstractSingleCharge> charges = new ArrayList<>();

    public abstract int update(int width);

    /**
     * Unparents every charge and the handling-fee line, then empties the list, so the next update
     * starts without old children.
     */
    protected void removeOldCharges() {
        for (AbstractSingleCharge charge : charges) {
            charge.setParent(null);
        }
        charges.clear();
        if (handlingFeeLine != null) {
            handlingFeeLine.setParent(null);
        }
    }
}
