// Stand-in for Google Sign-In's account record (never produced here: sign-in reports no account).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String id, familyName, givenName, email, idToken;

    public String getId() {
        return id;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
