/*
 * Wraps another AdListener so that show, show-failure and reward events each reach it at most
 * once, while end card, click and completion events pass through every time. The constructor also
 * marks the campaign valid or not before any callback fires, using the cache max age and the ad
 * timeout. A null delegate turns every callback into a no-op.
 */
package com.belrenor.ads;

import android.text.TextUtils;

import com.belrenor.campaign.Campaign;
import com.belrenor.config.AdConfig;
import com.belrenor.config.AdConfigManager;
import com.belrenor.request.AdRequest;
import com.belrenor.config.AppConfig2;
import com.belrenor.reward.AdReward;
import com.belrenor.storage.CacheConfig;
import com.belrenor.cache.CacheManager;

import java.util.Objects;

public final class GuardedAdListener extends BaseAdListener {
    public final AdListener delegate;
    /**
     * Latched to true on the first onAdShow and never reset, so later show events are dropped.
     */
    public boolean adShown = false;
    public boolean showFailed = false;
    /**
     * Set by the first onAdReward. It also blocks onAdCloseWithIVReward, so a close-with-reward
     * arriving after a reward is not forwarded.
     */
    public boolean rewardGiven = false;

    public GuardedAdListener(AdRequest adRequest, Campaign campaign, AdListener listener) {
        this.delegate = listener;

        try {
            // Stays 0 when there is no app id, so the campaign is then checked against a cache age
            // of 0 ms.
            long l = 0L;
            if(!TextUtils.isEmpty(AppConfig2.getInstance().getAppId())) {
                CacheConfig cacheConfig = CacheManager.getInstance().getCacheConfig();
                if(cacheConfig == null) {
                    cacheConfig = CacheManager.getInstance().getDefaultConfig();
                }
                // A non-positive age is written back into the config object as 7200 s. It then
                // gives l = 7,200,000 ms, and anything else that holds that config sees 7200 from
                // then on.
                if(cacheConfig.maxAgeSeconds <= 0L) {
                    cacheConfig.maxAgeSeconds = 7200L;
                }
                l = cacheConfig.maxAgeSeconds * 1000L;
            }
            AdConfig adConfig = AdConfigManager.getInstance().adConfig;
            if(adConfig == null) {
                adConfig = AdConfigManager.getDefaultConfig();
            }
            // For example, timeoutSeconds = 30 gives 30,000 ms. Both arguments of isWithin are in
            // milliseconds.
            long timeout = adConfig.timeoutSeconds * 1000L;
            if(campaign != null) {
                if(campaign.isWithin(timeout, l)) {
                    campaign.validFlag = 1;
                    // Only a valid campaign can get modeFlag 1, and only when the request type is
                    // 1. Any other case leaves modeFlag at 0.
                    if(adRequest.type == 1) {
                        campaign.modeFlag = 1;
                    } else {
                        campaign.modeFlag = 0;
                    }
                } else {
                    campaign.validFlag = 0;
                    campaign.modeFlag = 0;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAdCloseWithIVReward(boolean paramBoolean, int paramInt) {
        // Does not set rewardGiven, so repeated close events are all forwarded until a reward has
        // been given.
        if(this.delegate != null && !this.rewardGiven) {
            this.delegate.onAdCloseWithIVReward(paramBoolean, paramInt);
        }
    }

    @Override
    public final void onAdReward(boolean paramBoolean, AdReward paramAdReward) {
        Objects.toString(paramAdReward);
        if(this.delegate != null && !this.rewardGiven) {
            this.rewardGiven = true;
            this.delegate.onAdReward(paramBoolean, paramAdReward);
        }
    }

    @Override
    public final void onAdShow() {
        if(this.delegate != null && !this.adShown) {
            this.adShown = true;
            this.delegate.onAdShow();
        }
    }

    @Override
    public final void onEndcardShow() {
        if (this.delegate != null) {
            this.delegate.onEndcardShow();
        }
    }

    @Override
    public final void onShowFail(String s) {
        if(this.delegate != null && !this.showFailed) {
            this.showFailed = true;
            this.delegate.onShowFail(s);
        }
    }

    @Override
    public final void onVideoAdClicked(Campaign paramCampaign) {
        if(this.delegate != null) {
            this.delegate.onVideoAdClicked(paramCampaign);
        }
    }

    @Override
    public final void onVideoComplete() {
        if(this.delegate != null) {
            this.delegate.onVideoComplete();
        }
    }

}
