/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * A rewarded video ad of one placement. */
package com.brilano.sdk.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;

import java.util.Collections;
import java.util.List;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; it always fails (no fill). */
    public void load() {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(AdError.noFill(placementId));
        }
    }

    public boolean isAdReady() {
        return false;
    }

    /** The loaded ads still valid to show: none. */
    public List<ATAdInfo> checkValidAdCaches() {
        return Collections.emptyList();
    }

    /** Shows the loaded ad; with none loaded, play fails. */
    public void show(Activity activity) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(AdError.noFill(placementId), null);
        }
    }
}
