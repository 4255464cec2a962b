/*
 * Closes the web view activity when the watched view is clicked. finish is called between the
 * shared ClickTracker's attach and detach calls, so the tracker brackets the close.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import tracking.ClickTracker;

public final class WebViewCloseListener implements View.OnClickListener {

    public final com.brilatia.aegon.cms.activity.CommonWebViewActivity webViewActivity;

    public WebViewCloseListener(com.brilatia.aegon.cms.activity.CommonWebViewActivity commonWebViewActivity) {
        this.webViewActivity = commonWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        CommonWebViewActivity commonWebViewActivity = this.webViewActivity;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.attachOnClick(view);
        commonWebViewActivity.finish();
        clickTracker.detachOnClick(view);
    }
}
