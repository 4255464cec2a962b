/*
 * Tracks a single WebView ad page load and turns it into one success or failure outcome for the
 * cache flag, load reporting and the listener. The constructor posts a 5-second timeout task. A
 * success from onPageFinished, or from readyState when the URL defers readiness, cancels pending
 * tasks, marks the cache key loaded, sends a load report and calls onCleanup. The error callbacks
 * mark the key not loaded, cancel the tasks and pass an 880009 error to onError. The handler,
 * tasks and flags are shared across these callbacks, so they assume the handler's thread.
 */
package com.belrenor.webview2;

import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.belrenor.cache.CacheMap;
import com.belrenor.cache.CacheStore;
import com.belrenor.campaign.Campaign;
import com.belrenor.webclient.BaseWebViewClient;
import com.belrenor.log.LogTags;
import com.belrenor.error.AdError2;
import com.belrenor.report.LoadState;
import com.belrenor.report.ReportSender;
import com.belrenor.webutil.WebViewCleaner;

import java.util.concurrent.ConcurrentHashMap;

public final class OfflineWebViewClient extends BaseWebViewClient {
    /**
     * Set after the first onPageFinished, so later calls only cancel the timeout and skip
     * reporting and cleaning.
     */
    public boolean pageFinished;
    public final Handler handler;
    public final CleanupListener callback;
    public final Campaign offer;
    public final LoadState report;
    public final String adUnitId;
    public final WebViewCleanupTask timeoutTask;
    public final WebViewReleaseTask reloadTask;
    public final String unitId;
    public final String appId;
    public final boolean isPreload;
    public final boolean isCached;
    /**
     * Set after the first readyState, so only the first value produces a success or an error.
     */
    public boolean readyStateHandled;

    public OfflineWebViewClient(Handler handler, boolean isPreload, boolean isCached, String adUnitId, CleanupListener callback, String unitId,
                                String requestId, String appId, LoadState report, Campaign offer) {
        super();
        this.handler = handler;
        this.isPreload = isPreload;
        this.isCached = isCached;
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.unitId = unitId;
        this.appId = appId;
        this.report = report;
        this.offer = offer;
        // The timeout task is cancelled by onPageFinished, readyState or either error callback;
        // otherwise it runs after 5000 ms.
        WebViewCleanupTask task = new WebViewCleanupTask(callback, report, appId, adUnitId, unitId, requestId);
        this.timeoutTask = task;
        // Posted only from onPageFinished when the URL defers readiness, and cancelled by
        // readyState or an error.
        this.reloadTask = new WebViewReleaseTask(callback, report, appId, adUnitId, unitId, requestId);
        // With a null handler no timeout is armed and no task is ever posted or removed.
        if (handler != null) {
            handler.postDelayed(task, 5000L);
        }

    }

    @Override
    public void onPageFinished(final WebView webView, String urlString) {
        // The timeout is removed on every call, including repeats that the pageFinished guard
        // skips.
        if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
        }
        if (!pageFinished) {
            // A URL containing "wfr=1" leaves the outcome to a later readyState call instead of
            // reporting success here.
            if (!urlString.contains("wfr=1")) {
                ConcurrentHashMap cache = CacheMap.entries;
                // The cache key joins three ids with underscores, e.g. appId "a", adUnitId "b",
                // unitId "c" give "a_b_c"; the error callbacks and readyState use the same key.
                CacheStore.instance.setLoaded(appId + "_" + adUnitId + "_" + unitId, true);
                if (report != null) {
                    report.success = true;
                }

                // Code 287 is sent for a preload and 94 otherwise, choosing cached or fresh from
                // offer.cached, while readyState chooses from the isCached field.
                if (isPreload) {
                    if (offer.cached) {
                        ReportSender.reportCached(287, offer.getReportData(), report);
                    } else {
                        ReportSender.reportFresh(287, offer.getReportData(), report);
                    }
                } else if (offer.cached) {
                    ReportSender.reportCached(94, offer.getReportData(), report);
                } else {
                    ReportSender.reportFresh(94, offer.getReportData(), report);
                }

                if (callback != null) {
                    callback.onCleanup();
                }
            } else if (handler != null && reloadTask != null) {
                // The page reports readiness later via readyState; arm the fallback task meanwhile.
                handler.postDelayed(reloadTask, 5000L);
            }
            // The WebView is cleaned on both branches before the flag is set, including when
            // readiness is still pending.
            WebViewCleaner.clean(webView);
            pageFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
        super.onReceivedError(webView, errorCode, description, failUrl);
            ConcurrentHashMap cache = CacheMap.entries;
            // The same key as in onPageFinished is set to false, so a failure overrides an earlier
            // success for this unit.
            CacheStore.instance.setLoaded(appId + "_" + adUnitId + "_" + unitId, false);
            if (handler != null) {
                if (reloadTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                if (reloadTask != null) {
                    handler.removeCallbacks(reloadTask);
                }
            }

            try {
                if (report != null) {
                    report.success = false;
                }

                if (callback != null) {
                    // The message joins code and text with "#", e.g. errorCode -6 and description
                    // "connect failed" give "-6#connect failed".
                    AdError2 error = AdController.createError(880009, errorCode + "#" + description, null, offer);
                    callback.onError(error);
                }
            } catch (Exception e) {
                String tag = LogTags.TAG;
            }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webView, handler, error);
        // Holds the primary error as text, or "" when error is null.
        String errors = error == null ? "" : ("" + error.getPrimaryError());
            ConcurrentHashMap cache = CacheMap.entries;
            CacheStore.instance.setLoaded(appId + "_" + adUnitId + "_" + unitId, false);
            if (this.handler != null) {
                if (reloadTask != null) {
                    this.handler.removeCallbacks(timeoutTask);
                }
                if (reloadTask != null) {
                    this.handler.removeCallbacks(reloadTask);
                }

            }

            try {
                if (report != null) {
                    report.success = false;
                }

                if (callback != null) {
                    // The message carries the primary error code, e.g. "onReceivedSslError:3", or
                    // ends after the colon when error is null.
                    AdError2 error1 = AdController.createError(880009, "onReceivedSslError:" + (error == null ? "" : error.getPrimaryError()), null, offer);
                    callback.onError(error1);
                }
            } catch (Exception e) {
                String tag = LogTags.TAG;
            }
    }

    @Override
    public void readyState(WebView webView, int readyState) {
        super.readyState(webView, readyState);
        // Both pending tasks are cancelled on every call, before the guard, so no fallback runs
        // once any ready state arrives.
        if (handler != null && reloadTask != null) {
                handler.removeCallbacks(reloadTask);
        }

        if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
        }

        if (!readyStateHandled) {
            // A ready state of 1 means the page loaded successfully.
            if (readyState == 1) {
                ConcurrentHashMap cache = CacheMap.entries;
                CacheStore.instance.setLoaded(appId + "_" + adUnitId + "_" + unitId, true);
                if (report != null) {
                    report.success = true;
                }

                if (isPreload) {
                    if (isCached) {
                        ReportSender.reportCached(287, offer.getReportData(), report);
                    } else {
                        ReportSender.reportFresh(287, offer.getReportData(), report);
                    }
                } else if (isCached) {
                    ReportSender.reportCached(94, offer.getReportData(), report);
                } else {
                    ReportSender.reportFresh(94, offer.getReportData(), report);
                }

                if (callback != null) {
                    callback.onCleanup();
                }
            } else if (callback != null) {
                AdError2 error = AdController.createError(880009, "readyState:" + readyState, null, offer);
                callback.onError(error);
            }
            // Set on both outcomes, so a later readyState cannot turn a failure into a success.
            readyStateHandled = true;
        }
    }
}
