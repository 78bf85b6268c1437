/*
 * Decides what the admin page shows each time UPDATE_VIEW is posted. Users who lack every listed
 * permission are sent to the "home" prefix. Everyone else gets refreshed buttons and layouts and a
 * title built from their first name. The router comes in at construction and the view later
 * through setView.
 */
package com.belverex.home.homeview.adminview;

import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.adminview.actions.HomeAdminActions;
import com.belverex.language.Home;
import com.belverex.utils.PermissionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

public class HomeAdminPresenter implements BaseMvp.Presenter<HomeAdminView> {
    private HomeAdminView view;
    private final PageRouter router;

    public HomeAdminPresenter(PageRouter router) {
        this.router = router;
    }

    @Override
    public void setView(HomeAdminView view) {
        this.view = view;
    }

    @Override
    public void onLoadModule() {
        // Binds the action posted by the controller's update to updateView, so the view refreshes
        // after every update that passes the user check.
        registerActionHandler(HomeAdminActions.UPDATE_VIEW, this::updateView);
    }

    private void updateView() {
        // Redirects only when all nine checks fail; one granted permission is enough to render the
        // page.
        if (!PermissionUtils.isDataEntryPagesAccess() && !PermissionUtils.isAdminAccess() && !PermissionUtils.isPermissionAdminAccess() &&
                !PermissionUtils.isAssistancePageAccess() && !PermissionUtils.isInterpreterViewAccess() && !PermissionUtils.isBPOAccess() &&
                    !PermissionUtils.isReportPageAccess() && !PermissionUtils.isPromoCodeViewAccess() && !PermissionUtils.isAffiliatesPageAccess()) {
            router.doHyperlink(HyperlinkBuilder.builder()
                    .setPrefix("home")
                    .build());
        } else {
            view.updateAdminActions();
            view.updateLayouts();
            view.setTitle(XVL.formatter.format(Home.TITLE_ADMIN, StringUtils.valueOf(UserDetails.firstName())));
        }
    }
}
