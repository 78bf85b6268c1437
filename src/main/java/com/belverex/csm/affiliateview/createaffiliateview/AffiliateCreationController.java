/*
 * Page that hosts the affiliate create and edit form. On initialize it builds the context
 * provider, the shared state, the model, the view and the presenter, then registers presenter and
 * view together. Each call to update checks the user and the affiliate admin grant, then reads the
 * optional id parameter and has the presenter select that affiliate or clear the form. Opening the
 * page always clears the selection and scrolls to the top first.
 */
package com.belverex.csm.affiliateview.createaffiliateview;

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
import java.util.Objects;

public class AffiliateCreationController extends Page {

    public static final String PREFIX_URL = "affiliate";
    public static final String ID = "id";
    private AffiliateCreationView view;
    private AffiliateCreationPresenter presenter;
    private AffiliateCreationState state;

    @Override
    public void initialize() {
        initView();
    }

    @Override
    public void open() {
        // Clearing the selection before super.open means a fresh open starts in create mode until
        // update supplies an id.
        view.scrollToTop();
        presenter.unselectAffiliate();
        super.open();
    }

    @Override
    public boolean update(Map<String, String> params) {

        // A null state means initialize has not run yet, so nothing is selected or repainted and
        // false is returned.
        if (User.isValid() && Objects.nonNull(state)) {
            if (!isUserHasPermissions()) {
                hyperlink("home");
                return false;
            }
            SharedContext.setCurrentlyActiveModule(ModuleType.AFFILIATE);
            // The id is 0 when absent or not numeric, and the presenter treats 0 as create mode.
            presenter.selectAffiliateById(parseId(params));
            presenter.repaintView();
            return true;
        }
        return false;
    }

    private boolean isUserHasPermissions() {
        return UserDetails.hasGrant(GrantEnum.AFFILIATE_ADMIN);
    }

    /**
     * For example, id "42" gives 42. Id "abc" redirects to the bare prefix URL and falls through
     * to 0, and so does a map without an id.
     */
    private int parseId(Map<String, String> parameters) {
        if (parameters.containsKey(ID)) {
            try {
                return Integer.parseInt(parameters.get(ID));
            } catch (NumberFormatException e) {
                hyperlink(PREFIX_URL);
            }
        }
        return 0;
    }

    private void initView() {
        SharedContext.setCurrentlyActiveModule(ModuleType.AFFILIATE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        AffiliateCreationContextProvider contextProvider  = new AffiliateCreationContextProvider(this);
        // The state comes from getInstance, so it is shared rather than built for this page.
        state = AffiliateCreationState.getInstance();
        PageRouter pageRouter = new PageRouter(this);
        AffiliateModel model = new AffiliateModel();
        view = new AffiliateCreationViewImpl(contextProvider);
        presenter = new AffiliateCreationPresenter(contextProvider, state, model, pageRouter);

        // Registration happens only after every collaborator exists, since the presenter and the
        // view both get the same context provider.
        BaseMvp.register(presenter, view);
        contextProvider.setPortraitProvider(this::isPortrait);
    }
}
