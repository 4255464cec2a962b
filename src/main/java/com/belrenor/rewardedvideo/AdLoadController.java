/*
 * Receives load outcomes from a CampaignHolder, which RewardedVideoAd.loadAd registers it on as
 * loadListener, and turns them into messages for the PlayStateTracker's handler. Each outcome
 * first removes the pending LoadTimeoutTask from the ad's message handler, so a timeout queued
 * there cannot report a second result. The two success paths post what 17 (dispatched to
 * onLoadSuccess) or what 9 (dispatched to onVideoLoadSuccess). Each posts at most once per ad,
 * guarded by the ad's readyNotified or loadSuccessNotified flag. The failure path detaches from
 * the loader and passes the error text to PlayStateTracker.notifyLoadFailed.
 */
package com.belrenor.rewardedvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrenor.callback.AdCallback;
import com.belrenor.error.AdError2;
import com.belrenor.log.LogTags;
import com.belrenor.webview2.CampaignHolder;

import java.lang.ref.Reference;

/**
 * v3视频广告加载管理器
 */
public final class AdLoadController {

    public final RewardedVideoAd ad;
    public CampaignHolder campaignLoader;
    /**
     * Assigned by RewardedVideoAd.loadAd after construction and may be null, so each notify method
     * checks it before cancelling.
     */
    public LoadTimeoutTask timeoutTask;

    public AdLoadController(RewardedVideoAd ad, CampaignHolder campaignLoader) {
        this.ad = ad;
        this.campaignLoader = campaignLoader;
    }

    /**
     * Posts the ready notification only while the tracker state is 1 or 3. In state 0 or 2 nothing
     * is sent and readyNotified stays false, so a later call can still send it.
     */
    public final void notifyLoadSuccess() {
        if (timeoutTask != null) {
            // Setting cancelled as well as removing the callback makes run() return early even if
            // the task was already taken off the queue.
            timeoutTask.cancelled = true;
            ad.messageHandler.removeCallbacks(timeoutTask);
        }

        if (ad.stateTracker != null) {
            PlayStateTracker tracker = ad.stateTracker;
            String placementId = ad.placementId;
            String unitId = ad.unitId;
            Reference listenerRef = tracker.listenerRef;
            // The listener is held weakly; once it is collected, readyNotified is still set below
            // but no message is posted.
            AdCallback listener = listenerRef != null ? (AdCallback) listenerRef.get() : null;
            if ((tracker.state.get() == 1 || tracker.state.get() == 3) && tracker.handler != null) {
                if (!tracker.ad.readyNotified) {
                    tracker.ad.readyNotified = true;
                    if (listener != null) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        String str = LogTags.TAG;
                        bundle.putString("placement_id", placementId);
                        bundle.putString("unit_id", unitId);
                        bundle.putBoolean("is_cached_campaign", false);
                        message.setData(bundle);
                        message.obj = unitId;
                        // AdMessageHandler turns what 17 into AdCallback.onLoadSuccess on the main
                        // looper.
                        message.what = 17;
                        tracker.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Clears any queued 1001002 readiness check and moves the tracker to state 2 unless it is
     * already there.
     */
    public final void notifyVideoLoadSuccess() {
        if (timeoutTask != null) {
            ad.messageHandler.removeCallbacks(timeoutTask);
        }

        if (ad.stateTracker != null) {
            PlayStateTracker tracker = ad.stateTracker;
            String placementId = ad.placementId;
            String unitId = ad.unitId;
            Handler handler = tracker.handler;
            if (handler != null) {
                handler.removeMessages(1001002);
            }
            Reference listenerRef = tracker.listenerRef;
            AdCallback listener = listenerRef != null ? (AdCallback) listenerRef.get() : null;
            // Unlike notifyLoadSuccess, any state other than 2 qualifies here, including 0.
            if (tracker.state.get() != 2 && tracker.handler != null) {
                tracker.state.set(2);
                // loadSuccessNotified is shared with PlayStateTracker.notifyVideoLoaded, so
                // whichever of the two runs first posts the single what 9 message.
                if (!tracker.ad.loadSuccessNotified) {
                    tracker.ad.loadSuccessNotified = true;
                    if (listener != null) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        String str = LogTags.TAG;
                        bundle.putString("placement_id", placementId);
                        bundle.putString("unit_id", unitId);
                        message.setData(bundle);
                        message.obj = unitId;
                        message.what = 9;
                        tracker.handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * A null error is reported with the text "unknown reason".
     */
    public final void notifyLoadFail(AdError2 error) {
        if (timeoutTask != null) {
            timeoutTask.cancelled = true;
            ad.messageHandler.removeCallbacks(timeoutTask);
        }
        // After this, the loader no longer holds this controller as its listener, and this
        // controller drops its own reference to the loader.
        if (campaignLoader != null) {
            campaignLoader.loadListener = null;
            campaignLoader = null;
        }

        if (ad.stateTracker != null) {
            String message = error != null ? error.getMessage() : "unknown reason";
            ad.stateTracker.notifyLoadFailed(message);
        }
    }

}
