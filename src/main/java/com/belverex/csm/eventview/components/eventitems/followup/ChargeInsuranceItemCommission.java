/*
 * Insurance commission charge follow-up with a light gray background and event color. The
 * commission message is used while the task is neither cancelled nor completed.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class ChargeInsuranceItemCommission extends AbstractChargeInsurance {

    public ChargeInsuranceItemCommission(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public void setBackgroundColor() {
        setBackground(XVL.Colors.LIGHT_GRAY);
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_GRAY;
    }

    @Override
    public Language.Dictionary getMessage() {
        return Ticketing.SHOULD_CHARGE_INSURANCE_COMMISSION;
    }

}
