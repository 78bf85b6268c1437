/*
 * Base for a header row with a title, a text label and an amount label, placed by a subclass's
 * update.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.zenrarex.xvl.Label;

public abstract class AbstractHeaderRow extends BaseChargesRow {

    protected Label title;
    protected Label text;
    protected Label textAmount;

    public abstract int update(int width);
}
