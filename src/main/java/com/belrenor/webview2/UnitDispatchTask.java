/*
 * Starts the downloads a list of campaigns needs for one unit. It first registers the campaigns
 * with CacheStore and the session manager and drains the unit's resource queue. Then, for each
 * campaign in order, it sends a what-106 message, starts the primary and secondary template
 * downloads, dispatches the campaign, preloads its external URL and loads its image, video and
 * detail item URLs. Most of these calls are tied to callbacks that report to the controller's
 * message handler, and most steps catch their own exceptions so one failure does not stop the
 * rest.
 */
package com.belrenor.webview2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.belrenor.cache.AdSessionManager;
import com.belrenor.cache.CacheMap;
import com.belrenor.cache.CacheStore;
import com.belrenor.cache.ParamsHolder;
import com.belrenor.cache.PreloadListener;
import com.belrenor.cache.ResourceCache;
import com.belrenor.campaign.AppDetailDescriptionViewModel;
import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.CampaignExtra;
import com.belrenor.imagecache.BitmapMemoryCache;
import com.belrenor.log.LogTags;
import com.belrenor.tracking.TrackingUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnitDispatchTask implements Runnable {
    public final CopyOnWriteArrayList<Campaign> campaigns;
    public final Context context;
    public final String unitId;
    public final int adType;
    public final String placementId;
    public final String requestId;
    public final DownloadListener2 listener;
    public final AdController controller;

    public UnitDispatchTask(AdController adController, CopyOnWriteArrayList copyOnWriteArrayList, Context context, String str, int i, String str2, String str3, TempResourceCallback tempResourceCallback) {
        this.controller = adController;
        this.campaigns = copyOnWriteArrayList;
        this.context = context;
        this.unitId = str;
        this.adType = i;
        this.placementId = str2;
        this.requestId = str3;
        this.listener = tempResourceCallback;
    }

    @Override
    public final void run() {
        // A null or empty list does nothing: no registration and no messages.
        if (this.campaigns != null && this.campaigns.size() > 0) {
            // Setup errors are swallowed so the per-campaign downloads below still run.
            try {
                ConcurrentHashMap entries = CacheMap.entries;
                CacheStore.INSTANCE.prepare(this.campaigns);
                // The ItemClickListener carries the same placement, unit and request ids as every
                // message sent below.
                AdSessionManager.getInstance().addUnits(this.unitId, this.campaigns, this.adType, new ItemClickListener(this.controller.messageHandler, this.placementId, this.unitId, this.requestId));
                ResourceCache cache = AdSessionManager.getInstance().getCache(this.unitId);
                if (cache != null) {
                    // Only runs when the session already has a cache for this unit.
                    cache.processQueue();
                }
            } catch (Exception e) {
                String tag = LogTags.TAG;
            }
            for (Campaign campaign : this.campaigns) {
                // Null entries are skipped entirely, including their 106 message.
                if (campaign == null) {
                    continue;
                }
                try {
                    Message obtain = Message.obtain();
                    // One message per non-null campaign; the bundle carries only the three ids, so
                    // each campaign's message looks the same.
                    obtain.what = 106;
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", this.unitId);
                    String tag = LogTags.TAG;
                    bundle.putString("placement_id", this.placementId);
                    bundle.putString("request_id", this.requestId);
                    obtain.setData(bundle);
                    // A failure to build or send the message is ignored and the campaign's
                    // downloads still start.
                    this.controller.messageHandler.sendMessage(obtain);
                } catch (Exception e) {
                }
                CampaignExtra extra = campaign.extra;
                // The primary template is fetched only when extra exists and the campaign is not
                // disabled.
                if (extra != null && !campaign.disabled) {
                    new HashMap<>();
                    String primaryUrl = extra.primaryUrl;
                    // URLs containing cmpt=1 are not fetched here; others go to
                    // ResourceDownloadCallback when they contain .zip and to WebViewEventListener
                    // otherwise, both with code 859. Example: a URL ending in tpl.zip takes the
                    // first branch.
                    if (!TextUtils.isEmpty(primaryUrl) && !primaryUrl.contains("cmpt=1")) {
                        if (primaryUrl.contains(".zip")) {
                            try {
                                ParamsHolder.getInstance().download(primaryUrl, new ResourceDownloadCallback(859, this.controller.messageHandler, this.listener, this.placementId, this.unitId, this.requestId));
                            } catch (Exception e) {
                                String tag = LogTags.TAG;
                            }
                        } else {
                            try {
                                ParamsHolder.getInstance().download(primaryUrl, new WebViewEventListener(859, this.controller.messageHandler, this.listener, this.placementId, this.unitId, this.requestId));
                            } catch (Exception e) {
                                String tag = LogTags.TAG;
                            }
                        }
                    }
                }
                // The URL is read once and used both for the validity test and for dispatch.
                String url = campaign.getUrl();
                boolean disabled = campaign.disabled;
                boolean isValidUrl = TrackingUtils.isValidUrl(url);
                // An enabled campaign is always dispatched; a disabled one only when TrackingUtils
                // accepts its URL, so a disabled campaign with an invalid URL is never dispatched.
                if (!disabled) {
                    AdController.dispatchUnit(this.controller, this.placementId, this.unitId, this.requestId, campaign, url, this.listener);
                } else if (isValidUrl) {
                    AdController.dispatchUnit(this.controller, this.placementId, this.unitId, this.requestId, campaign, url, this.listener);
                }
                if (!TextUtils.isEmpty(campaign.externalUrl) && !campaign.disabled) {
                    // No listener is given, so this preload reports nothing back.
                    ParamsHolder.getInstance().preload(campaign.externalUrl, (PreloadListener) null);
                }
                String imageUrl = campaign.imageUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    try {
                        // Image and video loads pass 0 as BoosterSessionManager's second argument;
                        // the detail item URLs below pass 1.
                        BitmapMemoryCache.getInstance(this.context).load(imageUrl, new BoosterSessionManager(this.controller.messageHandler, 0, this.placementId, this.unitId, this.requestId, campaign));
                    } catch (Exception e) {
                        String tag = LogTags.TAG;
                    }
                }
                String videoUrl = campaign.videoUrl;
                if (!TextUtils.isEmpty(videoUrl)) {
                    try {
                        BitmapMemoryCache.getInstance(this.context).load(videoUrl, new BoosterSessionManager(this.controller.messageHandler, 0, this.placementId, this.unitId, this.requestId, campaign));
                    } catch (Exception e) {
                        String tag = LogTags.TAG;
                    }
                }
                if (extra != null) {
                    String secondaryUrl = extra.secondaryUrl;
                    // The secondary template uses code 313 and the same .zip rule, but has no
                    // cmpt=1 check.
                    if (!TextUtils.isEmpty(secondaryUrl) && !campaign.disabled) {
                        if (secondaryUrl.contains(".zip")) {
                            try {
                                ParamsHolder.getInstance().download(secondaryUrl, new ResourceDownloadCallback(313, this.controller.messageHandler, this.listener, this.placementId, this.unitId, this.requestId));
                            } catch (Exception e) {
                                String tag = LogTags.TAG;
                            }
                        } else {
                            try {
                                ParamsHolder.getInstance().download(secondaryUrl, new WebViewEventListener(313, this.controller.messageHandler, this.listener, this.placementId, this.unitId, this.requestId));
                            } catch (Exception e) {
                                String tag = LogTags.TAG;
                            }
                        }
                    }
                    // Detail item URLs load even for disabled campaigns, unlike the template URLs
                    // above.
                    List<AppDetailDescriptionViewModel> list = extra.items;
                    if (list != null && list.size() > 0) {
                        for (AppDetailDescriptionViewModel googlePlayRecommendAppInfo : list) {
                            // Items that are null or have no URLs are skipped, as are empty URL
                            // strings.
                            if (!(googlePlayRecommendAppInfo == null || googlePlayRecommendAppInfo.urls == null || googlePlayRecommendAppInfo.urls.size() <= 0)) {
                                for (String itemUrl : (ArrayList<String>) googlePlayRecommendAppInfo.urls) {
                                    if (!TextUtils.isEmpty(itemUrl)) {
                                        try {
                                            BitmapMemoryCache.getInstance(this.context).load(itemUrl, new BoosterSessionManager(this.controller.messageHandler, 1, this.placementId, this.unitId, this.requestId, campaign));
                                        } catch (Exception e) {
                                            String tag = LogTags.TAG;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
