package com.belrenor.endcard;

import com.belrenor.campaign.Campaign;
import com.belrenor.event.AdEventTarget;
import com.belrenor.reward.AdReward;

/**
 * Stand-in for the ad SDK's placement event receiver, which no registry serves: hears the events of
 * one showing of an ad, each with the placement it belongs to.
 */
public interface AdEventReceiver extends AdEventTarget {
    void onAdReward(String placementId, boolean rewarded, AdReward reward);

    void onAdShow(String placementId);

    void onEndcardShow(String placementId);

    void onShowFail(String placementId, String message);

    void onVideoAdClicked(Campaign campaign, String placementId);

    void onVideoComplete(String placementId);
}
