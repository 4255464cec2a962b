package com.belrenor.webview2;

import android.webkit.WebView;

import com.belrenor.cache.CacheStore;
import com.belrenor.campaign.Campaign;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.report.LoadState;
import com.belrenor.webclient.BaseWebViewClient;

/**
 * Hears the load of a campaign's template page in the web view that WebViewLoadTask built for it.
 * Once the page has finished (a page whose URL holds wfr=1 waits for its ready state 1 instead),
 * or has failed, the load state is marked loaded and successful or not, and CacheStore records
 * whether the template of unit id + "_" + request id is ready. Only the first outcome counts.
 */
public final class TemplateWebViewListener extends BaseWebViewClient {
    public final String requestId;
    public final WindVaneWebView webView;
    public final String primaryUrl;
    public final String unitId;
    public final LoadState loadState;
    public final Campaign unit;
    public final boolean reportEnabled;
    public final String rid;
    public boolean finished;

    public TemplateWebViewListener(String requestId, WindVaneWebView webView, String primaryUrl, String unitId,
            LoadState loadState, Campaign unit, boolean reportEnabled, String rid) {
        this.requestId = requestId;
        this.webView = webView;
        this.primaryUrl = primaryUrl;
        this.unitId = unitId;
        this.loadState = loadState;
        this.unit = unit;
        this.reportEnabled = reportEnabled;
        this.rid = rid;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url == null || !url.contains("wfr=1")) {
            finish(true);
        }
    }

    @Override
    public void readyState(WebView view, int readyState) {
        finish(readyState == 1);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        finish(false);
    }

    private void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        if (loadState != null) {
            loadState.loaded = true;
            loadState.success = success;
        }
        CacheStore.instance.setWebViewReady(unitId + "_" + requestId, success);
    }
}
