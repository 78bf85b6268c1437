/*
 * Sends account requests to the backend and turns each reply into a posted state or action object
 * instead of a return value, so callers learn results only by handling those posts. Each method
 * passes an anonymous RestController.Callback whose result posts a success type. Error handling
 * differs per call: some errors are posted as typed error states, and the rest go to the callback
 * interface's default error method.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.B2CPolicyAssociationAction;
import com.belverex.accounts.addcoverageview.action.PolicyAssociateState;
import com.belverex.accounts.addcoverageview.action.PolicyCoverageCompaniesAction;
import com.belverex.accounts.loginview.action.ValidateEmailState;
import com.belverex.accounts.managementview.action.RefreshTokenState;
import com.belverex.accounts.resetpasswordview.action.ResetPasswordActions;
import com.belverex.api.PasswordHintDto;
import com.belverex.api.PersonDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.data.User;
import com.belverex.insurance.addpatientview.action.AddPatientState;
import com.belverex.language.Error;

import java.util.List;
import java.util.Map;

public class AccountManagementModelImpl implements AccountManagementModel {
    @Override
    public void refreshToken(UserUpdateDto currentUserUpdate) {
        // Requests a full token; only USERNAME and RESET_PASSWORD_CODE_INVALID become a
        // RefreshTokenState.Error, and any other error goes to the default handler.
        boolean needFullToken = true;
        User.refreshToken(needFullToken, currentUserUpdate, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                new RefreshTokenState.Success(result).post();
            }

            @Override
            public void error(Error error, String description, Map<String, Object> argument) {
                if (error == Error.USERNAME || error == Error.RESET_PASSWORD_CODE_INVALID) {
                    new RefreshTokenState.Error(error).post();
                    return;
                }
                RestController.Callback.super.error(error, description, argument);
            }
        });
    }

    @Override
    public void validateEmail(String email) {
        RestController.validateEmail(email, new RestController.Callback<PasswordHintDto>() {
            @Override
            public void result(PasswordHintDto result) {
                new ValidateEmailState.Success(result).post();
            }

            @Override
            public void error(Error error, String description,  Map<String, Object> argument) {
                // These four errors are posted together with their description; any other error
                // falls through to the default handler.
                if(error == Error.NOT_FOUND ||
                        error == Error.USERNAME ||
                        error == Error.WRONG_DATA ||
                        error == Error.WRONG_EMAIL) {
                    new ValidateEmailState.Error(error, description).post();
                    return;
                }
                RestController.Callback.super.error(error, description, argument);
            }
        });
    }

    @Override
    public void associatePolicy(Map<InsuranceIdFieldsEnum, String> values) {
        // Uses the same endpoint as b2cAssociatePolicy; the calls differ only in this flag and in
        // what they post.
        boolean forB2c = false;
        RestController.tokenPolicyAdd(values, forB2c, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                new PolicyAssociateState.Success(result).post();
            }

            @Override
            public void error(Error error, String description,  Map<String, Object> argument) {
                // Every error is posted with its description and argument map, so none reaches the
                // default handler.
                new PolicyAssociateState.Error(error, description, argument).post();
            }
        });
    }

    @Override
    public void checkPolicyInCompanies(Map<InsuranceIdFieldsEnum, String> values) {
        RestController.getInsurerBrands(values, new RestController.Callback<List<Integer>>() {
            @Override
            public void result(List<Integer> result) {
                new PolicyCoverageCompaniesAction(result).post();
            }

            @Override
            public void error(Error error, String description,  Map<String, Object> argument) {
                // Posts the same error type as associatePolicy, so one listener receives failures
                // from both calls.
                new PolicyAssociateState.Error(error, description, argument).post();
            }
        });
    }

    @Override
    public void b2cAssociatePolicy(Map<InsuranceIdFieldsEnum, String> values) {
        boolean forB2c = true;
        // Only result is overridden, so every failure goes to the callback's default error method
        // and no error state is posted.
        RestController.tokenPolicyAdd(values, forB2c, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto result) {
                new B2CPolicyAssociationAction(result).post();
            }
        });
    }

    @Override
    public void resetPassword(String email) {
        RestController.userResetPassword(email, new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                ResetPasswordActions.PASSWORD_RESET_SUCCESS.post();
            }

            @Override
            public void error(Error error, String description,  Map<String, Object> argument) {
                // Only NOT_FOUND is posted as a reset-password error; other errors go to the
                // default handler.
                if(error == Error.NOT_FOUND) {
                    ResetPasswordActions.PASSWORD_RESET_ERROR.post();
                    return;
                }
                RestController.Callback.super.error(error, description, argument);
            }
        });
    }

    @Override
    public void addPatient(PersonDto personDto, List<Integer> policies, int personId) {
        RestController.tokenPolicyPatient(personDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto tokenStatusDto) {
                // personId and policies are not sent with the request; they travel into the
                // success state so its handler can match the token to them.
                new AddPatientState.Success(tokenStatusDto, personId, policies).post();
            }

            @Override
            public void error(Error error, String description,  Map<String, Object> argument) {
                // The three listed errors are posted without a description; every other error goes
                // to the default handler.
                switch (error) {
                    case THIRD_PARTY_DATA_INVALID:
                    case THIRD_PARTY_WRONG_DATE:
                    case POLICY_NOT_FOUND:
                        new AddPatientState.Error(error).post();
                        break;
                    default:
                        RestController.Callback.super.error(error, description, argument);
                }
            }
        });
    }
}
