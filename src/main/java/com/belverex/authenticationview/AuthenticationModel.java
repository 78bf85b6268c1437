package com.belverex.authenticationview;

/**
 * Contract for fetching the authenticator secret and sending a verified or cleared one.
 */
public interface AuthenticationModel {

    void loadAuthenticatorSecret();

    void updateAuthenticationSecret(String secret, String code);
}
