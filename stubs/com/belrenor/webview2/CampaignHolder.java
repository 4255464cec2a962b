package com.belrenor.webview2;

import android.app.Activity;
import android.content.Context;

import com.belrenor.ads.BaseAdListener;
import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.CampaignGroup;
import com.belrenor.notify.ErrorNotifier;
import com.belrenor.request.AdRequest;
import com.belrenor.rewardedvideo.AdLoadController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's campaign loader of one ad unit, which no registry serves: ads are not
 * served here, so a load finds no campaign, nothing is ever loaded, and a show fails at once
 * through its listener.
 */
public class CampaignHolder {
    public final Context context;
    public final String placementId;
    public final String group;
    public final String unitId;
    public String requestId;
    public int format;
    public final CopyOnWriteArrayList<Campaign> units = new CopyOnWriteArrayList<>();
    public TemplateHandler handler;
    public AdLoadController loadController;
    public boolean isPreload;
    public boolean supportsVideo;
    public final Object lock = new Object();
    public volatile boolean pending;
    public volatile boolean ready;
    public volatile boolean dispatched;
    public volatile boolean loaded;
    public volatile boolean failed;
    public final CopyOnWriteArrayList<Campaign> campaigns = new CopyOnWriteArrayList<>();
    public boolean networkCheck;
    public boolean useCache;
    public int loadCount;
    public int showCount;
    public int clickCount;
    public int adType;
    public Object loadListener;
    public AdRequest config;

    public CampaignHolder(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.group = unitId;
        this.unitId = unitId;
    }

    public void setConfig(AdRequest config) {
        this.config = config;
    }

    public void load(CampaignGroup group) {
        loadCount++;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Whether the given campaigns are loaded and may be shown: never, as nothing is loaded. */
    public boolean isReady(List<Campaign> units, boolean isPreload, int type, boolean checkVideo) {
        return false;
    }

    public boolean ensureLoaded(boolean reload) {
        return false;
    }

    public void show(Activity activity, BaseAdListener listener, String scene, int adType,
            String extraData, ErrorNotifier notifier) {
        showCount++;
        if (listener != null) {
            listener.onShowFail("no ad to show");
        }
    }
}
