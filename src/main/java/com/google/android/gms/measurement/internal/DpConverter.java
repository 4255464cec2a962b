package com.google.android.gms.measurement.internal;

import android.content.Context;

/** Size conversion for the tab titles. */
public final class DpConverter {
    private DpConverter() {
    }

    /** dp to whole pixels, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5d);
    }
}
