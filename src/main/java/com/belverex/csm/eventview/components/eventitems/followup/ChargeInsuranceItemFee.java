/*
 * Insurance fee charge follow-up with a light green background and event color. The fee message is
 * used while the task is neither cancelled nor completed.
 */
package com.belverex.csm.eventview.components.eventitems.followup;

import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public class ChargeInsuranceItemFee extends AbstractChargeInsurance {

    public ChargeInsuranceItemFee(ItemAdapter itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public Color getEventColor() {
        return XVL.Colors.LIGHT_GREEN;
    }

    /**
     * Called from the base constructor, before this class's own constructor body.
     */
    @Override
    public void setBackgroundColor() {
        setBackground(XVL.Colors.LIGHT_GREEN);
    }

    @Override
    public Language.Dictionary getMessage() {
        return Ticketing.SHOULD_CHARGE_INSURANCE_FEE;
    }
}
