// Stand-in for the Facebook SDK's login result (never produced here: login reports no account).
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
