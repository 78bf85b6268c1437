/*
 * Builds a WebView with JavaScript enabled as the native element of a web widget. File-chooser
 * requests are handed to another activity, and the chosen URIs are returned to the page. Location
 * and other resource requests are shown to the user in dialogs before anything is granted.
 * Navigations stay in the same view, and hyperlink loads a URL into it.
 */
package com.zenrarex.xvl;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Web extends BaseWeb {

    @Override
    protected android.view.View createElement() {
        WebView view = new WebView(Main.activity);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Intent intent = fileChooserParams.createIntent();
                Main.requestActivity(intent, item -> {
                    // A multi-selection arrives as ClipData and is preferred over the single data
                    // URI.
                    if ((item != null) && (item.getClipData() != null)) {
                        ClipData clip = item.getClipData();
                        Uri[] uris = new Uri[clip.getItemCount()];
                        for (int i = 0; i < uris.length; i++) {
                            uris[i] = clip.getItemAt(i).getUri();
                        }
                        filePathCallback.onReceiveValue(uris);
                        return;
                    }
                    // A null result or missing data, as when the user backs out, reports an empty
                    // array rather than nothing.
                    if ((item == null) || (item.getData() == null)) {
                        filePathCallback.onReceiveValue(new Uri[0]);
                        return;
                    }
                    filePathCallback.onReceiveValue(new Uri[]{item.getData()});
                });
                return true;
            }

            // The grant is never retained, and dismissing the dialog counts as a refusal.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Ask the user before granting access to location
                new AlertDialog.Builder(Main.activity)
                        .setMessage(origin + " wants to access your location")
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
            }

            // Either every requested resource is granted or the whole request is denied; dismissal
            // denies it.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Ask the user before granting the requested resources
                new AlertDialog.Builder(Main.activity)
                        .setMessage(request.getOrigin() + " wants to access " + java.util.Arrays.toString(request.getResources()))
                        .setPositiveButton(android.R.string.ok, (d, w) -> request.grant(request.getResources()))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> request.deny())
                        .setOnCancelListener(d -> request.deny())
                        .show();
            }

        });
        // Both overloads, the request-based one and the older string one, load the link in this
        // same view.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true; // The URL is loaded by this client
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // The URL is loaded by this client
            }
        });
        return view;
    }

    /**
     * The cast relies on createElement having returned the WebView stored as nativeWidget.
     */
    @Override
    public Web hyperlink(String value) {
        ((android.webkit.WebView) nativeWidget).loadUrl(value);
        return this;
    }

}
