/*
 * Sets up the add-patient page and wires its view to its presenter through a shared context
 * provider. The constructor switches the shared account-management state to ADD_PATIENT_PAGE, then
 * builds the provider, the view and a presenter whose router uses the add-patient prefix, and
 * registers the presenter with the view. open and update both write the shared mode again, so
 * returning to the page restores it even if another screen changed it.
 */
package com.belverex.insurance.addpatientview;

import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AddPatientDetailsController extends Page {

    public static final String PREFIX_ADD_PATIENT = "add-patient";
    private final AccountManagementContextProvider<AddPatientDetailsElementsEnum> viewProvider;
    private final AddPatientDetailsView view;
    private final AddPatientDetailsPresenter presenter;

    public AddPatientDetailsController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        // The shared mode is set before the provider, view and presenter are built, so they are
        // all created while the mode is ADD_PATIENT_PAGE.
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.ADD_PATIENT_PAGE);
        viewProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.ADD_PATIENT_PAGE);
        viewProvider.setPage(this);
        view = VisualComponent.initialize(new AddPatientDetailsViewImpl(viewProvider));
        presenter = new AddPatientDetailsPresenter(viewProvider, new PageRouter(PREFIX_ADD_PATIENT, this));
        BaseMvp.register(presenter, view);
        // The portrait check reads this page's current orientation each time the provider asks,
        // rather than a value fixed at construction.
        viewProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void open() {
        AccountManagementSharedState.getInstance().setPrevMode(AccountManagementViewModeEnum.ADD_PATIENT_PAGE);
        // prepare runs before configure on every open.
        presenter.prepare();
        presenter.configure();
    }

    @Override
    public boolean update(Map<String, String> vars) {
        // Both the mode and the previous mode are reset on every update, and returning true
        // accepts any vars without reading them.
        AccountManagementSharedState.getInstance().setMode(AccountManagementViewModeEnum.ADD_PATIENT_PAGE);
        AccountManagementSharedState.getInstance().setPrevMode(AccountManagementViewModeEnum.ADD_PATIENT_PAGE);
        return true;
    }

    @Override
    public void initialize() {

    }
}
