/*
 * Popup variant of the reset-password view. It parents the element layout to itself at a fixed
 * 320px width before the inherited placement runs. After the inherited configuration, it posts the
 * resulting height in a ConfigurePopupAction and returns the same value to its caller.
 */
package com.belverex.accounts.resetpasswordview;

import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.resetpasswordview.logic.ResetPasswordElementsEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

public class ResetPasswordViewPopupImpl extends AbstractResetPasswordView {

    public ResetPasswordViewPopupImpl(AccountManagementContextProvider<ResetPasswordElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager.setParent(this, BaseGroup.Measurements.flexHeightWithWidth(320, Unit.PX));
        super.setupMeasurements();
    }

    @Override
    public int configureView() {
        // The inherited configureView applies the visibility rules first, so the height reflects
        // which elements are currently shown.
        int suggestedHeight = super.configureView();
        new ConfigurePopupAction(suggestedHeight).post();

        return suggestedHeight;
    }
}
