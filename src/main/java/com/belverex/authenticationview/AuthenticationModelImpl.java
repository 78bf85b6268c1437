/*
 * Calls the REST layer for the authentication screen and reports results by posting actions
 * instead of returning values. A fetched secret is posted as a ShowSecretAction. A successful
 * update is posted as an UpdateAuthenticationSecretResultAction, which the presenter turns into a
 * reload or a popup. Errors outside the already-enrolled case end in a dialog showing the server
 * message.
 */
package com.belverex.authenticationview;

import com.belverex.api.RestController;
import com.belverex.api.WrappedStringDto;
import com.belverex.authenticationview.actions.AuthenticationActions;
import com.belverex.authenticationview.actions.ShowSecretAction;
import com.belverex.authenticationview.actions.UpdateAuthenticationSecretResultAction;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.UserDetails;

import java.util.Map;

public class AuthenticationModelImpl implements AuthenticationModel {

    @Override
    public void loadAuthenticatorSecret() {
        RestController.getAuthenticator(new RestController.Callback<WrappedStringDto>() {

            @Override
            public void result(WrappedStringDto response) {
                // The response text is passed on unchanged as the secret.
                new ShowSecretAction(response.getText()).post();
            }

            @Override
            public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> data) {
                // A user who already has MFA gets the unlink view. Every other error shows its
                // message in a dialog.
                if(com.belverex.language.Error.USER_ALREADY_HAS_MFA == error) {
                    AuthenticationActions.UPDATE_AUTHENTICATION.post();
                } else {
                    Dialog.create(errorMessage);
                }
            }
        });
    }

    @Override
    public void updateAuthenticationSecret(final String secret, final String code) {
        RestController.updateAuthenticationSecret(secret, code,
                new RestController.Callback<Void>() {
                    @Override
                    public void result(Void v) {
                        // Users forced to create MFA are sent home afterwards, and everyone else
                        // goes back to account editing.
                        String prefix = UserDetails.isForceMFACreation() ? "home" : "account-edit";
                        // A null code marks a disable request, as sent by disableAuthentication
                        // with both values null, so the result reports the secret as disabled.
                        new UpdateAuthenticationSecretResultAction(code == null, prefix).post();
                    }

                    @Override
                    public void error(com.belverex.language.Error error, String errorMessage, Map<String, Object> data) {
                        Dialog.create(errorMessage);
                    }
                });
    }
}
