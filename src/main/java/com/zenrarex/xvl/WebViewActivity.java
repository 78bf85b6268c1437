/*
 * Shows a web page, given by the URL extra set in newIntent, in a full-screen WebView inside a
 * FrameLayout, and lets page script open a popup WebView stacked over it. UriWebViewClient keeps
 * the portal hosts loading in the WebView, sends whatsapp links to an installed app or offers an
 * install, and drops URLs carrying a login marker. UriChromeClient connects page requests to the
 * platform: file choosing goes out through startActivityForResult and comes back in
 * onActivityResult. Camera, microphone and location requests from portal origins are stored as
 * runnables and run from onRequestPermissionsResult once the user grants them. A layout listener
 * shrinks whichever WebView is showing while the soft keyboard is open.
 */
package com.zenrarex.xvl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belverex.language.CommonInfo;

public class WebViewActivity extends Activity {
    /**
     * Intent extra holding the start URL; onCreate loads it, and isPortalOrigin also accepts its
     * host as a portal origin.
     */
    public static final String EXTRA_WEB_URL = "com.belverex.webview.web_url";
    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which pending request a
     * result belongs to, so they must stay distinct.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;
    private static final int CAMERA_MIC_PERMISSION_REQUEST_CODE = 101;
    private static final int LOCATION_PERMISSION_REQUEST_CODE   = 202;
    /**
     * Share of the root view height that the hidden area must exceed to count as an open keyboard;
     * on a 2000 px root view that is 300 px.
     */
    public static final float KEYBOARD_VISIBILITY_THRESHOLD = 0.15F;

    private Context mContext;
    private FrameLayout mContainer;
    private WebView mWebView;
    /**
     * Popup created by onCreateWindow; null while no popup is shown.
     */
    private WebView mWebViewPopup;

    /**
     * Chrome client whose pending file chooser callback onActivityResult completes.
     */
    private UriChromeClient uriChromeClient;

    private PermissionManager mPermissionManager;
    /**
     * Deferred grants, stored by the chrome client before platform permissions are requested and
     * run by onRequestPermissionsResult once they are granted.
     */
    private Runnable mLocationPermissionRequest;
    private Runnable mCameraMicPermissionRequest;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // No chooser is waiting, so there is nothing to deliver the result to.
            if (uriChromeClient.filePathCallback == null) return;

            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                // Several selected files arrive as clip data with no single data URI; one file is the
                // data URI; cancel yields null.
                ClipData clip = intent.getClipData();
                results = new Uri[clip != null ? clip.getItemCount() : 1];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clip != null ? clip.getItemAt(i).getUri() : intent.getData();
                }
            }

            // The page expects one reply per chooser; clearing the callback afterwards makes a
            // later stray result return early.
            uriChromeClient.filePathCallback.onReceiveValue(results);
            uriChromeClient.filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is used for the container and the popup, while the main WebView
        // gets the activity itself.
        mContext = this.getApplicationContext();

        mPermissionManager = new PermissionManager(this);

        mContainer = new FrameLayout(mContext);
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView = new WebView(this);
        setUpWebView(mWebView);
        mContainer.addView(mWebView);

        setContentView(mContainer);

        // Runs on every layout pass, so the WebView height follows the keyboard.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener());

        String url = getIntent().getStringExtra(EXTRA_WEB_URL);

        // Without the extra the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the popup's history, then closes the popup, and only then goes
        // back in the main page; at the main page's first entry the press does nothing, so the
        // activity is not finished here.
        if (mWebViewPopup != null) {
            if (mWebViewPopup.canGoBack()) {
                mWebViewPopup.goBack();
            } else {
                removeWebViewPopup();
            }
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        if (requestCode == CAMERA_MIC_PERMISSION_REQUEST_CODE) {
            // Results follow the order of the permissions asked for; a missing entry, such as the
            // empty array from a cancelled dialog, counts as denied.
            boolean isCameraPermission    = grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED;
            boolean isMicrophonePermission = grantResult.length > 1 && grantResult[1] == PackageManager.PERMISSION_GRANTED;

            // Both must be granted before the stored page request is granted; otherwise a message
            // is shown and the page request gets no answer.
            if (!(isCameraPermission & isMicrophonePermission)) {
                Toast.makeText(this, XVL.formatter.format(CommonInfo.NEED_PERMISSION), Toast.LENGTH_LONG).show();
            } else {
                mCameraMicPermissionRequest.run();
            }
        }
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionRequest.run();
            } else {
                Toast.makeText(this, XVL.formatter.format(CommonInfo.NEED_PERMISSION_LOCATION), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void removeWebViewPopup() {
        // Detaches and destroys the popup, then clears the field so back handling, the layout
        // listener and onCloseWindow fall back to the main WebView.
        mWebViewPopup.setVisibility(View.GONE);
        mContainer.removeView(mWebViewPopup);
        mWebViewPopup.destroy();
        mWebViewPopup = null;
    }

    private void setUpWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        webView.setWebViewClient(new UriWebViewClient());
        // Each call replaces uriChromeClient; onShowFileChooser points it back at the client whose
        // chooser is open.
        uriChromeClient = new UriChromeClient();
        webView.setWebChromeClient(uriChromeClient);

        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        String userAgent = webSettings.getUserAgentString();
        // Removes the WebView marker from the user agent, turning "...; wv)" into "...)", so the
        // string reads like a regular browser's.
        userAgent = userAgent.replace("; wv)",")");
        webSettings.setUserAgentString(userAgent);

        // Together these send window.open and new-window links to onCreateWindow.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Third-party cookies are accepted per WebView, so every WebView set up here, popup
        // included, gets this setting.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * True for the two fixed portal hosts (exact match) or for the start URL's host
     * (case-insensitive); a null origin, or one without a host, gives false.
     */
    private boolean isPortalOrigin(Uri origin) {
        String host = origin != null ? origin.getHost() : null;
        if (host == null) {
            return false;
        }
        if ("www.clinic-portal.example".equals(host) || "prod.clinic-portal.example".equals(host)) {
            return true;
        }
        String url = getIntent().getStringExtra(EXTRA_WEB_URL);
        return url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Asks before opening the store page; the intent passed in already points at the store rather
     * than at the whatsapp link.
     */
    private void askInstallWhatsApp(Intent whatsAppIntent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(XVL.formatter.format(CommonInfo.WHATS_APP_NOT_INSTALLED))
                .setPositiveButton(XVL.formatter.format(CommonInfo.INSTALL), (dialog, which) -> startActivity(whatsAppIntent))
                .setNegativeButton(XVL.formatter.format(CommonInfo.CANCEL), (dialog, which) -> {});
        builder.show();
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return () -> {
            Rect r = new Rect();

            // Compares the visible frame with the root view height: with a 2000 px root and a
            // frame ending at 1200 px the difference is 800, above 300, so the WebView is set to
            // the frame's height instead of filling its parent.
            mContainer.getWindowVisibleDisplayFrame(r);
            int screenHeight = mContainer.getRootView().getHeight();

            int heightDiff = screenHeight - r.bottom;

            boolean isKeyboard = heightDiff > screenHeight * KEYBOARD_VISIBILITY_THRESHOLD;

            // Resizes the popup while it is attached, and the main WebView otherwise.
            WebView webView = mWebViewPopup != null && mWebViewPopup.getParent() != null ? mWebViewPopup : mWebView;
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = r.height();
            if (isKeyboard) {
                params.height = r.height();
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            webView.setLayoutParams(params);
        };
    }

    private class UriWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                String host = request.getUrl().getHost();

                // A portal host closes any open popup and loads normally; this check comes before
                // the marker check, so portal URLs are never dropped.
                if ("www.clinic-portal.example".equals(host) || "prod.clinic-portal.example".equals(host)) {
                    if (mWebViewPopup != null) {
                        removeWebViewPopup();
                    }
                    return false;
                } else if (request.getUrl().toString().contains("PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW")){
                    return true;
                }
            }

            // whatsapp links go to an app that can handle them; if none resolves, the user is
            // offered the store page instead, and in both cases the WebView does not load the
            // link.
            if ("whatsapp".equals(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(request.getUrl());

                if (intent.resolveActivity(getPackageManager()) != null){
                    startActivity(intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    askInstallWhatsApp(intent);
                }
                return true;
            }

            // Every other URL, whatever its scheme, loads in the WebView.
            return false;
        }
    }

    private class UriChromeClient extends WebChromeClient {
        /**
         * Pending chooser reply for this client; onShowFileChooser sets it, and it is cleared once
         * answered.
         */
        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public void onCloseWindow(WebView window) {
            if (mWebViewPopup != null) {
                removeWebViewPopup();
            }

            super.onCloseWindow(window);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            filePathCallback = callback;
            // Points onActivityResult at this client, which matters when the chooser came from a
            // popup whose setUpWebView call replaced the field.
            uriChromeClient = this;

            Intent intent = fileChooserParams.createIntent();
            try {
                Activity activity = WebViewActivity.this;
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                return true;
            } catch (ActivityNotFoundException e) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Origins outside the portal are denied without a prompt, and the last argument false
            // means the answer is not remembered.
            if (origin == null || !isPortalOrigin(Uri.parse(origin))) {
                callback.invoke(origin, false, false);
                return;
            }
            // The grant waits in the field until the platform permission is known; it is not
            // retained, so the page asks again next time.
            mLocationPermissionRequest = () -> callback.invoke(origin, true, false);
            if (!mPermissionManager.checkPermissionForLocation()) {
                mPermissionManager.requestPermissionForLocation(LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                mLocationPermissionRequest.run();
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Requests from origins outside the portal are denied outright.
            if (!isPortalOrigin(request.getOrigin())) {
                request.deny();
                return;
            }
            // Only camera or microphone requests are handled: the first match grants every
            // requested resource, after the platform permissions if needed. A request with neither
            // resource is neither granted nor denied.
            for (String permission : request.getResources()) {
                if (permission.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) ||
                        (permission.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE))) {
                    mCameraMicPermissionRequest = () -> request.grant(request.getResources());
                    if (!mPermissionManager.checkPermissionForCameraAndMicrophone()) {
                        mPermissionManager.requestPermissionForCameraMicrophoneAndBluetooth(CAMERA_MIC_PERMISSION_REQUEST_CODE);
                    } else {
                        mCameraMicPermissionRequest.run();
                    }
                    break;
                }
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Each new window replaces mWebViewPopup and is added on top of the container, filling
            // it.
            mWebViewPopup = new WebView(mContext);
            setUpWebView(mWebViewPopup);

            mWebViewPopup.setVerticalScrollBarEnabled(false);
            mWebViewPopup.setHorizontalScrollBarEnabled(false);
            mWebViewPopup.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            mContainer.addView(mWebViewPopup);

            // Passing the new WebView back through the transport message is what lets the page's
            // new window load into it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebViewPopup);
            resultMsg.sendToTarget();
            return true;
        }
    }
}
