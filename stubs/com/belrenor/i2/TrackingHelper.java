package com.belrenor.i2;

import android.content.Context;

import com.belrenor.campaign.Campaign;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's reporter of a video's play progress, which no registry serves: ads
 * are not served here, so no progress is reported and no progress URL is called.
 */
public final class TrackingHelper {
    private TrackingHelper() {
    }

    public static void reportProgress(Context context, Campaign campaign, int position, int duration, int adFormat) {
    }

    /** progressUrls maps a playback second to the URL to call at it. */
    public static void reportProgressUrls(Campaign campaign, HashMap progressUrls, String sessionId, int position) {
    }
}
