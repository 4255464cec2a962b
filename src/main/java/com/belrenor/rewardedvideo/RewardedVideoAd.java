/*
 * Implements a rewarded video ad unit: loadAd fetches campaigns through a CampaignHolder, isReady
 * asks that holder whether campaigns are loaded, and show presents one. Load results flow from the
 * holder to an AdLoadController, then through PlayStateTracker to the AdMessageHandler, which
 * calls the app's AdCallback on the main thread. Show events flow through an AdShowListenerProxy.
 * The holder is created lazily by whichever of loadAd, isReady or showCampaign runs first, and
 * loadAd replaces it when the unit id changes. The showing flag, claimed under showLock, lets one
 * show run at a time and is cleared on each path after a call sets it.
 */
package com.belrenor.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrenor.callback.AdCallback;
import com.belrenor.campaign.CampaignGroup;
import com.belrenor.config.SdkConfig;
import com.belrenor.core.SdkContextHolder;
import com.belrenor.log.LogTags;
import com.belrenor.notify.ErrorNotifier;
import com.belrenor.ready.ReadyChecker;
import com.belrenor.request.AdRequest;
import com.belrenor.thread.TaskScheduler;
import com.belrenor.webview2.CampaignHolder;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;

/**
 * SDK 激励视频广告实现
 */
public class RewardedVideoAd implements ReadyChecker {
    public volatile String placementId;
    public String unitId;
    public String sessionKey;
    public String scene;
    public String extraData;
    public Context context;
    public CampaignHolder campaignLoader;
    public volatile AdCallback callback;
    public volatile PlayStateTracker stateTracker;

    public AdRequest config;
    public int adType = 2;

    public boolean callbackEnabled;
    /**
     * Cleared by AdShowListenerProxy after a reward close.
     */
    public final ArrayList pendingTasks = new ArrayList<>(7);
    /**
     * When true, show requires an active network, and each holder set up here has its load, show
     * and click counts zeroed.
     */
    public boolean networkCheck = false;
    /**
     * Claimed under showLock in show; cleared by showCampaign, the failure paths and the listener
     * proxy.
     */
    public volatile boolean showing = false;
    public final Object showLock = new Object();
    public SdkConfig adConfigManager = null;

    /**
     * These flags are shared with PlayStateTracker and AdLoadController and are not reset by
     * loadAd, so each load notification fires at most once per ad object.
     */
    public volatile boolean readyNotified = false;
    public volatile boolean loadSuccessNotified = false;
    public volatile boolean loadFailed = false;
    public volatile boolean timedOut = false;

    public final AdMessageHandler messageHandler = new AdMessageHandler(this);

    public static final ConcurrentHashMap pendingLoads = new ConcurrentHashMap<>();
    //广告展示监听器代理
    public static final ConcurrentHashMap showListeners = new ConcurrentHashMap<>();

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * An exception while setting up or starting the load sets timedOut and is reported as a load
     * failure through the tracker, if one exists.
     */
    public final void loadAd(CampaignGroup group) {
        try {
            // The existing holder is reused only when its group equals this unit id; for example,
            // a holder with group "u1" is replaced when unitId is "u2". With an existing holder, a
            // null unitId throws here and ends in the catch.
            if (campaignLoader == null || !unitId.equals(campaignLoader.group)) {
                campaignLoader = new CampaignHolder(context, placementId, unitId);
                campaignLoader.networkCheck = networkCheck;
                campaignLoader.useCache = false;
            }
            if (networkCheck) {
                campaignLoader.loadCount = 0;
                campaignLoader.showCount = 0;
                campaignLoader.clickCount = 0;
            }
            campaignLoader.adType = adType;
            campaignLoader.setConfig(config);

            // Each load gets a fresh timeout task and controller; the controller becomes the
            // holder's listener and replaces any earlier one.
            LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this, campaignLoader);

            AdLoadController controller = new AdLoadController(this, campaignLoader);
            controller.timeoutTask = timeoutTask;
            campaignLoader.loadListener = controller;

            campaignLoader.load(group);
        } catch (Exception e) {
            String message = e.getMessage();

            if (stateTracker != null) {
                timedOut = true;
                stateTracker.notifyLoadFailed(message);
            }

        }
    }

    /**
     * Shows only when the holder reports loaded; otherwise the callback gets onShowFail. showing
     * is cleared right after the hand-off to the holder, so it guards only up to that point.
     */
    public final void showCampaign(Activity activity, ErrorNotifier listener) {
        try {
            if (campaignLoader == null) {
                campaignLoader = new CampaignHolder(context, placementId, unitId);
                campaignLoader.networkCheck = networkCheck;
                campaignLoader.useCache = false;
                if (networkCheck) {
                    campaignLoader.loadCount = 0;
                    campaignLoader.showCount = 0;
                    campaignLoader.clickCount = 0;
                }
                campaignLoader.setConfig(config);
            }

            if (campaignLoader != null && campaignLoader.isLoaded()) {
                AdShowListenerProxy proxy = new AdShowListenerProxy(this, this);
                // Stored before the holder is asked to show, replacing any proxy from an earlier
                // show of this unit.
                showListeners.put(unitId, proxy);

                campaignLoader.show(activity, proxy, scene, adType, extraData, listener);
                showing = false;
                return;
            }

            showing = false;
            if (callback != null) {
                try {
                    callback.onShowFail("can't show because load is failed");
                } catch (Exception e) {
                    String str = LogTags.TAG;
                }
            }

        } catch (Exception e) {
            String str = LogTags.TAG;
            if (callback != null) {
                try {
                    callback.onShowFail("show exception");
                } catch (Exception e2) {
                    String str2 = LogTags.TAG;
                }
            }

            showing = false;
        }
    }

    /**
     * Creates the holder lazily, as showCampaign does, and returns its isLoaded; any throwable
     * yields false, and config creation errors are ignored.
     */
    @Override
    public final boolean isReady() {
        try {
            if (adConfigManager == null) {
                adConfigManager = SdkConfig.create(SdkContextHolder.getInstance().getConfigKey());
            }
        } catch (Throwable e) {
        }
        boolean ready = false;
        try {
            if (campaignLoader == null) {
                campaignLoader = new CampaignHolder(context, placementId, unitId);
                campaignLoader.networkCheck = networkCheck;
                campaignLoader.useCache = false;
                if (networkCheck) {
                    campaignLoader.loadCount = 0;
                    campaignLoader.showCount = 0;
                    campaignLoader.clickCount = 0;
                }
                campaignLoader.setConfig(config);
            }
            if (campaignLoader != null) {
                ready = campaignLoader.isLoaded();
            }
        } catch (Throwable e) {
            String str = LogTags.TAG;
        }
        return ready;
    }

    /**
     * Steps run in order: reset the session fields, claim showing under showLock, check the
     * context and optionally the network, queue the daily reward reset, then call showCampaign. A
     * second show while one is in progress gets onShowFail and leaves showing set.
     */
    public final void show(final Activity activity, final ErrorNotifier listener) {
        try {
            sessionKey = "";
            scene = "";
            extraData = "";
            // Checking and setting under one lock means two concurrent calls cannot both pass.
            synchronized (showLock) {
                if (showing) {
                    if (callback != null) {
                        try {
                            callback.onShowFail("Campaign is show progressing ");
                        } catch (Exception e) {
                            String str = LogTags.TAG;
                        }
                    }
                    return;
                }
                showing = true;
            }
            if (context == null) {
                if (callback != null) {
                    try {
                        callback.onShowFail("context is null");
                    } catch (Exception e) {
                        String str = LogTags.TAG;
                    }
                }
                showing = false;
                return;
            }

            if (networkCheck) {
                boolean netCheckPassed = true;

                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A null active network, or any exception from the lookup, fails the show with
                    // "network exception".
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info == null) {
                        netCheckPassed = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netCheckPassed = false;
                }
                if (!netCheckPassed) {
                    if (callback != null) {
                        try {
                            callback.onShowFail("network exception");
                        } catch (Exception e2) {
                            String str = LogTags.TAG;
                        }
                    }
                    showing = false;
                    return;
                }

            }
            try {
                if (adConfigManager == null) {
                    adConfigManager = SdkConfig.create(SdkContextHolder.getInstance().getConfigKey());
                }
            } catch (Throwable e) {

            }


            // The daily reward reset runs on the scheduler and is not awaited before showCampaign.
            TaskScheduler.getInstance().execute(new RewardDateResetTask(this));
            showCampaign(activity, listener);
        } catch (Exception e3) {
            String str = LogTags.TAG;
            if (callback != null) {
                try {
                    callback.onShowFail("show exception");
                } catch (Exception e) {
                    String str2 = LogTags.TAG;
                }
            }

            showing = false;
        }

    }

}
