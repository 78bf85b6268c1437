/*
 * Base for a basic-fee row, holding header, title, doctor-fee and total-fee labels plus a bottom
 * line that a subclass's update lays out.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

public abstract class AbstractBasicFeeRow extends BaseChargesRow {

    protected Label header;
    protected Label title;
    protected Label doctorFee;
    protected Label totalFee;
    protected View bottomLine;

    public abstract int update(int width);
}
