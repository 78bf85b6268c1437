/*
 * Popup variant that hosts the form directly in this group and, after configuring, posts the
 * measured content height in a ConfigurePopupAction.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;

public class AddCoverageViewPopupImpl extends AbstractAddCoverageView {
    public AddCoverageViewPopupImpl(
            final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupMeasurements() {
        // Parents the manager to this group before the base class places elements into it.
        elementsProviderManager().setParent(this);
        super.setupMeasurements();
    }

    @Override
    public int configureView() {
        int contentHeight = super.configureView();
        new ConfigurePopupAction(contentHeight).post();
        return contentHeight;
    }
}
