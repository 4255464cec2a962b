/*
 * WebView client that reports how an ad page load ends and forwards native bridge calls to
 * AdController. Page finish, ready state 1, WebView errors and other ready states each write a
 * success or failure flag into CacheStore under unitId_placementId_requestId. Each also updates
 * the shared LoadState and notifies the CleanupListener. The pageFinished and readyHandled flags
 * make the finish and ready-state handling run at most once per client. Render-process loss
 * instead asks containers registered for this unit and placement to add a native close button.
 */
package com.belrenor.webview2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.belrenor.eventbridge.BridgeRegistry;
import com.belrenor.bridge.RegistryHolder;
import com.belrenor.cache.CacheStore;
import com.belrenor.cache.ParamsHolder;
import com.belrenor.campaign.Campaign;
import com.belrenor.error.AdError2;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.expressad.video.bt.module.AnythinkBTContainer;
import com.belrenor.report.LoadState;
import com.belrenor.report.ReportSender;
import com.belrenor.request.AdRequest;
import com.belrenor.webbase.WebViewClientBase;
import com.belrenor.webclient2.WebViewHolder;
import com.belrenor.webutil.WebViewCleaner;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PageLoadWebViewClient extends WebViewClientBase {
    public final LoadState loadStatus;
    public final Campaign campaign;
    public final String unitId;
    public final String placementId;
    public final String requestId;
    public final boolean isCached;
    public final boolean isPreload;
    public final CleanupListener loadListener;
    public boolean pageFinished;
    public int sendCount = 0;
    public boolean readyHandled;

    /**
     * isCached and isPreload are fixed to false here. So readyState always clears liveEntries, and
     * handleNativeCall always receives false for preload.
     */
    public PageLoadWebViewClient(Handler adRequestContext,
                          String requestId,
                          String adSourceId,
                          String unitId,
                          String placementId,
                          LoadState loadStatus,
                          Campaign campaign,
                          CleanupListener loadListener) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.unitId = unitId;
        this.loadStatus = loadStatus;
        this.campaign = campaign;
        this.loadListener = loadListener;
        isCached = false;
        isPreload = false;
    }

    @Override
    public final void onNativeCall(Object webviewObject, String jsData) {
        // Defensive: validate inputs
        if (webviewObject == null || TextUtils.isEmpty(jsData)) return;

        try {
            // Malformed jsData makes the JSONObject constructor throw, and the catch below
            // swallows it, so the call is dropped without notice.
            JSONObject json = new JSONObject(jsData);
            String id = json.optString("id");

            BridgeRegistry.bind(webviewObject, id);

            // Each lookup falls back to a default when the registry has no entry for the id: an
            // empty url, a null campaign or a null request.
            String url = BridgeRegistry.urls.containsKey(id) ? (String) BridgeRegistry.urls.get(id) : "";
            Campaign campaign = BridgeRegistry.campaigns.containsKey(id) ? (Campaign) BridgeRegistry.campaigns.get(id) : null;
            AdRequest adRequest = BridgeRegistry.requests.containsKey(id) ? (AdRequest) BridgeRegistry.requests.get(id) : null;

            CopyOnWriteArrayList<Campaign> campaigns = new CopyOnWriteArrayList<>();
            // The list holds exactly one campaign, and it can be null when the registry had none
            // for this id.
            campaigns.add(campaign);

            // The cast requires webviewObject to be a WebViewHolder. Any other type throws
            // ClassCastException, which the catch swallows.
            WindVaneWebView windVaneWebView = ((WebViewHolder) webviewObject).webView;

            if(windVaneWebView!=null){
                // The first call is sent with 3, later ones with 6
                AdController.handleNativeCall(ParamsHolder.params, isPreload, windVaneWebView, campaign, campaigns, adRequest, url, id, sendCount == 0 ? 3 : 6);
                // Counted only when a WebView was present, so a call on a holder without one
                // leaves the next call still treated as the first.
                sendCount++;
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (!pageFinished) {
            // URLs containing wfr=1 still clean the view and set pageFinished. They skip the
            // success flag, the LoadState update and the listener call.
            if (!url.contains("wfr=1")) {
                // Key joins unit, placement and request with underscores; for example, u1, p2 and
                // r9 give u1_p2_r9.
                CacheStore.instance.instantiateAndPut(unitId + "_" + placementId + "_" + requestId, true);
                if (loadStatus != null) {
                    loadStatus.loaded = true;
                }
                if (loadListener != null) {
                    loadListener.onCleanup();
                }
            }
            // Runs on the first finish whichever branch was taken, and before pageFinished is set.
            WebViewCleaner.clean(view);
            pageFinished = true;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Update caching flags
        CacheStore.instance.instantiateAndPut(unitId + "_" + placementId + "_" + requestId, false);

        // No guard flag here, so each error writes false again. LoadState and the error callback
        // are touched only when a listener exists; without one, LoadState keeps its previous
        // value.
        if (loadListener != null) {
            if (loadStatus != null) {
                loadStatus.loaded = false;
            }
            // The message appends the WebView error code and description after the label,
            // separated by spaces.
            AdError2 adError = AdController.buildError(880008, "onReceivedError： " + errorCode + "  " + description, null, campaign);
            loadListener.onError(adError);
        }
    }

    @Override
    public final void onRenderProcessGone(WebView view) {
        // A null view does nothing.
        if (view != null) {
            try {
                BridgeRegistry registry = RegistryHolder.registry;
                String unitId = this.unitId;
                String placementId = this.placementId;

                try {
                    // Views registered under this unit and placement are scanned, and each
                    // AnythinkBTContainer among them is asked to add its native close button.
                    LinkedHashMap views = registry.getViews(unitId, placementId);
                    if (views != null && !views.isEmpty()) {
                        for (View container : (Collection<View>) views.values()) {
                            if (container instanceof AnythinkBTContainer) {
                                ((AnythinkBTContainer) container).addNativeCloseButtonWhenWebViewCrash();
                            }
                        }
                    }
                } catch (Throwable innerError) {
                    // Errors from the lookup or from the button calls are swallowed here or in the
                    // outer catch, so nothing is thrown out of this callback.
                    innerError.getMessage();
                }
            } catch (Throwable outerError) {
                outerError.getMessage();
            }
        }
    }

    @Override
    public final void readyState(WebView webView, int readyState) {
        // Only the first readyState call acts, and readyHandled is set at the end whatever the
        // state was.
        if (!readyHandled) {

            // State 1 counts as success. Any other value is reported as failure with the state in
            // the message; for example, 2 gives "readyState:2".
            if (readyState == 1) {
                // Drop earlier entries for this unit and placement
                if (isCached) {
                    String key = unitId + "_" + placementId;
                    for (Map.Entry entry : (Set<Map.Entry>) ReportSender.cachedEntries.entrySet()) {
                        // Only keys that start with this unit and placement followed by "_" match,
                        // so "u1_p2" does not remove keys such as "u1_p20_r9".
                        if (((String) entry.getKey()).startsWith(key + "_")) {
                            ReportSender.cachedEntries.remove(entry.getKey());
                        }
                    }
                } else {
                    String key = unitId + "_" + placementId;
                    for (Map.Entry entry : (Set<Map.Entry>) ReportSender.liveEntries.entrySet()) {
                        if (((String) entry.getKey()).startsWith(key + "_")) {
                            ReportSender.liveEntries.remove(entry.getKey());
                        }
                    }
                }
                // Recorded only after older entries with this unit and placement prefix were
                // cleared, so the prefix removal cannot delete this request's new record.
                ReportSender.record(unitId + "_" + placementId + "_" + requestId, loadStatus, true, isCached);

                // Update caching flags
                CacheStore.instance.instantiateAndPut(unitId + "_" + placementId + "_" + requestId, true);
                // Same success steps as onPageFinished. Each path has its own guard flag, so a
                // single load can call onCleanup from both.
                if (loadStatus != null) {
                    loadStatus.loaded = true;
                }
                if (loadListener != null) {
                    loadListener.onCleanup();
                }
            } else {
                // Update caching flags
                CacheStore.instance.instantiateAndPut(unitId + "_" + placementId + "_" + requestId, false);
                // Unlike onReceivedError, LoadState is set to false here even when there is no
                // listener.
                if (loadStatus != null) {
                    loadStatus.loaded = false;
                }
                if (loadListener != null) {
                    AdError2 adError = AdController.buildError(880008, "readyState:" + readyState, null, campaign);
                    loadListener.onError(adError);
                }
            }
            readyHandled = true;
        }
    }
}
