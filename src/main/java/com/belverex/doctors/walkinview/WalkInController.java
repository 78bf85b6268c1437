/*
 * Page entry point for the walk-in screen. initialize builds the context provider, gets the shared
 * state singleton, creates the view and presenter and registers them together. update checks the
 * user, stores the company id from the page parameters and asks the presenter to configure. open
 * resets everything through prepare. A company id of zero means no insurer has been chosen yet,
 * which is also the result of a missing or unparseable parameter.
 */
package com.belverex.doctors.walkinview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class WalkInController extends Page {
    public static final String PREFIX = "walk-in";
    public static final String COMPANY_PREFIX = "company";

    private WalkInPresenter presenter;
    private WalkInState state;
    private WalkInView view;

    @Override
    public void initialize() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        WalkInContextProvider walkInContextProvider = new WalkInContextProvider(this);
        state = WalkInState.getInstance();
        view = VisualComponent.initialize(new WalkInViewImpl(walkInContextProvider));
        presenter = new WalkInPresenter(state, new PageRouter(this), walkInContextProvider);
        BaseMvp.register(presenter, view);
        walkInContextProvider.setPortraitProvider(this::isPortrait);
    }

    @Override
    public void open() {
        presenter.prepare();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // Users who are not valid or are not doctors are sent home, and the update reports
        // failure.
        if (!(User.isValid() && UserDetails.doctor(null))) {
            hyperlink("home");
            return false;
        }
        state.setCompanyId(parseId(params, COMPANY_PREFIX));
        presenter.configure();
        return true;
    }

    /**
     * Returns 0 when the key is absent. A non-numeric value such as "abc" sends the user home and
     * also yields 0, so the insurer cards step is shown.
     */
    private int parseId(Map<String, String> map, String keyName) {
        if (!map.containsKey(keyName)) {
            return 0;
        }
        try {
            return Integer.parseInt(map.get(keyName));
        } catch (NumberFormatException e) {
            hyperlink("home");
            return 0;
        }
    }

    /**
     * True when at least one administered profile passes the presenter's doctor filter. It is
     * static, so it can be asked without a page instance.
     */
    public static boolean isWalkInVisible() {
        return CollectionUtils.isNotEmpty(WalkInPresenter.getAvailableDoctors());
    }
}
