/*
 * Chrome client that only tracks load progress. Each update goes to WebViewMonitor, and at 100 the
 * BrowserView bar switches to state 7 and is hidden after 200 ms via DismissProgressBarTask.
 * Unlike BrowserChromeClient, it leaves JavaScript dialogs to WebChromeClient's default handling.
 */
package com.belrenor.webview;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrenor.expressad.foundation.webview.BrowserView;

import monitor.WebViewMonitor;

public final class ProgressChromeClient extends WebChromeClient
{
    public final BrowserView browserView;


    public ProgressChromeClient(BrowserView browserView)
    {
        this.browserView = browserView;
    }


    @Override
    public final void onProgressChanged(WebView webView, int newProgress)
    {
        final WebViewMonitor webViewMonitor = WebViewMonitor.INSTANCE;
        webViewMonitor.onProgressChanged(newProgress, webView);

        if (newProgress == 100) {
            this.browserView.progressBar.setProgressState(7);
            new Handler().postDelayed(new DismissProgressBarTask(this), 200);
        }
    }

}
