/* Stand-in for the TopOn ads SDK (com.brilano.sdk), which no registry serves: an ad service is not
 * rebuilt here; no ad is ever loaded or shown, and every request ends in a no-fill error.
 * Keeps rewarded videos of registered placements loaded; here none ever loads. */
package com.brilano.sdk.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.brilano.sdk.core.api.AdError;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ATRewardVideoAutoAd {
    private static final Set<String> placements = new LinkedHashSet<>();

    private ATRewardVideoAutoAd() {
    }

    /** Registers placements for auto-loading; each one reports a load failure. */
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (String id : placementIds) {
            synchronized (placements) {
                placements.add(id);
            }
            if (listener != null) {
                listener.onRewardVideoAutoLoadFail(id, AdError.noFill(id));
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }

    /** Shows the placement's ad; with none loaded, play fails at once. */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(AdError.noFill(placementId), null);
        }
    }
}
