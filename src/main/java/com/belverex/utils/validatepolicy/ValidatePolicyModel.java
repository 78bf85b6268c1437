/*
 * Checks the active insurance policy with the client's external validation service and then runs a
 * caller-supplied continuation. validatePolicy runs the continuation at once when the company
 * preference is off. Otherwise it builds an enum-keyed map of company id, policy number and
 * personal id number from InsuranceDetails and hands it to getValidatePolicy, which sends it to
 * the server. A successful reply is stored in User before the continuation runs; on error an error
 * action is posted and the continuation never runs.
 */
package com.belverex.utils.validatepolicy;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.home.homeview.patientview.actions.ValidatePolicyPatientErrorAction;

import java.util.EnumMap;
import java.util.Map;

public class ValidatePolicyModel {

    private void getValidatePolicy(int policyId, Map<InsuranceIdFieldsEnum, String> data, Runnable onSuccess) {
        RestController.clientValidationPolicy(policyId, data, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                // User is updated before onSuccess runs, so the continuation already sees the new
                // token status.
                User.setDetails(result);
                onSuccess.run();
            }

            @Override
            public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> entity) {
                // onSuccess is not called here, so a failed validation stops the caller's flow at
                // this point.
                new ValidatePolicyPatientErrorAction(error).post();
            }
        });
    }

    public void validatePolicy(Runnable onSuccess) {
        if (!InsuranceDetails.companyPreference(CompanyPreferenceEnum.HAS_CLIENT_EXTERNAL_VALIDATION)) {
            onSuccess.run();
            return;
        }
        InsurancePolicyDto activePolicy = InsuranceDetails.policy();
        Map<InsuranceIdFieldsEnum, String> data = new EnumMap<>(InsuranceIdFieldsEnum.class);
        data.put(InsuranceIdFieldsEnum.COMPANY, String.valueOf(activePolicy.getCompanyId()));
        data.put(InsuranceIdFieldsEnum.POLICY_NUMBER, activePolicy.getPolicyNumber());
        // When there is no current person, an empty personal id is sent rather than omitting the
        // key.
        data.put(InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER, InsuranceDetails.person() == null ? "" :
                InsuranceDetails.person().getPersonalIdNumber());
        getValidatePolicy(activePolicy.getPolicyId(), data, onSuccess);
    }
}
