/*
 * Page that shows the affiliates table. initialize builds the view, presenter, model and context
 * provider once and keeps the presenter. update then runs on each visit: it checks the session and
 * the AFFILIATE_ADMIN grant, marks the affiliates module active and repaints. update relies on
 * initialize having run, because the presenter field is only set there.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.affiliateview.AffiliateModel;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class AffiliatesTableController extends Page {

    public static final String PREFIX_URL = "affiliates";

    private AffiliatesTablePresenter presenter;

    @Override
    public void initialize() {
        initView();
    }

    @Override
    public boolean update(Map<String, String> params) {
        if (!User.isValid()) {
            return false;
        }
        if (!isUserHasPermissions()) {
            // Users without the grant are sent to the home page and the update is refused.
            this.hyperlink("home");
            return false;
        }

        SharedContext.setCurrentlyActiveModule(ModuleType.AFFILIATES);
        presenter.repaintView();

        return true;
    }

    private boolean isUserHasPermissions() {
        return UserDetails.hasGrant(GrantEnum.AFFILIATE_ADMIN);
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.AFFILIATES);
        this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        AffiliatesTableContextProvider contextProvider =
                new AffiliatesTableContextProvider(this);
        PageRouter pageRouter = new PageRouter(this);
        AffiliateModel model = new AffiliateModel();
        AffiliatesTableViewImpl component = new AffiliatesTableViewImpl(contextProvider);

        // The state is a shared singleton, so selection and the reload flag outlive this page
        // instance; the presenter is also kept in a field for update.
        BaseMvp.register(
                presenter = new AffiliatesTablePresenter(contextProvider, pageRouter, AffiliatesTableState.getInstance(), model),
                component);

        contextProvider.setPortraitProvider(this::isPortrait);
    }
}
