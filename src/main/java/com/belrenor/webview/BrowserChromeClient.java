/*
 * Chrome client bound to a BrowserView that suppresses page dialogs and drives the view's progress
 * bar. Every JavaScript alert, confirm and prompt is cancelled and reported as handled, so no
 * dialog appears. Progress updates go to the shared WebViewMonitor; at 100 the bar is set to state
 * 7 and hidden 200 ms later by a DismissProgressTask.
 */
package com.belrenor.webview;

import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrenor.expressad.foundation.webview.BrowserView;

import monitor.WebViewMonitor;

public final class BrowserChromeClient extends WebChromeClient {

    public final BrowserView browserView;


    public BrowserChromeClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        // Returning true after cancel tells WebView the dialog was handled, so the script sees a
        // dismissed dialog: confirm gets false and prompt gets null.
        jsResult.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        jsPromptResult.cancel();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        final WebViewMonitor webViewMonitor = WebViewMonitor.INSTANCE;
        webViewMonitor.onProgressChanged(i, webView);

        if (i == 100) {
            browserView.progressBar.setProgressState(7);
            // new Handler() binds to the calling thread's looper, the UI thread for WebView
            // callbacks, so the hide runs there.
            new Handler().postDelayed(new DismissProgressTask(this), 200);
        }
    }

}
