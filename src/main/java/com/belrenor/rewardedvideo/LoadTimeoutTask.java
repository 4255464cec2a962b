/*
 * Unless cancelled first, marks the ad as timed out and reports a "v3 is timeout" load failure
 * through its PlayStateTracker.
 */
package com.belrenor.rewardedvideo;

import com.belrenor.webview2.CampaignHolder;

/**
 * 加载超时任务
 */
public final class LoadTimeoutTask implements Runnable {
    public final RewardedVideoAd ad;
    public boolean cancelled;

    public LoadTimeoutTask(RewardedVideoAd ad, CampaignHolder loader) {
        this.ad = ad;
        this.cancelled = false;
    }

    @Override
    public void run() {
        // AdLoadController sets cancelled when a load fails or a ready result arrives.
        if (cancelled) {
            return;
        }

        if (ad.stateTracker != null) {
            ad.timedOut = true;
            ad.stateTracker.notifyLoadFailed("v3 is timeout");
        }
    }
}
