/*
 * WebView client for a BrowserView that records page starts, tracks the current URL and keeps the
 * toolbar and progress bar in step with navigation. onPageStarted stores the URL that the
 * toolbar's refresh reloads and shows the bar in state 5. shouldOverrideUrlLoading enables
 * backward, disables forward and lets WebView load the link itself. A crashed renderer is detached
 * and destroyed, and the crash is reported as handled.
 */
package com.belrenor.webview;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrenor.expressad.foundation.webview.BrowserView;

import monitor.WebViewMonitor;

public final class BrowserWebViewClient extends WebViewClient {

    public final BrowserView browserView;


    public BrowserWebViewClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);

        browserView.getClass();
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        browserView.getClass();
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        WebViewMonitor.Singleton.INSTANCE.getClass();
        WebViewMonitor.onPageStarted(webView);

        // This stored URL is what ToolbarClickListener reloads on refresh.
        browserView.url = str;
        browserView.progressBar.setVisible(true);
        browserView.progressBar.setProgressState(5);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        browserView.getClass();
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true keeps the app process alive after the render process dies; the WebView is
        // removed from its parent before destroy so no destroyed view stays attached.
        try {
            if (webView != null) {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
                webView.destroy();
            }

            browserView.getClass();
            return true;
        } catch (Throwable th) {
            th.getMessage();
            // A failure during cleanup still reports the crash as handled.
            return true;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Following a link adds a history entry, so backward becomes possible and forward history
        // is dropped, as in a browser.
        browserView.toolBar.getItem("backward").setEnabled(true);
        browserView.toolBar.getItem("forward").setEnabled(false);
        browserView.getClass();
        // Returning false lets the WebView load the URL in place.
        return false;
    }

}
