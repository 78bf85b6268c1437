/*
 * Single Android activity that hosts the whole interface and routes platform callbacks to the rest
 * of the app. It keeps itself in a static field so static helpers can launch activities,
 * permission prompts and resolution dialogs. All of these are numbered by one shared, rising
 * request code, and their results return through onActivityResult and onRequestPermissionsResult.
 * On creation it reads deep-link data, builds a focusable root view whose first layout starts the
 * app, and sets up Stripe and Google Pay. Lifecycle calls are forwarded to every map in the view
 * tree, and resume handles deep links and push taps.
 */
package com.zenrarex.xvl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.belverex.accounts.oauth2.OAuth2Provider;
import com.belverex.data.SysParam;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.MapView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.smartlook.android.core.api.Smartlook;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.function.Consumer;

public class Main extends ComponentActivity {

    /**
     * Set in onCreate; the static helpers below depend on it.
     */
    public static ComponentActivity activity;
    /**
     * Callback of the single pending activity or resolution request; only the latest request is
     * kept.
     */
    static Consumer<Intent> activityResult;
    private static final String INTENT_DATA_STRING_KEY = "intentDataString";
    private static final String OPEN_ACTIVITY_BY_PUSH = "OPEN_ACTIVITY_BY_PUSH";
    /**
     * Each activity, permission or resolution request pre-increments this shared counter, so a
     * result can be matched to the latest request.
     */
    static int requestCode = 135;
    /**
     * Permission requests keyed by request code, each holding the requested permissions and the
     * callback to notify.
     */
    static java.util.Map<Integer, java.util.Map.Entry<String[], Consumer<Boolean>>> permissionResult = new HashMap<>();
    static FrameLayout topView;
    static boolean initialized;
    /**
     * When true, the next layout pass redoes the screen update even if the size is unchanged;
     * onPause sets it again.
     */
    static boolean firstDisplay = true;
    /**
     * Bottom window inset from onApplyWindowInsets, taken off the height given to the screen.
     */
    private int keyboardHeight;
    /**
     * Read from SysParam once at class initialisation and passed to PaymentConfiguration in
     * onCreate.
     */
    public final static String PUBLISHABLE_STRIPE_KEY = SysParam.getIntegrationStripePublicKey();
    static Stripe stripe;
    static BaseCreditCard.CardCallback creditCardCallback;
    public static GooglePayLauncher googlePayLauncher;
    public static boolean googlePayAvailable;
    static BasePaymentWalletButton.PaymentButtonCallback paymentButtonCallback;
    static FirebaseAnalytics analytics;
    static MixpanelAPI mixpanelAnalytics;
    static Smartlook smartlookAnalytics;
    static ReviewManager reviewManager;

    /**
     * A still-pending callback is first given null so its caller is not left waiting, then
     * replaced by the new one.
     */
    public static void requestActivity(Intent intent, Consumer<Intent> res) {
        Consumer<Intent> method = activityResult;
        activityResult = null;
        if (method != null) method.accept(null);
        activityResult = res;
        try {
            activity.startActivityForResult(intent, ++requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Invalid request", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Consumer<Intent> method = activityResult;
        activityResult = null;
        // Data is passed only for the latest request code with RESULT_OK; cancelled or older
        // results give null.
        if (method != null) method.accept(requestCode == Main.requestCode && resultCode == RESULT_OK ? data : null);

        // The same result also goes to the OAuth flow and, when Stripe is set, to the card setup
        // check below.
        if (XVL.oauth.callback != null) XVL.oauth.callback.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        if (stripe != null) {
            stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
                @Override
                public void onSuccess(SetupIntentResult result) {
                    SetupIntent setupIntent = result.getIntent();
                    // Only Succeeded and RequiresPaymentMethod reach the card callback; any other
                    // status makes no call.
                    StripeIntent.Status status = setupIntent.getStatus();
                    if (status == StripeIntent.Status.Succeeded) {
                        // Setup completed successfully
                        creditCardCallback.onRegister(setupIntent.getPaymentMethodId());
                    } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                        // Setup failed, a different payment method is needed
                        creditCardCallback.onError(setupIntent.getLastErrorMessage());
                    }
                }

                @Override
                public void onError(Exception e) {
                    creditCardCallback.onError(e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * True only when every listed permission is granted; an empty list gives true.
     */
    public static boolean permissionGranted(String... permissions) {
        for (String permission : permissions) if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static void requestPermission(Consumer<Boolean> callback, String... permission) {
        // The entry is stored before the request is made so onRequestPermissionsResult can find it
        // by code.
        permissionResult.put(++requestCode, new AbstractMap.SimpleEntry<>(permission, callback));
        activity.requestPermissions(permission, requestCode);
    }

    static void requestResolution(ResolvableApiException exception, Consumer<Intent> res) {
        activityResult = res;
        try {
            // If sending fails, the callback is cleared and given null.
            exception.startResolutionForResult(activity, ++requestCode);
        } catch (IntentSender.SendIntentException ignored) {
            activityResult = null;
            res.accept(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused text field, focus moves to the focusable root view
        // and the keyboard is hidden. The cursor shows only when the touch lands inside the field,
        // and the event is always dispatched afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            android.view.View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText txt = (EditText) v;
                Rect dest = new Rect();
                txt.getGlobalVisibleRect(dest);
                boolean contains = dest.contains((int) event.getRawX(), (int) event.getRawY());
                if (!contains) {
                    topView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
                }
                txt.setCursorVisible(contains);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        java.util.Map.Entry<String[], Consumer<Boolean>> entry = permissionResult.get(requestCode);
        // Grant state is re-read with checkSelfPermission rather than taken from grantResults, so
        // the callback gets true only if all requested permissions are now held.
        if (entry != null) entry.getValue().accept(permissionGranted(entry.getKey()));
    }

    /**
     * Walks the view tree depth first through Group children and applies the action to the MapView
     * behind each Map. Map here is the app's own type, since java.util.Map is always written out
     * in full. MapView needs its host's lifecycle calls forwarded this way.
     */
    private void scanForMaps(BaseView view, Consumer<MapView> action) {
        if (view instanceof Map) action.accept((MapView) ((Map) view).widget);
        if (view instanceof Group) for (View child : ((Group) view).getChildren()) scanForMaps(child, action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Only screens whose smallest width is below 600dp are locked to portrait; larger ones
        // rotate freely.
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final String fragmentURL;
        java.util.Map<String, String> params = new HashMap<>();
        Intent intent = getIntent();

        Uri data;

        if (intent == null) {
            data = null;
            fragmentURL = null;
        } else {
            // Data stashed by onResume before a restart takes precedence over the launch intent
            // and is cleared so it is used once. Intent data is likewise cleared after reading.
            if (XVL.config.string(INTENT_DATA_STRING_KEY) != null) {
                data = Uri.parse(XVL.config.string(INTENT_DATA_STRING_KEY));
                XVL.config.set(INTENT_DATA_STRING_KEY, null);
            } else {
                data = intent.getData();
                intent.setData(null);
            }
            if (data != null) {
                fragmentURL = data.getFragment();
                // Query parameter names are lower-cased and missing values become empty strings,
                // so ?Ref=abc gives ref=abc.
                for (String name : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(name);
                    if (value == null) value = "";
                    params.put(name.toLowerCase(), value);
                }
            } else {
                fragmentURL = null;
            }
        }

        // A transparent status bar plus the layout-fullscreen flags let content draw under the
        // status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        XVL.screen.mainView = new Group();
        topView = new FrameLayout(this) {
            // The last bounds are kept so onApplyWindowInsets can rerun the layout with them.
            int lastLeft, lastTop, lastRight, lastBottom;

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                lastTop = top;
                lastLeft = left;
                lastRight = right;
                lastBottom = bottom;
                int width = right-left;
                // The keyboard area is taken off the height, so the app sees only the space above
                // it.
                int height = bottom-top-keyboardHeight;
                // An unchanged size skips the work, except on the first display after creation or
                // a pause.
                if (Screen.screenWidth == width && Screen.screenHeight == height && !firstDisplay) return;
                firstDisplay = false;
                Screen.screenWidth = width;
                Screen.screenHeight = height;

                boolean statePortrait = XVL.screen.statePortrait;

                // The first layout starts the app. It records the deep-link fragment as the first
                // history entry and builds the main container from the parsed query parameters. It
                // then marks the app as running for push handling and requests the messaging
                // token.
                if (!initialized) {
                    initialized = true;
                    if (XVL.screen.getScreenWidth() != 0) XVL.screen.updateScreenSize();
                    XVL.screen.history.push(fragmentURL == null ? "" : fragmentURL);
                    XVL.screen.mainContainer = (Container) XVL.startup(params, fragmentURL).setParent(XVL.screen.mainView);
                    XVL.screen.initializing = false;
                    PushMessagingService.isApplicationRunning = true;
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushMessagingService.OnTokenReceivedListener());
                }

                // A portrait/landscape change needs a full update of the view tree; otherwise a
                // refresh is enough.
                if (statePortrait != XVL.screen.statePortrait) Container.performUpdate(XVL.screen.mainView);
                else XVL.screen.refresh();
                // The main view is laid out at three times the state size and offset by half of
                // the scale overshoot. With logicalScale 1.5 and stateWidth 100, xx =
                // round(0.5*300)/2 = 75.
                int xx = Math.round((Screen.logicalScale-1)* XVL.screen.stateWidth *3)/2;
                int yy = Math.round((Screen.logicalScale-1)* XVL.screen.stateHeight *3)/2-1;
                XVL.screen.mainView.widget.layout(xx, yy,
                        xx +XVL.screen.stateWidth *3,
                        yy +XVL.screen.stateHeight *3);
                topView.layout(0, 0, right, bottom);
            }

            @Override
            public WindowInsets onApplyWindowInsets(WindowInsets insets) {
                // The bottom inset includes the keyboard under SOFT_INPUT_ADJUST_RESIZE. On API 30
                // and later, layout is rerun here with the stored bounds so the new height applies
                // at once.
                Main.this.keyboardHeight = insets.getSystemWindowInsetBottom();

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    onLayout(false, lastLeft, lastTop, lastRight, lastBottom);
                }

                return super.onApplyWindowInsets(insets);
            }
        };

        // Focusable so dispatchTouchEvent can move focus here, away from a text field.
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        topView.addView(XVL.screen.mainView.widget);

        setContentView(topView);

        PaymentConfiguration.init(activity, PUBLISHABLE_STRIPE_KEY);
        // Production Google Pay is used only when SysParam reports environment 8000; every other
        // value uses the test environment. Readiness and results come back through the two method
        // references.
        googlePayLauncher = new GooglePayLauncher(
                this,
                new GooglePayLauncher.Config(
                        SysParam.getEnvironment() == 8000 ? GooglePayEnvironment.Production : GooglePayEnvironment.Test,
                        "IL",
                        "Example Merchant Inc"
                ),
                this::onGooglePayReady,
                this::onGooglePayResult
        );

        scanForMaps(XVL.screen.mainView, (map -> map.onCreate(savedInstanceState)));

        reviewManager = ReviewManagerFactory.create(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag tells the push service the app is no longer running; maps are
        // destroyed before the process exits.
        PushMessagingService.isApplicationRunning = false;
        scanForMaps(XVL.screen.mainView, (map -> map.onDestroy()));
        Runtime.getRuntime().exit(0);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        scanForMaps(XVL.screen.mainView, (map -> map.onLowMemory()));
    }

    @Override
    protected void onPause() {
        scanForMaps(XVL.screen.mainView, (map -> map.onPause()));
        XVL.device.timersPause();
        // Forces the next layout pass to redo the screen update after resuming.
        firstDisplay = true;

        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An OAuth redirect carries a code query parameter, which is exchanged for an access
        // token. The data is cleared so it is not handled again.
        if (intent.getDataString() != null && intent.getDataString().contains(OAuth2Provider.getRedirectUri())) {
            Uri parse = Uri.parse(intent.getDataString());
            String code = parse.getQueryParameter("code");

            intent.setData(null);

            if (code != null) {
                OAuth2Provider.getAccessToken(code);
            }
        }

        // Stored so that onResume, which reads getIntent, sees this intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        if (intent != null) {
            // Deep-link data arriving while the app is already running is stashed in config, and
            // the app restarts after 100 ms. The restarted app's onCreate then reads it.
            if (initialized && intent.getDataString() != null) {
                XVL.config.set(INTENT_DATA_STRING_KEY, intent.getDataString());
                intent.setData(null);
                XVL.device.schedule(100, () -> XVL.device.restartApplication());
            } else if (OPEN_ACTIVITY_BY_PUSH.equals(intent.getAction())){
                if (intent.getExtras() != null) {
                    java.util.Map<String, String> map = new HashMap<>();
                    if (!intent.getExtras().isEmpty()) {
                        for (String key : intent.getExtras().keySet()) {
                            map.put(key, String.valueOf(intent.getExtras().get(key)));
                        }

                        intent.setAction(null);
                        intent.getExtras().clear();
                        setIntent(intent);

                        Device.onPushClicked(map);
                    }
                }
            }
        }

        super.onResume();

        // Timers and maps resume only after the activity's own onResume.
        XVL.device.timersResume();
        scanForMaps(XVL.screen.mainView, (map) -> map.onResume());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        scanForMaps(XVL.screen.mainView, (map -> map.onSaveInstanceState(outState)));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanForMaps(XVL.screen.mainView, map -> map.onStart());
    }

    public void onGooglePayReady(boolean isReady) {
        Main.googlePayAvailable = isReady;
    }

    /**
     * A cancelled result makes no callback. paymentButtonCallback must be set before the payment
     * sheet is shown, since it is called without a null check.
     */
    private void onGooglePayResult(GooglePayLauncher.Result result) {
        if (result instanceof GooglePayLauncher.Result.Completed) {
            paymentButtonCallback.onSuccess();
        } else if (result instanceof GooglePayLauncher.Result.Failed) {
            paymentButtonCallback.onError("Payment failed. Please, try again.");
        }
    }
    @Override
    protected void onStop() {
        scanForMaps(XVL.screen.mainView, (map -> map.onStop()));
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the topmost popup, then lets the main container handle it. Only when
        // that returns false does it fall back to the default, which finishes the activity.
        if (Popup.popups.size() != 0) Popup.popups.lastElement().dismiss();
        else if (!XVL.screen.mainContainer.back()) super.onBackPressed();
    }
}
