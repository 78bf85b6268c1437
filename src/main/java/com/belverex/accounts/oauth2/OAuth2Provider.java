/*
 * Runs an OAuth2 authorization-code login. authorize opens the server's authorize endpoint in the
 * current window, with a redirect URI chosen by platform. The callback page receives the returned
 * code and exchanges it at the token endpoint, sending HTTP Basic client credentials. On success,
 * the access token is handed to User as the password of an update DTO. The static inProgress flag,
 * shared by the page and the token callback, stops a second exchange from starting while one is
 * pending. It is set before the request and cleared on either result or error.
 */
package com.belverex.accounts.oauth2;

import com.belverex.api.RestController;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.SysParam;
import com.belverex.data.User;
import com.belverex.language.PasswordHint;
import com.belverex.utils.Base64;
import com.belverex.utils.StringUtils;
import com.belverex.utils.UriParams;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseScreen;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

final public class OAuth2Provider {

    public static final String PREFIX = "oauth2-code";
    public static final String CODE_PARAM = "code";

    /**
     * The constructor wires an OAuth2Presenter to the page, so the page can react to
     * OAUTH_SUCCESS.
     */
    public static class OAuth2CodeCallbackPage extends Page implements BaseMvp.View {
        public OAuth2CodeCallbackPage() {
            BaseMvp.register(new OAuth2Presenter(), this);
        }

        @Override
        public void initialize() {

        }

        @Override
        public boolean update(Map<String, String> params) {
            // A registered user goes straight home. Otherwise a non-empty code starts one
            // asynchronous exchange, and only when none is pending. The home navigation below then
            // runs in every branch, so it happens before the token request completes.
            String code = params.get(CODE_PARAM);
            if (User.isRegistered()) {
                goToHomePage();
            } else if (StringUtils.isNotEmpty(code) && !inProgress) {
                inProgress = true;
                getAccessToken(code);
            }
            goToHomePage();
            return false;
        }

        public void goToHomePage() {
            hyperlink("home");
        }
    }

    private OAuth2Provider() {
    }

    /**
     * Parameters go into a LinkedHashMap so they are encoded in insertion order. They are joined
     * with "&" because AUTHORIZE_URL already ends with its own query parameters.
     */
    public static void authorize(String loginHint, String clientRegistrationId, String clientType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("login_hint", loginHint);
        params.put("client_registration_id", clientRegistrationId);
        params.put("client_type", clientType);
        String url = AUTHORIZE_URL + "&" + UriParams.encode(params);
        XVL.screen.nativeOpenURL(url, BaseScreen.OpenUrlPolicy.SELF);
    }

    public static String getRedirectUri() {
        return REDIRECT_URI;
    }

    /**
     * The redirect_uri sent here is the same REDIRECT_URI embedded in AUTHORIZE_URL, as the
     * authorization-code grant requires the two to match.
     */
    public static void getAccessToken(String code) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", BASIC_CREDENTIALS);

        Map<String, String> body = new HashMap<>();
        body.put(CODE_PARAM, code);
        body.put("grant_type", "authorization_code");
        body.put("redirect_uri", REDIRECT_URI);
        sendRequestForAccessToken(body, headers);
    }

    private static void sendRequestForAccessToken(Map<String, String> body, Map<String, String> headers) {
        String encodedBody = UriParams.encode(body);
        // A shade is shown for the duration of the request and dismissed in the callback before
        // the response is parsed. The callback's parse receives the response code, the body and
        // TOKEN_PARSER.
        XVL.screen.presentShade();
        XVL.device.download(true, TOKEN_URL, encodedBody, "application/x-www-form-urlencoded", headers, (responseCode, response) -> {
            XVL.screen.dismissShade();
            TOKEN_CALLBACK.parse(responseCode, response, TOKEN_PARSER);
        });
    }

    private static final String CLIENT_ID = SysParam.getUiOauth2ClientId();
    private static final String CLIENT_SECRET = SysParam.getUiOauth2ClientSecret();
    /**
     * Shared between the page's update and TOKEN_CALLBACK. It is true only between starting an
     * exchange and that exchange's result or error.
     */
    private static boolean inProgress = false;
    private static String REDIRECT_URI;

    static {

        // Mobile platforms get a custom-scheme URI. Every other platform gets a page under the
        // server base URL: for base B, the result is B + "/webapp/oauth2-code.html".
        if (XVL.device.platform() == BaseDevice.Platform.ANDROID || XVL.device.platform() == BaseDevice.Platform.IOS) {
            REDIRECT_URI = "belverex://" + PREFIX;
        } else {
            REDIRECT_URI = SysParam.getServerBaseUrl() + "/webapp/" + PREFIX + ".html";
        }
    }

    /**
     * Placeholders: {0} is the server base URL, {1} is the client id, and {2} is the
     * already-encoded redirect_uri pair.
     */
    private static final String AUTHORIZE_URL_TEMPLATE = "{0}/oauth2/authorize?scope=openid%20email&response_type=code&client_id={1}&{2}";
    private static final String TOKEN_URL_TEMPLATE = "{0}/oauth2/token";
    /**
     * Static initializers run in textual order, so this must stay below the static block that
     * assigns REDIRECT_URI; declared above it, it would read null.
     */
    private static final String AUTHORIZE_URL = XVL.formatter.format(AUTHORIZE_URL_TEMPLATE, SysParam.getServerBaseUrl(), CLIENT_ID,
            UriParams.encode(Collections.singletonMap("redirect_uri", REDIRECT_URI)));

    private static final String TOKEN_URL = XVL.formatter.format(TOKEN_URL_TEMPLATE, SysParam.getServerBaseUrl());

    /**
     * HTTP Basic form: "Basic " followed by Base64 of "clientId:clientSecret". getBytes() uses the
     * platform default charset.
     */
    private static final String BASIC_CREDENTIALS = "Basic " + Base64.encode((CLIENT_ID + ":" + CLIENT_SECRET).getBytes());

    private static final RestController.Callback<String> TOKEN_CALLBACK = new RestController.Callback<String>() {
        @Override
        public void result(String token) {
            // The token is carried in the DTO's password field, and the OAUTH2 hint marks what
            // kind of credential it is. inProgress is cleared only after the refresh call returns.
            UserUpdateDto dto = User.prepareUserUpdateDto();
            dto.setPassword(token);
            dto.setPasswordHint(PasswordHint.OAUTH2);
            User.refreshTokenByOAuth2AccessToken(dto);
            inProgress = false;
        }

        @Override
        public void error(com.belverex.language.Error errorId, String message, Map<String, Object> args) {
            // Clears the flag first so a later callback can retry, then falls back to the
            // interface's default error handling.
            inProgress = false;
            RestController.Callback.super.error(errorId, message, args);
        }
    };

    /**
     * Treats the parsed response as a string map and returns its access_token entry, or null when
     * that key is absent.
     */
    private static final Function<Object, String> TOKEN_PARSER = object -> {
        Map<String, String> map = (Map<String, String>) object;
        if (map.containsKey("access_token")) {
            return map.get("access_token");
        }
        return null;
    };
}
