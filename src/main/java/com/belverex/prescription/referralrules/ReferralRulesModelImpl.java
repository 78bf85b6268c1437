/*
 * Sends referral-rule requests through RestController and turns each response into an action for
 * the presenter: a GetReferralRulesAction carrying the loaded rules, or the SUCCESSFUL_SAVED
 * signal after a save.
 */
package com.belverex.prescription.referralrules;

import com.belverex.api.ReferralSpecialtiesDto;
import com.belverex.api.RestController;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.prescription.actions.GetReferralRulesAction;
import com.belverex.prescription.actions.ReferralRuleActions;

import java.util.List;
import java.util.Map;

public class ReferralRulesModelImpl implements ReferralRulesModel {

    @Override
    public void getReferralRules(Countries country) {
        RestController.getReferralRule(country, responseData -> {
            new GetReferralRulesAction(responseData).post();
        });
    }

    @Override
    public void saveReferralRules(Countries countries, Map<Category, List<Category>> map) {
        // The map goes in as the first ReferralSpecialtiesDto argument with null as the second;
        // the response body is not read.
        RestController.saveReferralRule(countries, new ReferralSpecialtiesDto(map, null),
                responseData -> ReferralRuleActions.SUCCESSFUL_SAVED.post());
    }
}
