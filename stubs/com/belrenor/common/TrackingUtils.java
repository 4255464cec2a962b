package com.belrenor.common;

import android.content.Context;

/**
 * Stand-in for the ad SDK's view helpers, which no registry serves: converts dp to pixels with
 * the context's display density.
 */
public final class TrackingUtils {
    private TrackingUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
