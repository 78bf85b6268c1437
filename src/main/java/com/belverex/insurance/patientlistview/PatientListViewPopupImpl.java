/*
 * Shows the patient list inside a popup: the element manager is attached to this view itself, and
 * each repaint posts a ConfigurePopupAction carrying the value returned by the base repaint, which
 * is then returned unchanged.
 */
package com.belverex.insurance.patientlistview;

import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.insurance.patientlistview.logic.PatientListElementsEnum;

public class PatientListViewPopupImpl extends AbstractPatientListView  {

    public PatientListViewPopupImpl(AccountManagementContextProvider<PatientListElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(this);
    }

    @Override
    public int repaint() {
        int height = super.repaint();
        new ConfigurePopupAction(height).post();
        return height;
    }
}
