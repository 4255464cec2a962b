/*
 * Handles download-outcome messages on a Looper and turns them into at most one onReady or
 * onFailed per ad request. Each message carries placement, unit and request ids, and unitId plus
 * requestId form the key into the pending callback, listener and AdController.templateCache maps.
 * Codes 100 to 106, 202 and 204 only re-check AdSessionManager readiness. Codes 200, 201, 203 and
 * 205 each map to an error code, may prune failed campaigns from the template, and then decide
 * between ready, failed and still pending. Whenever a path returns before onReady or onFailed, the
 * entries stay in place for a later message.
 */
package com.belrenor.webview2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belrenor.cache.AdSessionManager;
import com.belrenor.cache.DownloadResultListener;
import com.belrenor.campaign.Campaign;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预下载回调处理类。
 */
public final class DownloadMessageHandler extends Handler {

    /** Posts one download outcome to the handler under the keys this handler reads. */
    public static void post(Handler handler, int what, String unitId, String placementId, String requestId, String url, String message) {
        // Message.obtain reuses a pooled Message. The five bundle keys match the ones
        // handleMessage reads, and a null message is read back there as an empty fail reason.
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        data.putString("unit_id", unitId);
        data.putString("placement_id", placementId);
        data.putString("request_id", requestId);
        data.putString("url", url);
        data.putString("message", message);
        msg.setData(data);
        // sendMessage only queues the message, so handleMessage runs later on the handler's looper
        // thread, never inside this call.
        handler.sendMessage(msg);
    }
    /**
     * All three maps, including AdController.templateCache, share one key and are cleared
     * together once a final onReady or onFailed is made.
     */
    public final ConcurrentHashMap<String, ChatGptsAdapter> pendingCallbacks = new ConcurrentHashMap();
    /**
     * Holds the download listeners of a request; the list is passed to AdSessionManager.isReady on
     * every readiness check and is dropped together with the other two entries.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadResultListener>> pendingListeners = new ConcurrentHashMap();

    /**
     * The looper fixes the thread on which handleMessage runs, and messages are handled one at a
     * time in queue order.
     */
    public DownloadMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // getData creates an empty Bundle when none was set, so the getString calls below yield
        // null rather than throwing.
        BaseBundle bundleFromMessage = msg.getData();
        String placementId = bundleFromMessage.getString("placement_id");
        String unitId = bundleFromMessage.getString("unit_id");
        String requestId = bundleFromMessage.getString("request_id");
        // The key leaves out placementId: unitId "u1" with requestId "r9" gives "u1_r9", and a
        // missing id becomes the text "null" inside the key.
        String key = unitId + "_" + requestId;
        TemplateConfig template = (TemplateConfig)AdController.templateCache.get(key);
        ChatGptsAdapter callback = (ChatGptsAdapter)this.pendingCallbacks.get(key);
        CopyOnWriteArrayList<DownloadResultListener> listeners = (CopyOnWriteArrayList)this.pendingListeners.get(key);
        // Any code not listed below falls through the switch and does nothing.
        switch(msg.what) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                // A success code only matters when both a template and a callback are pending for
                // the key; otherwise the message is dropped.
                if (template != null && callback != null) {
                    try {
                        // If readiness is still false, or the check throws, the request stays
                        // pending so that a later message can complete it.
                        if (!AdSessionManager.getInstance().isReady(template.name, template.preload, template.primaryValue, template.enabled, template.secondaryValue, listeners, false)) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }

                    callback.onReady(placementId, unitId, requestId, template.items);
                    // Once onReady is reported the three entries go, so a later message for this
                    // key finds no template and does nothing.
                    this.pendingCallbacks.remove(key);
                    AdController.templateCache.remove(key);
                    this.pendingListeners.remove(key);
                }
                break;
            case 200:
            case 201:
            case 203:
            case 205:
                // A failure code with no pending template and callback is ignored.
                if (template == null || callback == null) {
                    return;
                }

                String failReason = bundleFromMessage.getString("message");
                if (failReason == null) {
                    failReason = "";
                }

                // Error codes: 200 gives 880004, 201 gives 880007, 203 gives 880006 and 205 gives
                // 880005.
                int code;
                switch(msg.what) {
                    case 200:
                        code = 880004;
                        break;
                    case 201:
                        code = 880007;
                        break;
                    case 203:
                        code = 880006;
                        break;
                    case 205:
                        code = 880005;
                        break;
                    default:
                        code = 880024;
                }

                // For example, a message with no fail text yields "resource download failed ",
                // then the name AdController.messageName returns for the code, then a trailing
                // space.
                String errorMsg = "resource download failed " + AdController.messageName(msg.what) + " " + failReason;
                AdController.messageName(msg.what);
                // firstCampaign comes from template.items, not initialItems. Its ignoredTypes
                // decide whether a failure code is ignored: 200 checks 0, 203 checks 1, 201 checks
                // 2 and 205 checks 3.
                Campaign firstCampaign = null;
                if (template.items != null && template.items.size() > 0) {
                    firstCampaign = (Campaign)template.items.get(0);
                }

                try {
                    // Three paths follow. With enabled set, initialItems present and
                    // secondaryValue not 1, failed campaigns are pruned and readiness is
                    // re-checked. With secondaryValue 1 the request fails at once. Otherwise
                    // readiness alone decides.
                    if (template.enabled && template.initialItems != null) {
                        if (template.secondaryValue != 1) {
                            // This is the URL the prune loops compare against; a null url matches
                            // nothing, because equals is called on the campaign's own value.
                            String url = bundleFromMessage.getString("url");
                            // drop the campaigns whose resource failed, unless the first campaign ignores this error type
                            switch(msg.what) {
                                case 200:
                                    if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0 && firstCampaign.ignoredTypes.contains(0)) {
                                        return;
                                    }

                                    int i = 0;

                                    // Removing at i and then stepping i back keeps the element
                                    // that shifted into slot i from being skipped. For [A, B, C]
                                    // where A and B use the failed URL, i takes the values 0, 0,
                                    // 0, 1 and the list ends as [C].
                                    while(true) {
                                        if (i >= template.initialItems.size()) {
                                            // The key is then mapped again to this template, whose
                                            // initialItems have lost the matching campaigns.
                                            AdController.templateCache.remove(key);
                                            AdController.templateCache.put(key, template);
                                            break;
                                        }

                                        // Image URLs are compared; a campaign whose imageUrl is
                                        // null makes equals throw, and the catch below turns that
                                        // into onFailed.
                                        if (((Campaign)template.initialItems.get(i)).imageUrl.equals(url)) {
                                            template.initialItems.remove(i);
                                            --i;
                                        }

                                        ++i;
                                    }
                                    break;
                                case 203:
                                    if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0 && firstCampaign.ignoredTypes.contains(1)) {
                                        return;
                                    }

                                    int j = 0;

                                    while(true) {
                                        if (j >= template.initialItems.size()) {
                                            AdController.templateCache.remove(key);
                                            AdController.templateCache.put(key, template);
                                            break;
                                        }

                                        Campaign videoCampaign = (Campaign)template.initialItems.get(j);
                                        // Campaigns without a campaignTemplate are kept, and
                                        // matching uses the template's videoUrl.
                                        if (videoCampaign.campaignTemplate != null && videoCampaign.campaignTemplate.videoUrl.equals(url)) {
                                            template.initialItems.remove(j);
                                            --j;
                                        }

                                        ++j;
                                    }
                                    break;
                                case 205:
                                    if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0 && firstCampaign.ignoredTypes.contains(3)) {
                                        return;
                                    }

                                    // Code 205 has no per-URL match, so every initial campaign is
                                    // dropped. This leads to the empty-list case below, which
                                    // fails the request when readiness is false.
                                    template.initialItems.clear();
                                    AdController.templateCache.remove(key);
                                    AdController.templateCache.put(key, template);
                                    break;
                                case 201:
                                    if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0 && firstCampaign.ignoredTypes.contains(2)) {
                                        return;
                                    }

                                    int k = 0;

                                    while(true) {
                                        if (k >= template.initialItems.size()) {
                                            AdController.templateCache.remove(key);
                                            AdController.templateCache.put(key, template);
                                            break;
                                        }

                                        // A campaign whose campaignTemplate htmlUrl differs still
                                        // gets the getUrl() check, and an empty getUrl() never
                                        // matches.
                                        Campaign htmlCampaign = (Campaign)template.initialItems.get(k);
                                        // An HTML campaign matches either by its template's
                                        // htmlUrl or by getUrl().
                                        if (htmlCampaign.campaignTemplate != null && htmlCampaign.campaignTemplate.htmlUrl.equals(url)) {
                                            template.initialItems.remove(k);
                                            --k;
                                        } else if (!TextUtils.isEmpty(htmlCampaign.getUrl()) && htmlCampaign.getUrl().equals(url)) {
                                            template.initialItems.remove(k);
                                            --k;
                                        }

                                        ++k;
                                    }
                                    break;
                            }

                            // While readiness is still false, onFailed fires only once no initial
                            // campaign is left. While some remain, the request stays pending and
                            // waits for their own outcomes.
                            if (!AdSessionManager.getInstance().isReady(template.name, template.preload, template.primaryValue, template.enabled, template.secondaryValue, listeners, false)) {
                                if (template.initialItems.size() == 0) {
                                    callback.onFailed(template.items, AdController.buildError(code, errorMsg, (Exception)null, (Campaign)null));
                                    this.pendingCallbacks.remove(key);
                                    AdController.templateCache.remove(key);
                                    this.pendingListeners.remove(key);
                                }
                                return;
                            }

                            // If readiness holds after pruning, the request completes with onReady
                            // and template.items, even though this message reported a failure.
                            callback.onReady(placementId, unitId, requestId, template.items);
                            this.pendingCallbacks.remove(key);
                            AdController.templateCache.remove(key);
                            this.pendingListeners.remove(key);
                            return;
                        }

                        // a single campaign fails at once unless it ignores this error type
                        if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0) {
                            switch(msg.what) {
                                case 200:
                                    if (firstCampaign.ignoredTypes.contains(0)) {
                                        return;
                                    }
                                    break;
                                case 201:
                                    if (firstCampaign.ignoredTypes.contains(2)) {
                                        return;
                                    }
                                    break;
                                case 203:
                                    if (firstCampaign.ignoredTypes.contains(1)) {
                                        return;
                                    }
                                    break;
                                case 205:
                                    if (firstCampaign.ignoredTypes.contains(3)) {
                                        return;
                                    }
                                    // For 205 the request also stays pending when the first
                                    // campaign's urlKey equals its getUrl() and type 2 is ignored.
                                    if (template.items != null && template.items.size() > 0) {
                                        Campaign first = (Campaign)template.items.get(0);
                                        if (first.urlKey.equals(first.getUrl()) && firstCampaign.ignoredTypes.contains(2)) {
                                            return;
                                        }
                                    }
                                    break;
                            }
                        }

                        // No ignore rule applied, so the request fails with the mapped code and
                        // its entries are cleared.
                        callback.onFailed(template.items, AdController.buildError(code, errorMsg, (Exception)null, (Campaign)null));
                        this.pendingCallbacks.remove(key);
                        AdController.templateCache.remove(key);
                        this.pendingListeners.remove(key);
                        return;
                    }

                    // With enabled false or initialItems null no pruning happens, and a true
                    // readiness check completes the request as ready despite the failure code.
                    if (AdSessionManager.getInstance().isReady(template.name, template.preload, template.primaryValue, template.enabled, template.secondaryValue, listeners, false)) {
                        callback.onReady(placementId, unitId, requestId, template.items);
                    } else {
                        // An ignored failure type returns here, before the removals after the try,
                        // which keeps the request pending.
                        if (firstCampaign != null && firstCampaign.ignoredTypes != null && firstCampaign.ignoredTypes.size() > 0) {
                            switch(msg.what) {
                                case 200:
                                    if (firstCampaign.ignoredTypes.contains(0)) {
                                        return;
                                    }
                                    break;
                                case 201:
                                    if (firstCampaign.ignoredTypes.contains(2)) {
                                        return;
                                    }
                                    break;
                                case 203:
                                    if (firstCampaign.ignoredTypes.contains(1)) {
                                        return;
                                    }
                                    break;
                                case 205:
                                    if (firstCampaign.ignoredTypes.contains(3)) {
                                        return;
                                    }
                                    break;
                            }
                        }

                        callback.onFailed(template.items, AdController.buildError(code, errorMsg, (Exception)null, (Campaign)null));
                    }
                } catch (Exception e) {
                    // This return skips the removals below, so the entries are cleared here after
                    // this failure.
                    callback.onFailed(template.items, AdController.buildError(code, errorMsg, e, (Campaign)null));
                    this.pendingCallbacks.remove(key);
                    AdController.templateCache.remove(key);
                    this.pendingListeners.remove(key);
                    return;
                }

                // This is reached after the onReady or the onFailed of the path above, so both
                // outcomes clear the three entries.
                this.pendingCallbacks.remove(key);
                AdController.templateCache.remove(key);
                this.pendingListeners.remove(key);
                break;
            // Codes 202 and 204 follow the same readiness-only rule as codes 100 to 106.
            case 202:
            case 204:
                if (template != null && callback != null) {
                    try {
                        if (!AdSessionManager.getInstance().isReady(template.name, template.preload, template.primaryValue, template.enabled, template.secondaryValue, listeners, false)) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }

                    callback.onReady(placementId, unitId, requestId, template.items);
                    this.pendingCallbacks.remove(key);
                    AdController.templateCache.remove(key);
                    this.pendingListeners.remove(key);
                }
        }

    }
}
