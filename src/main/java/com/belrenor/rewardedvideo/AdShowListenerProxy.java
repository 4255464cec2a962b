/*
 * Forwards show-time events from the CampaignHolder to the AdCallback of the ad it wraps, with one
 * proxy built per show call. RewardedVideoAd.showCampaign passes the same ad as owner and target
 * and stores the proxy in showListeners under its unit id. Each forward is skipped once the target
 * or its callback is null, and exceptions thrown by the callback are swallowed. onAdReward ends
 * the session: it delivers the close with its reward, clears the owner's pendingTasks and drops
 * the target, so later events on this proxy return early.
 */
package com.belrenor.rewardedvideo;

import com.belrenor.ads.BaseAdListener;
import com.belrenor.campaign.Campaign;
import com.belrenor.log.LogTags;
import com.belrenor.reward.AdReward;
import com.belrenor.tracking.TrackingManager;

/**
 * 广告展示监听器代理
 */
public final class AdShowListenerProxy extends BaseAdListener {
    /**
     * ownerAd receives the showing-flag and pendingTasks updates; ad is the target whose callback
     * gets the events, and it is set to null after a reward close.
     */
    public final RewardedVideoAd ownerAd;
    public RewardedVideoAd ad;

    public AdShowListenerProxy(RewardedVideoAd ownerAd, RewardedVideoAd ad) {
        this.ownerAd = ownerAd;
        this.ad = ad;
    }

    /**
     * 广告展示成功
     */
    @Override
    public void onAdShow() {
        // showing is cleared before any null check, so a new show can start even when there is no
        // target.
        ownerAd.showing = false;
        try {
            if (ad == null) {
                return;
            }
            // isRewarded is inherited from BaseAdListener and is set before the callback runs, and
            // even when the callback is null.
            isRewarded = true;
            if (ad.callback == null) {
                return;
            }
            ad.callback.onAdShow();
        } catch (Throwable e) {
            String str = LogTags.TAG;
        }
    }

    @Override
    public void onEndcardShow() {
        try {
            if (ad == null) {
                return;
            }
            if (ad.callback == null) {
                return;
            }
            try {
                ad.callback.onEndcardShow();
                // The tracking event is sent only when onEndcardShow returns without throwing.
                TrackingManager.instance.trackEvent("_2");
            } catch (Exception e) {
                String str = LogTags.TAG;
            }
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }

    @Override
    public void onAdCloseWithIVReward(boolean userFinished, int rewardDelta) {
        try {
            if (ad == null) {
                return;
            }
            if (ad.callback == null) {
                return;
            }
            try {
                ad.callback.onAdCloseWithIVReward(userFinished, rewardDelta);
            } catch (Exception e) {
                String str = LogTags.TAG;
            }
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }

    @Override
    public void onAdReward(boolean userFinished, AdReward reward) {
        try {
            if (ad == null || ad.callback == null) {
                return;
            }
            if (reward == null) {
                // When the player supplies no reward, one is built from the ad's sessionKey
                // through AdReward.fromKey.
                reward = AdReward.fromKey(ad.sessionKey);
            }
            ad.callback.onAdClose(userFinished, reward.name, reward.amount);
            ownerAd.pendingTasks.clear();
            // With the target gone, every later event on this proxy returns at its null check.
            ad = null;
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }


    @Override
    public void onShowFail(String errorMsg) {
        // Also releases the owner's showing flag and sets the inherited isClosed before forwarding
        // the failure.
        ownerAd.showing = false;
        try {
            if (ad == null) {
                return;
            }
            isClosed = true;

            if (ad.callback == null) {
                return;
            }
            try {
                ad.callback.onShowFail(errorMsg);
            } catch (Exception e) {
                String str = LogTags.TAG;
            }
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }

    @Override
    public void onVideoComplete() {
        try {
            if (ad == null) {
                return;
            }
            if (ad.callback == null) {
                return;
            }
            try {
                ad.callback.onVideoComplete();
            } catch (Exception e) {
                String str = LogTags.TAG;
            }
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        try {
            if (ad == null) {
                return;
            }
            if (ad.callback == null) {
                return;
            }
            try {
                ad.callback.onVideoAdClicked(campaign);
            } catch (Exception e) {
                String str = LogTags.TAG;
            }
        } catch (Exception e) {
            String str = LogTags.TAG;
        }
    }
}
