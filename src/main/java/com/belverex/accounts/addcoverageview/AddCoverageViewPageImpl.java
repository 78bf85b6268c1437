/*
 * Full-page variant of the add-coverage view. It centers the form in a CenteredWrapperGroup,
 * padded by the bottom safe area, and sets the page background by orientation.
 */
package com.belverex.accounts.addcoverageview;

import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.common.elements.CenteredWrapperGroup;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.XVL;

public class AddCoverageViewPageImpl extends AbstractAddCoverageView {
    private CenteredWrapperGroup<AddCoverageElementsEnum> centeredWrapper;

    public AddCoverageViewPageImpl(final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        // Created before super.initElements so it exists when setupMeasurements parents the
        // manager into it.
        centeredWrapper = new CenteredWrapperGroup<>(contextProvider());
        super.initElements();
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(centeredWrapper,
                BaseGroup.Measurements.flex().setPadding(Indent.bottom(XVL.screen.getSafeArea().bottom())));
        super.setupMeasurements();
    }

    @Override
    public int configureView() {
        // White in portrait, light gray otherwise, set before the base class configures and
        // measures.
        contextProvider().getPage()
                .setBackground(contextProvider().isPortrait() ? XVL.Colors.WHITE : XVL.Colors.LIGHT_GRAY);
        return super.configureView();
    }
}
