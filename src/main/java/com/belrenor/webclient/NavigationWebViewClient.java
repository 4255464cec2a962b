/*
 * Passes each page start to WebViewMonitor and then the default handling, and on every intercepted
 * navigation enables the CommonWebView's backward menu item and disables forward.
 */
package com.belrenor.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrenor.expressad.atsignalcommon.commonwebview.CommonWebView;

import monitor.WebViewMonitor;

public final class NavigationWebViewClient extends WebViewClient {
    public final CommonWebView commonWebView;

    public NavigationWebViewClient(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        WebViewMonitor.monitor(webView);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        commonWebView.menu.getItem("backward").setEnabled(true);
        commonWebView.menu.getItem("forward").setEnabled(false);
        // Returning false leaves the load to the WebView; only the menu state changes.
        return false;
    }
}
