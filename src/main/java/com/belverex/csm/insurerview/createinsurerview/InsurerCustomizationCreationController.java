/*
 * Page that hosts insurer customization editing and turns URL parameters into presenter calls.
 * Wiring is deferred until the initial data has loaded; only then are the presenter, view and
 * shared state connected. Until then the presenter is null, so open and update skip their
 * presenter work. Each update reads the id parameter, selects that insurer and repaints.
 */
package com.belverex.csm.insurerview.createinsurerview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.LoadInitialDataAction;
import com.belverex.csm.insurerview.InsurerModel;
import com.belverex.csm.insurerview.InsurerModelImpl;
import com.belverex.data.User;
import com.belverex.utils.PermissionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class InsurerCustomizationCreationController extends Page {

    private InsurerCustomizationCreationPresenter presenter;
    private InsurerCustomizationCreationView view;

    public static final String PREFIX_URL = "insurer";
    public static final String ID = "id";

    @Override
    public void initialize() {
        SharedContext.setCurrentlyActiveModule(ModuleType.PARTNERS);
        // initView runs only as the callback of the initial data load, so presenter stays null
        // until that load completes.
        new LoadInitialDataAction(this::initView).post();
    }

    @Override
    public void open() {
        // Reopening resets the selection to the invalid id, so a later update with no id parameter
        // matches it and does not redirect.
        if (presenter != null) {
            presenter.unselectInsurer();
            view.scrollToTop();
        }
        super.open();
    }

    @Override
    public boolean update(Map<String, String> urlParams) {
        SharedContext.setCurrentlyActiveModule(ModuleType.PARTNERS);
        if (!User.isValid() || presenter == null) {
            return false;
        }

        PermissionUtils.eligibilityAssertion(this);
        presenter.selectInsurerById(parseId(urlParams));
        presenter.repaintView();
        return true;
    }

    private int parseId(Map<String, String> urlParams) {
        // Returns -1, the presenter's invalid id, when the parameter is absent or not a number; a
        // malformed value such as "abc" also navigates to the bare insurer prefix before falling
        // through.
        if (urlParams.containsKey(ID)) {
            try {
                return Integer.parseInt(urlParams.get(ID));
            } catch (NumberFormatException e) {
                hyperlink(PREFIX_URL);
            }
        }
        return -1;
    }

    private void initView() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        InsurerCustomizationCreationContextProvider contextProvider = new InsurerCustomizationCreationContextProvider(this);
        InsurerCustomizationCreationState state = InsurerCustomizationCreationState.getInstance();
        PageRouter router = new PageRouter(this);
        InsurerModel insurerModel = new InsurerModelImpl();
        // The presenter is built before the view because the view constructor takes it.
        presenter = new InsurerCustomizationCreationPresenter(state, contextProvider, insurerModel, router);

        InsurerCustomizationCreationViewImpl viewImpl = new InsurerCustomizationCreationViewImpl(contextProvider, presenter);
        view = viewImpl;

        BaseMvp.register(presenter, viewImpl);
        contextProvider.setPortraitProvider(this::isPortrait);
    }

}
