package com.zenrarex.xvl;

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
                    if ((item == null) || (item.getData() == null)) {
                        filePathCallback.onReceiveValue(new Uri[0]);
                        return;
                    }
                    filePathCallback.onReceiveValue(new Uri[]{item.getData()});
                });
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grant permission to access location
                callback.invoke(origin, true, true);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grant permission for all requested resources
                request.grant(request.getResources());
            }

        });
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

    @Override
    public Web hyperlink(String value) {
        ((android.webkit.WebView) nativeWidget).loadUrl(value);
        return this;
    }

}
