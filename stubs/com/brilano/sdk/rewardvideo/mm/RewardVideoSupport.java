/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Preloads a placement's rewarded video. */
package com.brilano.sdk.rewardvideo.mm;

import android.content.Context;

import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd;

public final class RewardVideoSupport {
    private RewardVideoSupport() {
    }

    public static void load(Context context, String placementId) {
        new ATRewardVideoAd(context, placementId).load();
    }
}
