package com.brilatia.aegon.cms.activity;

import webview.SwitchableWebView;

/**
 * Holds the activity for scroll callbacks from the custom web view.
 */
public final class CommonWebViewCallback implements SwitchableWebView.OnScrollListener {
    public final CommonWebViewActivity activity;

    public CommonWebViewCallback(CommonWebViewActivity activity) {
        this.activity = activity;
    }
}
