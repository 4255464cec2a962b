package com.belrenor.webclient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the ad SDK's base web view client, which no registry serves: the platform's
 * client, whose defaults its subclasses fall back to, and the page's ready state (1 = ready) that
 * the WindVane bridge reports; by default that is ignored.
 */
public class BaseWebViewClient extends WebViewClient {
    public void readyState(WebView webView, int readyState) {
    }
}
