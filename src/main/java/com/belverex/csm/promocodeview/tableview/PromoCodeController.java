/*
 * Page for the promo code table. Initialization sets column layout and wires the context provider,
 * router, model, view and shared table state into a registered presenter. Each update checks the
 * user and the promo code admin grant before asking the table to repaint.
 */
package com.belverex.csm.promocodeview.tableview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.promocodeview.PromoCodeModel;
import com.belverex.csm.promocodeview.actions.PromoCodeActions;
import com.belverex.data.GrantEnum;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Page;

import java.util.Map;

public class PromoCodeController extends Page {

    public static final String PREFIX_URL = "promo-codes";

    @Override
    public void initialize() {
        initView();
    }

    @Override
    public boolean update(Map<String, String> params) {
        // An invalid user just gets false. A valid user without the grant is first sent to the
        // home page.
        if (!User.isValid()) {
            return false;
        }

        if (!isUserHasPermissions()) {
            hyperlink("home");
            return false;
        }

        // A repaint is posted on every successful update, but the grid only reloads if the update
        // flag was set to 1.
        PromoCodeActions.REPAINT_TABLE_VIEW.post();
        return true;
    }

    private boolean isUserHasPermissions() {
        return UserDetails.hasGrant(GrantEnum.PROMO_CODE_ADMIN);
    }

    private void initView() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        PromoCodeContextProvider contextProvider = new PromoCodeContextProvider(this);
        PageRouter pageRouter = new PageRouter(this);
        PromoCodeModel promoCodeModel = new PromoCodeModel(pageRouter);
        PromoCodeViewImpl view = new PromoCodeViewImpl(contextProvider);
        // The presenter gets the single shared table state instance, the same one any other
        // getInstance caller sees.
        BaseMvp.register(new PromoCodePresenter(contextProvider, pageRouter, PromoCodeTableState.getInstance(),
                promoCodeModel), view);

        // Lets the context provider ask this page whether it is in portrait orientation.
        contextProvider.setPortraitProvider(this::isPortrait);
    }
}
