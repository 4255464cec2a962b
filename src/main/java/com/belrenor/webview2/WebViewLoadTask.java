/*
 * Loads a campaign's template into a new WindVaneWebView and hands the result to a
 * TemplateWebViewListener. It builds a TemplateRequest from the campaign and, when given, its unit
 * list, marking units the session already holds as from cache, then loads the locally cached copy
 * of extra.primaryUrl. The webView passed in is not loaded; it goes to the listener along with a
 * LoadState that holds the new view. If setup throws, the template is recorded as not ready.
 */
package com.belrenor.webview2;

import com.belrenor.cache.AdSessionManager;
import com.belrenor.cache.CacheStore;
import com.belrenor.cache.ParamsHolder;
import com.belrenor.campaign.Campaign;
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.belrenor.report.LoadState;
import com.belrenor.log.LogTags;
import com.belrenor.request.AdRequest;
import com.belrenor.core.SdkContextHolder;
import com.belrenor.template.TemplateRequest;

import android.util.Log;

import java.util.Objects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebViewLoadTask implements Runnable {

    public final AdController manager;

    public final boolean isPreloadMode;

    public final WindVaneWebView webView;

    public final Campaign unit;

    public final List units;

    public final String unitId;

    public final AdRequest callback;

    public final String requestId;

    public WebViewLoadTask(AdController adController, boolean z, WindVaneWebView windVaneWebView, Campaign campaign, CopyOnWriteArrayList list, String str, AdRequest adRequest, String str2) {
        this.manager = adController;
        this.isPreloadMode = z;
        this.webView = windVaneWebView;
        this.unit = campaign;
        this.units = list;
        this.unitId = str;
        this.callback = adRequest;
        this.requestId = str2;
    }

    @Override
    public final void run() {
        boolean isPreloadMode = this.isPreloadMode;
        WindVaneWebView webView = this.webView;
        Campaign unit = this.unit;
        // extra must be non-null: it is read before the try, so a null extra throws out of run
        // instead of reaching the catch.
        String primaryUrl = unit.extra.primaryUrl;
        List units = this.units;
        String cachedPath = ParamsHolder.getInstance().getCachedPath(this.unit.extra.primaryUrl);
        String unitId = this.unitId;
        AdRequest callback = this.callback;
        String requestId = this.requestId;
        boolean reportEnabled = this.manager.reportEnabled;
        try {
            LoadState loadState = new LoadState();
            WindVaneWebView view = new WindVaneWebView(SdkContextHolder.getInstance().getContext());
            view.setLocalRequestId("");
            view.setTempTypeForMetrics(2);
            loadState.webView = view;
            TemplateRequest request;
            String rid;
            // With units, the request covers the whole list and rid comes from the first unit;
            // without, it covers only this campaign and uses its own request id.
            if (units != null && units.size() > 0) {
                List cachedUnits = AdSessionManager.getInstance().getCampaigns(unitId);
                if (cachedUnits != null && cachedUnits.size() > 0) {
                    // Flags units that the session already holds with the same id and request id
                    for (int i = 0; i < units.size(); i++) {
                        Campaign campaign = (Campaign) units.get(i);
                        for (Campaign cachedUnit : (List<Campaign>) cachedUnits) {
                            // Example: a unit with id a and request id r1 matches a held a/r1 and
                            // is flagged; a held a/r2 does not match.
                            if (cachedUnit.id.equals(campaign.id) && cachedUnit.getRequestId().equals(campaign.getRequestId())) {
                                campaign.fromCache = true;
                                units.set(i, campaign);
                            }
                        }
                    }
                }
                request = new TemplateRequest(unit, units);
                rid = ((Campaign) units.get(0)).getRequestId();
            } else {
                request = new TemplateRequest(null, unit);
                rid = unit.getRequestId();
            }
            request.mode = 0;
            request.unitId = unitId;
            // The task's requestId goes to the request and listener, while rid, taken from the
            // campaigns, goes to setRid; the two may differ.
            request.requestId = requestId;
            Objects.toString(callback);
            request.adRequest = callback;
            request.preload = isPreloadMode;
            // The listener receives the original webView and primaryUrl, and reaches the new view
            // through loadState.
            view.setWebViewListener(new TemplateWebViewListener(requestId, webView, primaryUrl, unitId, loadState, unit, reportEnabled, rid));
            view.setObject(request);
            view.loadUrl(cachedPath);
            view.setRid(rid);
        } catch (Exception e) {
            String tag = LogTags.TAG;
            Log.e(tag, "template web view load failed", e);
            // Records the template as not ready, as a failed page load does, so the load completes.
            CacheStore.instance.setWebViewReady(unitId + "_" + requestId, false);
        }
    }
}
