/*
 * Wraps three RestController calls for promo codes and turns each asynchronous reply into a posted
 * action or a navigation. A successful fetch or save posts a SetSelectedPromoCodeAction and sets
 * the "update_promo_codes" config key to 1, while a grid fetch posts an
 * UpdatePromoCodesGridDataAction. Errors are handled per call: the fetch and grid paths navigate
 * through the shared PageRouter and then show a dialog, while a failed save only posts the error
 * for listeners to handle.
 */
package com.belverex.csm.promocodeview;

import com.belverex.api.PromoCodeGridDto;
import com.belverex.api.PromoCodeRevisionDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.promocodeview.actions.SavePromoCodeErrorAction;
import com.belverex.csm.promocodeview.actions.SetSelectedPromoCodeAction;
import com.belverex.csm.promocodeview.actions.UpdatePromoCodesGridDataAction;
import com.belverex.language.Error;
import com.belverex.language.Support;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;

public final class PromoCodeModel {

    private final PageRouter router;

    public PromoCodeModel(PageRouter router) {
        this.router = router;
    }
    /**
     * The result arrives in the callback, so this method returns before the selection changes; on
     * failure the router's default link is followed before the error dialog opens.
     */
    public void getPromoCodeById(int promoCodeId) {
        RestController.getPromoCodeById(promoCodeId, new RestController.Callback<PromoCodeRevisionDto>() {
            @Override
            public void result(PromoCodeRevisionDto dto) {
                new SetSelectedPromoCodeAction(dto).post();
                XVL.config.set("update_promo_codes", 1);
            }

            @Override
            public void error(Error error, String message, Map<String, Object> params) {
                router.defaultHyperlink();
                Dialog.create(error);
            }
        });
    }
    
    public void savePromoCode(PromoCodeRevisionDto dto) {
        RestController.savePromoCode(dto, new RestController.Callback<PromoCodeRevisionDto>() {
            @Override
            public void result(PromoCodeRevisionDto promoCode) {
                new SetSelectedPromoCodeAction(promoCode).post();
                Dialog.create(Support.PROMO_CODE_CREATED);
                XVL.config.set("update_promo_codes", 1);
            }

            @Override
            public void error(Error error, String message, Map<String, Object> params) {
                // Unlike the other two calls, a save failure neither navigates nor opens a dialog
                // here, so the user stays on the form.
                new SavePromoCodeErrorAction(error).post();
            }
        });
    }

    public void updateGridData() {
        RestController.getPromoCodesForGrid(new RestController.Callback<List<PromoCodeGridDto>>() {
            @Override
            public void result(List<PromoCodeGridDto> data) {
                new UpdatePromoCodesGridDataAction(data).post();
            }

            @Override
            public void error(Error error, String message, Map<String, Object> params) {
                router.hyperlinkByPrefix("admin");
                Dialog.create(error);
            }
        });
    }
}
