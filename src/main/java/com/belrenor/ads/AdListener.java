/*
 * Callbacks the ad display flow fires: show, show failure, click, video completion, end card,
 * reward and close with reward.
 */
package com.belrenor.ads;

import com.belrenor.campaign.Campaign;
import com.belrenor.reward.AdReward;

public interface AdListener {
    void onAdReward(boolean paramBoolean, AdReward paramAdReward);

    /**
     * BaseAdListener supplies an empty default, so subclasses need not handle it.
     */
    void onAdCloseWithIVReward(boolean paramBoolean, int paramInt);

    void onAdShow();

    void onEndcardShow();

    void onShowFail(String paramString);

    void onVideoAdClicked(Campaign paramCampaign);

    void onVideoComplete();
}
