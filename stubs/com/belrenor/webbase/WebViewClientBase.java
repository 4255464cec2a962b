package com.belrenor.webbase;

import android.webkit.WebView;

import com.belrenor.webclient.BaseWebViewClient;

/**
 * Stand-in for the ad SDK's web view client of the WindVane bridge, which no registry serves:
 * besides the page's ready state it gets the page's bridge calls and the crash of its renderer;
 * by default both are ignored.
 */
public class WebViewClientBase extends BaseWebViewClient {
    public void onNativeCall(Object webViewHolder, String jsData) {
    }

    public void onRenderProcessGone(WebView webView) {
    }
}
