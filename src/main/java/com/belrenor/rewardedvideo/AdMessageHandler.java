/*
 * Dispatches load notifications on the main looper to the ad's AdCallback and runs the deferred
 * readiness check for message 1001002. Each case reads the ad's current loader, tracker, callback
 * and callbackEnabled when the message is handled, not when it was posted. Messages 9, 16 or 18,
 * and 17 call onVideoLoadSuccess, onVideoLoadFail and onLoadSuccess; any throwable from these
 * callbacks is caught here. Message 1001002 asks the CampaignHolder whether its campaigns are
 * ready, escalating through ensureLoaded(false) and ensureLoaded(true), and reports success
 * through PlayStateTracker.notifyVideoLoaded.
 */
package com.belrenor.rewardedvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belrenor.cache.CacheStore;
import com.belrenor.callback.AdCallback;
import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.CampaignInfo;
import com.belrenor.log.LogTags;
import com.belrenor.report.ReportSender;
import com.belrenor.stats.StatsManager;
import com.belrenor.webview2.CampaignHolder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * v3 message handler
 */
public final class AdMessageHandler extends Handler {
    public final RewardedVideoAd ad;

    public AdMessageHandler(RewardedVideoAd ad) {
        // Bound to the main looper, so callbacks reach the app on the UI thread whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        this.ad = ad;
    }

    @Override
    public final void handleMessage(Message msg) {
        int messageType = msg.what;
        Object messageObj = msg.obj;

        // Snapshot taken per message: a callback cleared or disabled after posting is simply
        // skipped.
        CampaignHolder loader = ad.campaignLoader;
        boolean callbackEnabled = ad.callbackEnabled;
        String placementId = ad.placementId;
        String unitId = ad.unitId;
        PlayStateTracker tracker = ad.stateTracker;
        AdCallback listener = ad.callback;

        switch (messageType) {
            case 9:
                if (listener != null && callbackEnabled) {
                    try {
                        listener.onVideoLoadSuccess();
                    } catch (Throwable e) {
                        String str = LogTags.TAG;
                    }
                }
                break;
            // Both 16, posted by PlayStateTracker.notifyLoadFailed, and 18 take the failure path.
            // The error text comes from msg.obj when it is a String and is empty otherwise.
            case 16:
            case 18:
                if (listener != null && callbackEnabled) {
                    String errorMsg = messageObj instanceof String ? messageObj.toString() : "";
                    // With a unit id, only pending report entries whose keys start with it are
                    // dropped; for example, unit "abc" removes "abc_1" but keeps "xyz_1". Without
                    // a unit id the whole pending map is cleared.
                    if (!TextUtils.isEmpty(unitId)) {
                        for (String key : (Set<String>) ReportSender.pendingMap.keySet()) {
                            if (!TextUtils.isEmpty(key) && key.startsWith(unitId)) {
                                ReportSender.pendingMap.remove(key);
                            }
                        }
                    } else {
                        ReportSender.pendingMap.clear();
                    }

                    // The retry, fail and load maps are cleared in full, whatever the unit.
                    ReportSender.retryMap.clear();
                    ReportSender.failMap.clear();
                    ReportSender.loadMap.clear();
                    try {
                        listener.onVideoLoadFail(errorMsg);
                    } catch (Throwable e) {
                        String str = LogTags.TAG;
                    }
                }
                break;
            case 17:
                if (listener != null && callbackEnabled) {
                    try {
                        listener.onLoadSuccess();
                    } catch (Throwable e) {
                        String str = LogTags.TAG;
                    }
                }
                break;
            // Nothing happens without a loader. Otherwise readiness is checked with isLoaded, then
            // ensureLoaded(false), then ensureLoaded(true), and notifyVideoLoaded runs only after
            // a check passes and only when a tracker exists.
            case 1001002:
                if (loader != null) {
                    if (loader.isLoaded()) {
                        if (tracker != null) {
                            try {
                                List campaigns = loader.campaigns;
                                if (campaigns != null) {
                                    campaigns.size();
                                }
                            } catch (Throwable e) {
                                e.getMessage();
                            }

                            tracker.notifyVideoLoaded(placementId, unitId);
                        }
                    } else if (loader.ensureLoaded(false)) {
                        if (loader.isLoaded()) {
                            if (tracker != null) {
                                boolean hasStats = true;
                                CopyOnWriteArrayList campaigns = loader.campaigns;
                                if (campaigns == null || campaigns.size() <= 0) {
                                    hasStats = false;
                                }

                                // StatsManager.get() is reached only when the loader holds at
                                // least one campaign.
                                if (hasStats) {
                                    StatsManager.get();
                                }

                                try {
                                    List campaignList = loader.campaigns;
                                    if (campaignList != null) {
                                        campaignList.size();
                                    }
                                } catch (Throwable throwable) {
                                    throwable.getMessage();
                                }

                                tracker.notifyVideoLoaded(placementId, unitId);
                            }
                        } else {
                            // Each campaign's loadCount returns to 0, and its cache entry is
                            // removed under the key group_id_cacheKey; for example, group "u1",
                            // campaign "c9" and cacheKey "k" give "u1_c9_k". Campaigns without a
                            // cache key stay in the cache.
                            CopyOnWriteArrayList campaigns = loader.campaigns;
                            if (campaigns != null && campaigns.size() > 0) {
                                for (Campaign campaign : (CopyOnWriteArrayList<Campaign>) loader.campaigns) {
                                    if (campaign != null) {
                                        campaign.loadCount = 0;
                                        CampaignInfo cacheInfo = campaign.cacheInfo;
                                        if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.cacheKey)) {
                                            String cacheKey = loader.group + "_" + campaign.getId() + "_" + campaign.cacheInfo.cacheKey;
                                            CacheStore.instance.remove(cacheKey, false);
                                        }
                                    }
                                }
                            }

                            // If this attempt fails or the loader is still not loaded, no
                            // notification is sent and the check ends silently.
                            boolean loadSuccess = loader.ensureLoaded(true);
                            if (loadSuccess) {
                                boolean isReady = loader.isLoaded();
                                if (isReady && tracker != null) {
                                    try {
                                        List list = loader.campaigns;
                                        if (list != null) {
                                            list.size();
                                        }
                                    } catch (Throwable e) {
                                        e.getMessage();
                                    }

                                    tracker.notifyVideoLoaded(placementId, unitId);
                                }
                            }
                        }
                    } else {
                        // When ensureLoaded(false) fails, the campaign reset is skipped and
                        // ensureLoaded(true) is tried directly.
                        boolean loadSuccess = loader.ensureLoaded(true);
                        if (loadSuccess && loader.isLoaded() && tracker != null) {
                            try {
                                CopyOnWriteArrayList lists = loader.campaigns;
                                if (lists != null) {
                                    lists.size();
                                }
                            } catch (Throwable e) {
                                e.getMessage();
                            }

                            tracker.notifyVideoLoaded(placementId, unitId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
