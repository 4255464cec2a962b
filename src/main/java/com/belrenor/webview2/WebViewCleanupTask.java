/*
 * Runnable that, when both a listener and a LoadState are present, marks the state loaded, records
 * the web view for placementId_unitId_requestId as ready in CacheStore, and calls onCleanup. It
 * then releases the state's web view whenever one exists, even when there is no listener.
 */
package com.belrenor.webview2;

import com.belrenor.cache.CacheStore;
import com.belrenor.report.LoadState;

/**
 * Marks the web view as loaded, notifies the listener and releases the web view.
 */
public final class WebViewCleanupTask implements Runnable {
    public final CleanupListener listener;
    public final String placementId;
    public final String unitId;
    public final String requestId;
    public final LoadState holder;

    public WebViewCleanupTask(CleanupListener listener, LoadState holder, String placementId, String unitId, String requestId, String extra) {
        this.listener = listener;
        this.holder = holder;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        if (this.listener != null && this.holder != null) {
            this.holder.loaded = true;
            // Unlike the download handler's key, this one includes placementId, for example
            // "p1_u1_r9".
            CacheStore.INSTANCE.setWebViewReady(this.placementId+ "_" + this.unitId + "_" + this.requestId, true);
            this.listener.onCleanup();
        }

        if (this.holder != null && this.holder.webView != null) {
            try {
                // Release errors are swallowed, so run never throws from here.
                this.holder.webView.release();
            } catch (Exception e) {
            }
        }

    }
}
