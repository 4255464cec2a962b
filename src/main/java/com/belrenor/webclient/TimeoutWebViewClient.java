/*
 * Runs a page-load timeout on the CommonWebView's handler: a page start or intercepted navigation
 * posts timeoutTask to run after timeoutMillis, and a finished page or a load error removes it.
 * The timerRunning flag is shared with CommonWebView and keeps page starts from posting a second
 * task while one is pending.
 */
package com.belrenor.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrenor.expressad.atsignalcommon.commonwebview.CommonWebView;

import monitor.WebViewMonitor;

public final class TimeoutWebViewClient extends WebViewClient {

    public final CommonWebView commonWebView;

    public TimeoutWebViewClient(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        commonWebView.timerRunning = false;
        commonWebView.handler.removeCallbacks(commonWebView.timeoutTask);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        WebViewMonitor.monitor(webView);
        commonWebView.currentUrl = url;
        // A further start while the timer runs keeps the first deadline rather than posting
        // another task.
        if (!commonWebView.timerRunning) {
            commonWebView.timerRunning = true;
            commonWebView.handler.postDelayed(commonWebView.timeoutTask, commonWebView.timeoutMillis);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        commonWebView.timerRunning = false;
        commonWebView.handler.removeCallbacks(commonWebView.timeoutTask);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        commonWebView.currentUrl = url;
        // Unlike onPageStarted, a navigation removes any pending task and restarts the full
        // timeout, so the deadline counts from this URL.
        if (commonWebView.timerRunning) {
            commonWebView.handler.removeCallbacks(commonWebView.timeoutTask);
        }
        commonWebView.timerRunning = true;
        commonWebView.handler.postDelayed(commonWebView.timeoutTask, commonWebView.timeoutMillis);
        return false;
    }
}
