/*
 * Shows the form inside a popup: the manager is parented to this group itself, and every repaint
 * posts a ConfigurePopupAction with the height that configure returned, then returns that same
 * height.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;

public class AddPatientDetailsViewPopupImpl extends AbstractAddPatientDetailsView {
    public AddPatientDetailsViewPopupImpl(AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(this);

        super.setupMeasurements();
    }

    @Override
    public int repaint() {
        int height = super.repaint();
        new ConfigurePopupAction(height).post();
        return height;
    }
}
