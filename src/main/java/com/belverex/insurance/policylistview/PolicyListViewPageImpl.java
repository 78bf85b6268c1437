/*
 * Shows the coverage list as a full page: the element manager is placed inside a
 * CenteredWrapperGroup, and each repaint sets the page background before the base layout runs.
 */
package com.belverex.insurance.policylistview;

import com.belverex.accounts.common.elements.CenteredWrapperGroup;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.zenrarex.xvl.XVL;

public class PolicyListViewPageImpl extends AbstractPolicyListView {

    private CenteredWrapperGroup<PolicyListElementsEnum> centeredWrapper;

    public PolicyListViewPageImpl(AccountManagementContextProvider<PolicyListElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        // The wrapper is created alongside the base elements because setupMeasurements needs both
        // the wrapper and the manager, so initElements must run before it.
        centeredWrapper = new CenteredWrapperGroup<>(contextProvider());
        super.initElements();
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(centeredWrapper);
    }

    @Override
    public int repaint() {
        // A portrait orientation gets a white background; any other orientation gets light gray.
        contextProvider().getPage().setBackground(contextProvider().isPortrait() ? XVL.Colors.WHITE : XVL.Colors.LIGHT_GRAY);
        return super.repaint();
    }

}
