/*
 * A thin layer over RestController for affiliate data. Each method except getGreeting starts a
 * request and turns the response into an action that it posts, instead of returning data.
 * getGreeting passes the caller's callback straight through. A save reports success and failure as
 * separate actions.
 */
package com.belverex.csm.affiliateview;

import com.belverex.api.AffiliateGetDto;
import com.belverex.api.AffiliatePostDto;
import com.belverex.api.RestController;
import com.belverex.api.WrappedStringDto;
import com.belverex.csm.affiliateview.actions.SaveAffiliateErrorAction;
import com.belverex.csm.affiliateview.actions.SaveAffiliateSuccessAction;
import com.belverex.csm.affiliateview.actions.SetSelectedAffiliateAction;
import com.belverex.csm.affiliateview.actions.UpdateAffiliateGridDataAction;
import com.belverex.language.Languages;

import java.util.Map;

public class AffiliateModel {

    public void getAffiliateById(int affiliateId) {
        RestController.getAffiliateById(affiliateId, (AffiliateGetDto dto) -> new SetSelectedAffiliateAction(dto).post());
    }

    public void saveAffiliate(AffiliatePostDto affiliate) {
        RestController.saveAffiliate(affiliate, new RestController.Callback<AffiliateGetDto>() {
            @Override
            public void result(AffiliateGetDto response) {
                new SaveAffiliateSuccessAction(response).post();
            }

            @Override
            public void error(com.belverex.language.Error error, String text, Map<String, Object> variables) {
                new SaveAffiliateErrorAction(error).post();
            }
        });
    }

    public void updateGridData() {
        // The whole grid response is wrapped in one update action.
        RestController.getAffiliatesForGrid(response -> new UpdateAffiliateGridDataAction(response).post());
    }

    /**
     * The doctor id and language pass to the request unchanged, and the result arrives only
     * through the given callback.
     */
    public void getGreeting(int doctorId, Languages language, RestController.Callback<WrappedStringDto> callback) {
        RestController.translatedStringToLanguage(doctorId, language, callback);
    }
}
