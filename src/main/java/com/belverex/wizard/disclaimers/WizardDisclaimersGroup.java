/*
 * Disclaimer group for WIZARD_MIDDLE disclaimers. Its records keep the DisclaimerRecord defaults,
 * with no font or icon set.
 */
package com.belverex.wizard.disclaimers;

import com.belverex.data.TargetTypeEnum;
import com.belverex.wizard.disclaimers.elements.DisclaimerRecord;

public class WizardDisclaimersGroup extends AbstractWizardDisclaimerGroup {

    @Override
    protected DisclaimerRecord getDisclaimerRecord(){
        return new DisclaimerRecord(this);
    }

    @Override
    protected TargetTypeEnum getTargetTypeEnum() {
        return TargetTypeEnum.WIZARD_MIDDLE;
    }
}
