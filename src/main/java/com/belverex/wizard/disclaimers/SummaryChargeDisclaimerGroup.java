/*
 * Disclaimer group for WIZARD_UPPER disclaimers; every record uses the field text font.
 */
package com.belverex.wizard.disclaimers;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Icons;
import com.belverex.data.TargetTypeEnum;
import com.belverex.wizard.disclaimers.elements.DisclaimerRecord;

public class SummaryChargeDisclaimerGroup extends AbstractWizardDisclaimerGroup {

    @Override
    protected DisclaimerRecord getDisclaimerRecord() {
        DisclaimerRecord disclaimerRecord = new DisclaimerRecord(this);
        disclaimerRecord.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        // The list is cleared before rebuilding, and each record is added only after it is
        // created, so only the first record of a rebuild gets the cost icon.
        if (getDisclaimerRecords().isEmpty()) {
            disclaimerRecord.setIcon(Icons.APPOINTMENT_COST);
        }
        return disclaimerRecord;
    }

    @Override
    protected TargetTypeEnum getTargetTypeEnum() {
        return TargetTypeEnum.WIZARD_UPPER;
    }

}
