/*
 * Assembles the brand-selection page. The constructor builds a shared context provider, a view and
 * a presenter routed under the "selected_brand" prefix, and registers them as a pair. Afterwards
 * the page itself does no work on initialize or update. The presenter fills the view when it
 * receives a SelectedBrandingAction.
 */
package com.belverex.accounts.addcoverageview.selectedbrandpage;

import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

/*
Page for selecting the insurer of a branded policy by its policy number
*/
public class SelectedBrandController extends Page {
    /**
     * Prefix passed to the PageRouter, so hyperlinks built by the presenter are resolved relative
     * to this page.
     */
    public static final String PREFIX_SELECTED_BRAND = "selected_brand";

    private final AccountManagementContextProvider<AddCoverageElementsEnum> contextProvider;
    private final SelectedBrandView view;
    private final SelectedBrandPresenter presenter;

    public SelectedBrandController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        contextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.SELECTED_BRAND_PAGE);
        // The page is set before the view is created, because SelectedBrandViewImpl.initElements
        // reads contextProvider.getPage() to attach its panel and navigation bar.
        contextProvider.setPage(this);
        view = VisualComponent.initialize(new SelectedBrandViewImpl(contextProvider));
        presenter = new SelectedBrandPresenter(new PageRouter(PREFIX_SELECTED_BRAND, this));

        BaseMvp.register(presenter, view);

        contextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean update(Map<String, String> map) {
        // Reports success for any parameter map without reading it; the content comes only from
        // posted actions.
        return true;
    }
}
