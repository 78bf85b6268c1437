/*
 * Signs a user in through Google, Facebook or Apple, copies the resulting identity (id, names,
 * email, token) into the inherited fields, and then runs the inherited listener. The constructor
 * sets up each provider only when BaseDevice.invokeIfSet runs its block for the matching key, so
 * fields for unconfigured providers stay null. Google sign-in reads the result of the sign-in
 * activity directly. Facebook first returns an access token through the registered callback, and
 * that token is then exchanged through Firebase. Apple goes through Firebase's provider activity,
 * and the firebaseAuth map turns each of these login types into the Firebase task that
 * firebaseLogin listens on.
 */
package com.zenrarex.xvl;

import android.content.Intent;

import com.belverex.utils.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Function;

public class OAuth extends BaseOAuth {
  /**
   * Receives Facebook login results; it is created only when FACEBOOK_APP_ID is set, and
   * facebookLogin's outcome arrives here.
   */
  CallbackManager callback;
  GoogleSignInClient mGoogleSignInClient;
  OAuthProvider.Builder appleFirebaseProvider;
  /**
   * Maps a login type to a function that starts the Firebase sign-in; the argument is the provider
   * credential, an AccessToken for Facebook and ignored for Apple.
   */
  java.util.Map<OAuthLoginTypes, Function<Object,Task<AuthResult>>> firebaseAuth;

  public OAuth() {
    BaseDevice.invokeIfSet("FACEBOOK_APP_ID", () -> {
      callback = CallbackManager.Factory.create();
      LoginManager.getInstance().registerCallback(callback, new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
          AccessToken accessToken = AccessToken.getCurrentAccessToken();
          // A success callback without a live token is handled like a failure, and every provider
          // is signed out.
          if (accessToken != null && accessToken.isExpired() == false) { // regular login, the token is here
            firebaseLogin(OAuthLoginTypes.FACEBOOK, accessToken);
          } else
            logout();
        }

        @Override
        public void onCancel() {
          logout();
        }

        @Override
        public void onError(FacebookException error) {
          XVL.device.log("ERROR " + error);
          logout();
        }
      });
    });
    BaseDevice.invokeIfSet("GOOGLE_CLIENT_ID", () -> {
      GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .requestIdToken("GOOGLE_CLIENT_ID")
          .requestServerAuthCode("GOOGLE_CLIENT_ID")
          .requestEmail()
          .build();
      mGoogleSignInClient = GoogleSignIn.getClient(Main.activity, gso);
    });
    BaseDevice.invokeIfSet("APPLE_SERVICE_ID", () -> {
      appleFirebaseProvider = OAuthProvider.newBuilder("apple.com");
      appleFirebaseProvider.setScopes(Arrays.asList("email", "name"));
      // optional. Localizes screens.
      appleFirebaseProvider.addCustomParameter("locale", XVL.device.locale());
    });
    firebaseAuth = new HashMap<>();
    // Relies on appleFirebaseProvider having been built in the APPLE_SERVICE_ID block above;
    // isAvailable reports whether it was.
    firebaseAuth.put(OAuthLoginTypes.APPLE, input -> FirebaseAuth.getInstance().startActivityForSignInWithProvider(Main.activity, appleFirebaseProvider.build()));
    firebaseAuth.put(OAuthLoginTypes.FACEBOOK, input -> {
      AuthCredential credential = FacebookAuthProvider.getCredential(((AccessToken) input).getToken());
      return FirebaseAuth.getInstance().signInWithCredential(credential);
    });
  }

  @Override
  public void login(OAuthLoginTypes type) {
    // Any type not listed, FACEBOOK included, falls to the default Facebook login; OAUTH2 only
    // records the type on XVL.oauth and starts no flow here.
    switch (type) {
      case GOOGLE:
        googleLogin();
        break;
      case APPLE:
        firebaseLogin(type);
        break;
      case OAUTH2:
        XVL.oauth.loginType = OAuthLoginTypes.OAUTH2;
        break;
      default:
        facebookLogin();
    }
  }

  @Override
  public boolean isAvailable(OAuthLoginTypes oauthType) {
    if (oauthType == OAuthLoginTypes.APPLE)
      return appleFirebaseProvider != null;
    else if (oauthType == OAuthLoginTypes.GOOGLE)
      return !StringUtils.isEmpty("GOOGLE_CLIENT_ID") &&
          mGoogleSignInClient != null;
    else
      return oauthType == OAuthLoginTypes.FACEBOOK && !StringUtils.isEmpty("FACEBOOK_APP_ID") &&
          LoginManager.getInstance() != null;
  }

  private void googleLogin() {
    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    // The returned Intent is delivered to the lambda; getResult throws ApiException when sign-in
    // failed or was cancelled, and then the error is only logged and the listener is not run.
    Main.requestActivity(signInIntent, data -> {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account = task.getResult(ApiException.class);
        userId = account.getId();
        firstName = account.getFamilyName();
        lastName = account.getGivenName();
        email = account.getEmail();
        authorizationCode = account.getIdToken();
        // The listener runs only after every field has been filled.
        loginType = OAuthLoginTypes.GOOGLE;
        if (listener != null)
          listener.run();
      } catch (ApiException e) {
        XVL.device.log("ERROR " + e);
      }
    });
  }

  private void facebookLogin() {
    // No result is returned here; it arrives asynchronously through the callback registered in the
    // constructor.
    LoginManager.getInstance().logInWithReadPermissions(Main.activity, Arrays.asList("public_profile", "email"));
  }

  @Override
  public void logout() {
    // Each provider is signed out on its own, and the Google sign-out is wrapped so that an
    // exception there still lets Facebook and Firebase sign out.
    super.logout();
    try {
      if (mGoogleSignInClient != null)
        mGoogleSignInClient.signOut().addOnCompleteListener(Main.activity, new OnCompleteListener<Void>() {
          @Override
          public void onComplete(Task<Void> task) {
            XVL.device.log("Sign out successfully");
          }
        });
    } catch (Exception e) {
      XVL.device.log("ERROR " + e.getMessage());
    }
    if (LoginManager.getInstance() != null)
      LoginManager.getInstance().logOut();
    FirebaseAuth auth = FirebaseAuth.getInstance();
    if (auth.getCurrentUser() != null)
      auth.signOut();
  }

  private void firebaseLogin(OAuthLoginTypes loginType) {
    firebaseLogin(loginType, null);
  }

  private void firebaseLogin(OAuthLoginTypes loginType, Object authCredential) {
    // Only APPLE and FACEBOOK have entries, so any other type is logged and ignored.
    if (!firebaseAuth.containsKey(loginType)) {
      XVL.device.log("Missing firebase auth for the login type: " + loginType);
      return;
    }
    firebaseAuth.get(loginType).apply(authCredential)
        .addOnSuccessListener(authResult -> {
          FirebaseUser user = authResult.getUser();
          if (user == null) {
            XVL.device.log(String.format("Firebase user is missing for %s Sign in", loginType.name()));
            return;
          }
          userId = user.getUid();
          String name = user.getDisplayName();
          if (name != null && name.trim().length() > 0) {
            // Splits on single whitespace characters: "Ann Lee" gives firstName Ann and lastName
            // Lee, while "Ann Marie Lee" gives three parts, so the whole name goes to firstName
            // and lastName keeps its previous value.
            String[] f = name.split("\\s");
            if (f.length == 2) {
              firstName = f[0];
              lastName = f[1];
            } else
              firstName = name;
          }
          email = user.getEmail();
          // Passing true forces a token refresh; the listener runs only once that token has
          // arrived.
          user.getIdToken(true)
              .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                  authorizationCode = task.getResult().getToken();
                  // Qualified with OAuth.this because the parameter loginType shadows the field.
                  OAuth.this.loginType = loginType;
                  if (listener != null)
                    listener.run();
                  return;
                }
                XVL.device.log(String.format("Failed while GetTokenResult requesting for %s Sign in", loginType.name()));
              });
        })
        .addOnFailureListener(e -> {
          XVL.device.log("On sign in failure " + e);
        });
  }
}
