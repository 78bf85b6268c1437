/*
 * Presents the change-password form as a full page. It places the form inside a
 * CenteredWrapperGroup at a fixed 320 px width and picks the page background by orientation. Each
 * override does its own step and then calls the base version.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.changepasswordview.logic.ChangePasswordElementsEnum;
import com.belverex.accounts.common.elements.CenteredWrapperGroup;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class ChangePasswordViewPageImpl extends AbstractChangePasswordView {

    private CenteredWrapperGroup<ChangePasswordElementsEnum> centeredWrapper;

    public ChangePasswordViewPageImpl(AccountManagementContextProvider<ChangePasswordElementsEnum> provider) {
        super(provider);
    }

    @Override
    public void initElements() {
        // The wrapper is created before the base setup so it exists when setupMeasurements makes
        // it the manager's parent.
        centeredWrapper = new CenteredWrapperGroup<>(contextProvider);

        super.initElements();
    }

    @Override
    public void setupMeasurements() {
        // The parent is set before the base class places its fields, which makes the form column
        // 320 px wide with flexible height.
        elementsProviderManager.setParent(
                centeredWrapper,
                (w, h) -> BaseGroup.Measurements.flexHeightWithWidth(320, Unit.PX));

        super.setupMeasurements();
    }

    @Override
    public void configureView() {
        // The page is white in portrait and light gray otherwise, so in landscape the white
        // wrapper stands apart from the page.
        contextProvider.getPage().setBackground(contextProvider.isPortrait() ? XVL.Colors.WHITE : XVL.Colors.LIGHT_GRAY);
        super.configureView();
    }
}
