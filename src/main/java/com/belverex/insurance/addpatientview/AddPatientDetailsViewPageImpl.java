/*
 * Shows the form as a full page: the manager is parented to a centered wrapper padded by the
 * bottom safe-area inset, and each repaint sets the page background to white in portrait and light
 * gray otherwise.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.common.elements.CenteredWrapperGroup;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.XVL;

public class AddPatientDetailsViewPageImpl extends AbstractAddPatientDetailsView {
    private CenteredWrapperGroup<AddPatientDetailsElementsEnum> centeredWrapper;

    public AddPatientDetailsViewPageImpl(AccountManagementContextProvider<AddPatientDetailsElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        // The wrapper is created here because setupMeasurements parents the manager to it, so
        // initElements must come first.
        centeredWrapper = new CenteredWrapperGroup<>(contextProvider());

        super.initElements();
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(centeredWrapper, BaseGroup.Measurements.flex()
                .setPadding(Indent.bottom(XVL.screen.getSafeArea().bottom())));

        super.setupMeasurements();
    }

    @Override
    public int repaint() {
        // The background follows the orientation at each repaint, before the base rules and layout
        // run.
        contextProvider().getPage().setBackground(contextProvider().isPortrait()
                ? XVL.Colors.WHITE
                : XVL.Colors.LIGHT_GRAY);

        return super.repaint();
    }
}
