/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Told what happens while an auto-loaded rewarded video plays. */
package com.brilano.sdk.rewardvideo.api;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
    }

    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
    }

    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
    }

    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    public void onReward(ATAdInfo adInfo) {
    }
}
