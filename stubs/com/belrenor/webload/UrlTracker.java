package com.belrenor.webload;

import android.content.Context;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's tracking-URL sender, which no registry serves: ads are not served
 * here, so no tracking URL is called.
 */
public final class UrlTracker {
    private UrlTracker() {
    }

    public static void track(Context context, Campaign campaign, String placementId, String url,
            boolean isPv, boolean useWebView, int type) {
    }

    public static void track(Context context, Campaign campaign, String placementId, String[] urls,
            boolean isPv) {
    }

    public static void track(Context context, Campaign campaign, String placementId, String url,
            boolean isPv) {
    }
}
