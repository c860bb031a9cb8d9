/*
 * Two helpers for WebViews: the settings helper enables JavaScript and fits the page to the screen
 * width.
 */
package com.my.baselibrary.utils;

import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtil {
    public static void WebViewBaseSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Opens every link inside the same WebView.
     */
    public static WebViewClient getBaseWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                // true means the app handled the request, which it does by loading the URL into
                // this same view.
                return true;
            }
        };
    }
}
