package com.belrenor.expressad.foundation.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's in-app browser view, which no registry serves: a progress bar, the
 * page's web view and a tool bar (backward, forward, refresh, exits) stacked in one column.
 * The page's clients read and update its fields.
 */
public class BrowserView extends LinearLayout {
    public WebView webView;
    public ToolBar toolBar;
    public ProgressBar progressBar;
    public String url;

    public BrowserView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context);
        webView = new WebView(context);
        toolBar = new ToolBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(toolBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
