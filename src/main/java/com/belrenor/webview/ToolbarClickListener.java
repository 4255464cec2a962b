/*
 * Handles taps on the BrowserView toolbar, choosing the action from the tapped view's string tag.
 * Each click is wrapped in ClickTracker start and end calls and first stops any page load in
 * progress. backward and forward step through WebView history and then recompute the button they
 * used from canGoBack or canGoForward. refresh resyncs both buttons and reloads the stored URL,
 * while exits and unknown tags do nothing beyond tracking.
 */
package com.belrenor.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.belrenor.expressad.foundation.webview.BrowserView;

import tracking.ClickTracker;

public final class ToolbarClickListener implements View.OnClickListener {

    public final BrowserView browserView;


    public ToolbarClickListener(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public final void onClick(View view) {
        final ClickTracker clickTracker = ClickTracker.Singleton.INSTANCE;
        clickTracker.onClickStart(view);

        WebView webView = browserView.webView;
        if (webView != null) {
            webView.stopLoading();
        }

        // The cast expects every toolbar item's tag to be a String; a null tag matches no branch,
        // since TextUtils.equals accepts null.
        String tag = (String) view.getTag();
        if (TextUtils.equals(tag, "backward")) {
            // Going back always makes forward possible, so forward is enabled before the move.
            browserView.toolBar.getItem("forward").setEnabled(true);

            if (browserView.webView != null && browserView.webView.canGoBack()) {
                browserView.webView.goBack();
            }

            // Backward is rechecked after goBack: once the first page is reached, canGoBack is
            // false and the button is disabled.
            View item = browserView.toolBar.getItem("backward");
            if (browserView.webView != null && browserView.webView.canGoBack()) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
        } else if (TextUtils.equals(tag, "forward")) {
            // Going forward always leaves a page to return to, so backward is enabled first.
            browserView.toolBar.getItem("backward").setEnabled(true);

            if (browserView.webView != null && browserView.webView.canGoForward()) {
                browserView.webView.goForward();
            }

            View item = browserView.toolBar.getItem("forward");
            if (browserView.webView != null && browserView.webView.canGoForward()) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
        } else if (TextUtils.equals(tag, "refresh")) {
            View item = browserView.toolBar.getItem("backward");
            if (browserView.webView != null && browserView.webView.canGoBack()) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }

            View item2 = browserView.toolBar.getItem("forward");
            if (browserView.webView != null && browserView.webView.canGoForward()) {
                item2.setEnabled(true);
            } else {
                item2.setEnabled(false);
            }

            if (browserView.webView != null) {
                // Reloads browserView.url, the address last recorded by onPageStarted, rather than
                // calling reload.
                browserView.webView.loadUrl(browserView.url);
            }
        } else if (TextUtils.equals(tag, "exits")) {
            browserView.getClass();
        }

        clickTracker.onClickEnd(view);
    }

}
