/*
 * Decides navigation for a CommonWebView: order URLs recognised by CommentOrderPanel are passed to
 * IntentResolver, and when it reports them handled the WebView load is cancelled by returning
 * true. All other URLs, and order URLs it doesn't handle, go to CommonWebView.handleUrlLoading.
 */
package com.belrenor.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrenor.expressad.atsignalcommon.commonwebview.CommonWebView;
import com.belrenor.intent.IntentResolver;
import com.belrenor.panel.CommentOrderPanel;

import monitor.WebViewMonitor;

public final class UrlOverrideWebViewClient extends WebViewClient {
    public final CommonWebView commonWebView;

    public UrlOverrideWebViewClient(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        WebViewMonitor.monitor(webView);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // isOrderUrl is checked first, so IntentResolver is consulted only for order URLs.
        if (CommentOrderPanel.isOrderUrl(url) && IntentResolver.resolve(webView.getContext(), url, null).handled) {
            return true;
        }
        return CommonWebView.handleUrlLoading(commonWebView, webView, url);
    }
}
