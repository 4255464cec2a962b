package com.belrenor.callback;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's ad callback, which no registry serves: the events a rewarded ad and
 * the resource cache report. Ads are not served here, so the SDK never calls them on its own;
 * each event does nothing unless the receiver overrides it.
 */
public interface AdCallback {
    default void onLoadSuccess() {
    }

    default void onVideoLoadSuccess() {
    }

    default void onVideoLoadFail(String errorMsg) {
    }

    default void onAdShow() {
    }

    default void onShowFail(String errorMsg) {
    }

    default void onEndcardShow() {
    }

    default void onVideoComplete() {
    }

    default void onVideoAdClicked(Campaign campaign) {
    }

    default void onAdClose(boolean userFinished, String rewardName, int rewardAmount) {
    }

    default void onAdCloseWithIVReward(boolean userFinished, int rewardDelta) {
    }

    default void onAdFinished(String key) {
    }

    default void onAdFailed(String key, String errorMsg) {
    }
}
