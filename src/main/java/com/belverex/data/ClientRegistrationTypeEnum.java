/*
 * Protocol used for a client registration: OAuth 2.0 or SAML 2.0.
 */
package com.belverex.data;

public enum ClientRegistrationTypeEnum {
    OAUTH2,
    SAML2
}
