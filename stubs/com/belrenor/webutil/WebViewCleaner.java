package com.belrenor.webutil;

import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's clean-up of a web view whose ad page has finished loading, which no
 * registry serves: ads are not served here, so there is nothing of the SDK's to clean from it.
 */
public final class WebViewCleaner {
    private WebViewCleaner() {
    }

    public static void clean(WebView webView) {
    }
}
