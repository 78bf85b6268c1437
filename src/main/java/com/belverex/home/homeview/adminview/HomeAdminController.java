/*
 * Builds the admin home page: the constructor lays the page out as a column and wires a presenter
 * and a view that share one router under the "admin" prefix. Each update checks the user first,
 * then posts UPDATE_VIEW, which the presenter handles.
 */
package com.belverex.home.homeview.adminview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.data.User;
import com.belverex.home.homeview.adminview.actions.HomeAdminActions;
import com.belverex.menus.HomeMarker;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class HomeAdminController extends Page implements HomeMarker {
    public static final String PREFIX_URL = "admin";

    public HomeAdminController() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        PageRouter router = new PageRouter(PREFIX_URL, this);
        BaseMvp.register(new HomeAdminPresenter(router), new HomeAdminViewImpl(this, router));
    }

    @Override
    public boolean update(Map<String, String> prefixes) {
        // An invalid user gets false, and UPDATE_VIEW is not posted.
        if (!User.isValid()) {
            return false;
        }
        if (User.isTokenOverridden()) {
            User.resetTokenOverriding();
        }
        HomeAdminActions.UPDATE_VIEW.post();
        return true;
    }

    @Override
    public void initialize() {
    }
}
