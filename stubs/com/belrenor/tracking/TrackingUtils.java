package com.belrenor.tracking;

import android.content.Context;

/**
 * Stand-in for the ad SDK's tracking-URL caller, which no registry serves: ads are not served
 * here, so no tracking URL is called.
 */
public final class TrackingUtils {
    private TrackingUtils() {
    }

    public static void track(Context context, String url) {
    }

    /** Whether the URL is an http or https address. */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
