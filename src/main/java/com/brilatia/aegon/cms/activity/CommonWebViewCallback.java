/*
 * Scroll listener that holds a web view activity, but its scroll callback is empty, so every
 * scroll change is received and dropped.
 */
package com.brilatia.aegon.cms.activity;

import webview.OnScrollChangedListener;

public final class CommonWebViewCallback implements OnScrollChangedListener {
    public final CommonWebViewActivity activity;

    public CommonWebViewCallback(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    }
}
