/*
 * Maps each checkbox change from the prescription-rules view to one company preference key. The
 * value is stored through the inherited configPreference, using the same keys the view reads back
 * when it sets its initial values.
 */
package com.belverex.csm.insurersave.sections.prescription;

import com.belverex.csm.insurersave.InsurerSaveUpdatePresenter;
import com.belverex.csm.insurersave.sections.AbstractSectionPresenter;
import com.belverex.data.CompanyPreferenceEnum;

public class PrescriptionRulesSectionPresenter extends AbstractSectionPresenter {

    public PrescriptionRulesSectionPresenter(InsurerSaveUpdatePresenter presenter) {
        super(presenter);
    }

    public void onPrescriptionMatrixSkippedChange(boolean newValue) {
        configPreference(CompanyPreferenceEnum.SKIP_PRESCRIPTION_BY_MATRIX, newValue);
    }

    public void onDoctorsWhoPrescribeShown(boolean newValue) {
        configPreference(CompanyPreferenceEnum.PRESCRIBE_ONLY, newValue);
    }

}
