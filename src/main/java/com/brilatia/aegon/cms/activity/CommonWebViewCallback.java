package com.brilatia.aegon.cms.activity;

import com.brilatia.aegon.widgets.webview.CustomWebView;

/**
 * Holds the activity for scroll callbacks from the custom web view.
 */
public final class CommonWebViewCallback implements CustomWebView.OnScrollListener {
    public final CommonWebViewActivity activity;

    public CommonWebViewCallback(CommonWebViewActivity activity) {
        this.activity = activity;
    }
}
