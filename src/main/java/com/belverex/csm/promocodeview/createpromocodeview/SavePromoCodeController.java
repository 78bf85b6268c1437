/*
 * Page for creating or editing one promo code, chosen by the "id" URL parameter. initialize builds
 * the context provider, shared state, model, view and presenter; update then checks the user,
 * reads the id, asks the model to load it only when it differs from the stored selection, and
 * posts REPAINT_CREATION_VIEW. update depends on initialize having run first, because it returns
 * false while state is still null.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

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
import java.util.Objects;

public class SavePromoCodeController extends Page {

    public static final String PREFIX_URL = "promo-code";
    public static final String CODE_ID = "id";

    private SavePromoCodeState state;

    private PromoCodeModel model;

    private SavePromoCodeView view;

    @Override
    public void initialize() {
        initView();
    }

    @Override
    public void open() {
        view.scrollToTop();
        super.open();
    }

    @Override
    public boolean update(Map<String, String> params) {
        if (!User.isValid() || Objects.isNull(state)) {
            return false;
        }
        // Users lacking the listed grants are sent to "home" and the update is refused.
        if (!isUserHasPermissions()) {
            hyperlink("home");
            return false;
        }
        parsePromoCodeFromUrl(params);
        PromoCodeActions.REPAINT_CREATION_VIEW.post();
        return true;
    }

    private boolean isUserHasPermissions() {
        return UserDetails.hasGrant(GrantEnum.PROMO_CODE_ADMIN, GrantEnum.ADMIN, GrantEnum.FINANCE);
    }

    private void parsePromoCodeFromUrl(Map<String, String> params) {
            int paramPromoCodeId = parseId(params);
            // Example: stored id 5 and URL id 5 do nothing, so repeated updates do not refetch;
            // URL id 7 stores 7 and fetches it, while a missing id stores 0 and posts
            // UNSELECT_PROMO_CODE.
            if (paramPromoCodeId != state.getSelectedPromoCodeId()) {
                state.setSelectedPromoCodeId(paramPromoCodeId);
                if (paramPromoCodeId == 0) {
                    PromoCodeActions.UNSELECT_PROMO_CODE.post();
                } else {
                    model.getPromoCodeById(paramPromoCodeId);
                }
            }
    }

    /**
     * A non-numeric value such as "abc" navigates to "promo-code" and still returns 0, the same as
     * a missing id.
     */
    private int parseId(Map<String, String> params) {
        if (params.containsKey(CODE_ID)) {
            try {
                return Integer.parseInt(params.get(CODE_ID));
            } catch (NumberFormatException e) {
                hyperlink("promo-code");
            }
        }
        return 0;
    }


    private void initView() {
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        SavePromoCodeContextProvider provider = new SavePromoCodeContextProvider(this);
        state = SavePromoCodeState.getInstance();
        PageRouter router = new PageRouter(PREFIX_URL, this);
        model = new PromoCodeModel(router);
        view = new SavePromoCodeViewImpl(provider);
        BaseMvp.register(new SavePromoCodePresenter(provider, state, model, router), view);
        provider.setPortraitProvider(() -> isPortrait());
    }
}
