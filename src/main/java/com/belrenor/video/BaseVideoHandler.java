/*
 * Shared event handling for video ad handlers. The constructor turns the campaign's JSON progress
 * config into a map from second to URL and takes the reward threshold from the campaign.
 * handleEvent reacts to numeric event codes: it fires tracking URLs through UrlTracker, finishes
 * every AdSession held by AdSessionManager, marks the AdContext completed and decides when the
 * reward is earned. Each report is guarded by a boolean that is set before the report is sent.
 * Subclasses run their view-specific handling first and then call this handleEvent, sometimes with
 * a rewritten code, and it ends by passing the final code and data to the AdCallback.
 */
package com.belrenor.video;

import android.content.Context;
import android.text.TextUtils;

import com.belrenor.core.SdkContextHolder;
import com.belrenor.f2.ProgressInfo;
import com.belrenor.i2.TrackingHelper;
import com.belrenor.endcard.AdCallback;
import com.belrenor.webload.UrlTracker;
import com.belrenor.cache.AdContext;
import com.belrenor.cache.AdSession;
import com.belrenor.cache.AdSessionManager;
import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.TrackingUrls;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseVideoHandler extends BaseAdHandler {
    // Playback second -> tracking URL to report at that second
    public HashMap progressUrls;
    /**
     * Reward threshold in playback seconds. It starts as campaign.rewardTime and can be replaced
     * by event 130. A value of 0 means the playback duration is used instead (see event 15).
     */
    public int thresholdSec;
    /**
     * One-shot flags. Each is set true just before its report goes out, so a repeated event does
     * not send the same URLs again. The start and end flags are set even when there is no campaign
     * to report for.
     */
    public boolean impressionReported;
    public boolean startReported;
    public boolean endReported;
    public boolean closeReported;
    public boolean rewardGranted;

    public BaseVideoHandler(Campaign campaign, AdContext adContext,
                     String sessionKey, AdCallback callback, int adFormat,
                     boolean preload) {
        super(campaign, adContext, sessionKey, callback, adFormat, preload);
        rewardGranted = false;
        thresholdSec = 0;
        // The progress map is built only when the superclass enabled flag is true. Otherwise
        // progressUrls stays null and is passed on unchanged to TrackingHelper.reportProgressUrls.
        if (enabled) {
            progressUrls = null;
            String json = campaign.progressConfigJson;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // Expects an array of objects such as [{"sec":5,"url":"..."}], where each
                    // object becomes the entry 5 -> url. An empty array leaves progressUrls null,
                    // a missing sec becomes 0, and a repeated sec keeps the last url. A parse
                    // failure is logged and keeps the entries added before it.
                    JSONArray arr = new JSONArray(json);
                    if (arr.length() > 0) {
                        progressUrls = new HashMap();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.optJSONObject(i);
                            int sec = item.optInt("sec");
                            String url = item.optString("url");
                            progressUrls.put(sec, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Assigned outside the enabled check, so the reward threshold applies even when progress
        // tracking is off.
        thresholdSec = campaign.rewardTime;
    }

    @Override
    public void handleEvent(int eventType, Object data) {
        // Any exception, including one thrown by the callback, is swallowed here. The callback
        // still runs for that event.
        try {
            // Event 130 overrides the reward threshold with an Integer payload; any other payload
            // is ignored.
            if (eventType == 130) {
                if (data instanceof Integer) {
                    thresholdSec = (Integer) data;
                }
            } else if (eventType == 7) {
                // Event 7 carries an Integer play state. Value 1 fires the campaign's start URLs
                // and value 2 its end URLs, each once and only while enabled; other values do
                // nothing.
                if (enabled && data != null && data instanceof Integer) {
                    int videoPlayState = (Integer) data;
                    if (videoPlayState == 2) {
                        if (!this.endReported) {
                            this.endReported = true;
                            Context ctx = SdkContextHolder.getInstance().getContext();
                            if (this.campaign != null) {
                                TrackingUrls trackingUrls = this.campaign.trackingUrls;
                                if (trackingUrls != null && trackingUrls.endUrls != null) {
                                    UrlTracker.track(ctx, this.campaign, this.campaign.requestId,
                                            trackingUrls.endUrls, false);
                                }
                            }
                        }
                    } else if (videoPlayState == 1) {
                        if (!this.startReported) {
                            this.startReported = true;
                            Context ctx = SdkContextHolder.getInstance().getContext();
                            if (this.campaign != null) {
                                TrackingUrls trackingUrls = this.campaign.trackingUrls;
                                if (trackingUrls != null && trackingUrls.startUrls != null) {
                                    UrlTracker.track(ctx, this.campaign, this.campaign.requestId,
                                            trackingUrls.startUrls, false);
                                }
                            }
                        }
                    }
                }
            } else if (eventType == 11) {
                // Event 11 finishes every session held by AdSessionManager and then marks the ad
                // context completed. Event 12 below does the same two steps in the opposite order.
                AdSessionManager mgr = AdSessionManager.getInstance();
                ConcurrentHashMap sessions = mgr.sessions;
                if (sessions != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) sessions.entrySet()) {
                        ((AdSession) entry.getValue()).finish();
                    }
                }
                if (adContext != null) adContext.completed = true;
            } else if (eventType == 12) {
                if (data != null && data instanceof String) {
                    String closeUrl = (String) data;
                }
                if (adContext != null) adContext.completed = true;
                AdSessionManager mgr = AdSessionManager.getInstance();
                ConcurrentHashMap sessions = mgr.sessions;
                if (sessions != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) sessions.entrySet()) {
                        ((AdSession) entry.getValue()).finish();
                    }
                }
            } else if (eventType == 15) {
                // Event 15 carries ProgressInfo. The inherited resetState, reportStart and
                // reportEnd run on every progress tick, before the progress reports.
                resetState();
                reportStart();
                reportEnd();
                int playPos = 0;
                int duration = 0;
                if (data != null && data instanceof ProgressInfo) {
                    ProgressInfo progressInfo = (ProgressInfo) data;
                    playPos = progressInfo.position;
                    duration = progressInfo.duration;
                }
                // A missing or zero duration falls back to campaign.videoLength. The fallback is
                // used both for the progress report and for the reward threshold below.
                if (duration == 0) {
                    if (campaign != null) {
                        duration = campaign.videoLength;
                    }
                }
                TrackingHelper.reportProgress(
                        SdkContextHolder.getInstance().getContext(), campaign, playPos,
                        duration, adFormat);
                TrackingHelper.reportProgressUrls(campaign, progressUrls, sessionId, playPos);
                // Impression URLs fire on the first progress event only and use sessionId rather
                // than requestId. Blank URLs are skipped. An exception is logged and does not stop
                // the rest of the event.
                if (!impressionReported) {
                    impressionReported = true;
                    Campaign reportCampaign = campaign;
                    String reportSessionId = sessionId;
                    if (reportCampaign != null) {
                        try {
                            if (reportCampaign.getImpressionUrls() != null
                                    && reportCampaign.getImpressionUrls().size() > 0) {
                                for (String url : (ArrayList<String>) reportCampaign.getImpressionUrls()) {
                                    if (!TextUtils.isEmpty(url)) {
                                        UrlTracker.track(SdkContextHolder.getInstance().getContext(),
                                                reportCampaign, reportSessionId, url, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Example: with thresholdSec 0 and duration 30, the reward triggers once playPos
                // reaches 30; with thresholdSec 15, it triggers at 15. If both are 0, the first
                // tick triggers it. When it triggers, the callback receives 17 instead of 15, and
                // only once.
                if (!rewardGranted) {
                    int threshold =
                            thresholdSec != 0 ? thresholdSec : duration;
                    if (playPos >= threshold) {
                        rewardGranted = true;
                        eventType = 17;
                    }
                }
            } else if (eventType == 2 || eventType == 6 || eventType == 16) {
                // Codes 2 and 6 and code 16 fire the close URLs once and mark the ad context
                // completed. Subclasses rewrite 2 or 6 into 16.
                if (enabled) {
                    if (!closeReported) {
                        closeReported = true;
                        if (adContext != null) adContext.completed = true;
                        Context ctx = SdkContextHolder.getInstance().getContext();
                        if (campaign != null) {
                            TrackingUrls trackingUrls = campaign.trackingUrls;
                            if (trackingUrls != null && trackingUrls.closeUrls != null) {
                                UrlTracker.track(ctx, campaign, campaign.requestId,
                                        trackingUrls.closeUrls, false);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        try {
            callback.onEvent(eventType, data);
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }
}
