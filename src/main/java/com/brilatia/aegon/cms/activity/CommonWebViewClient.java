/*
 * Page client for the common web view screen. It registers each WebView that starts loading with
 * the monitor, and reports page load start and finish for performance under the activity's session
 * id and configured URL. Both reports are sent only while the activity's pageLoaded flag is set.
 * onPageFinished clears that flag, so after the first finished page no more reports go out until
 * something sets it again.
 */
package com.brilatia.aegon.cms.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.report.event.WebViewPerformanceReport;
import app.web.JsBridgeContext;
import app.web.WebPageClient;
import monitor.WebViewMonitor;

import java.util.HashSet;

public final class CommonWebViewClient extends WebPageClient {
    public final CommonWebViewActivity activity;

    public CommonWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        HashSet webViews = WebViewMonitor.webViews;
        WebViewMonitor.Singleton.INSTANCE.getClass();
        // Monitoring happens on every page start, before the superclass hook runs and whether or
        // not a report is sent.
        WebViewMonitor.monitor(view);
        super.onPageStarted(view, url, favicon);
        CommonWebViewActivity commonWebViewActivity = this.activity;
        if (commonWebViewActivity.pageLoaded) {
            WebViewPerformanceReport.reportLoadStart(JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY, commonWebViewActivity.sessionId, CommonWebViewActivity.getConfigUrl(commonWebViewActivity.webConfigBean));
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CommonWebViewActivity commonWebViewActivity = this.activity;
        if (commonWebViewActivity.pageLoaded) {
            WebViewPerformanceReport.reportLoadFinish(JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY, commonWebViewActivity.sessionId, CommonWebViewActivity.getConfigUrl(commonWebViewActivity.webConfigBean));
            commonWebViewActivity.pageLoaded = false;
        }
    }
}
