package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers of the app (kept under this package name by the shrinker): a(dimen, context) reads
 * a dimension resource in pixels, b(dp, context) turns density-independent pixels into pixels;
 * d(context) is the download buttons' label text size (12sp) in pixels; the work is done by
 * {@link DimensionUtils}.
 */
public final class PixelSizeUtils {

    private PixelSizeUtils() {
    }

    /** The dimension resource's size in whole pixels. */
    public static int a(int dimenRes, Context context) {
        return DimensionUtils.dimenResToPx(dimenRes, context);
    }

    /** dp in whole pixels of the context's display, rounded to the nearest pixel. */
    public static int b(int dp, Context context) {
        return DimensionUtils.dpToPx(dp, context);
    }

    /** The download buttons' label text size, 12sp, in pixels of the context's display. */
    public static float d(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, context.getResources().getDisplayMetrics());
    }
}
