package com.google.android.gms.measurement.internal;

import android.graphics.Rect;
import android.view.View;

/**
 * View exposure check under the name that the app's card and exposure code use, plus the Beacon
 * app key that the download agent records at init.
 */
public final class k0_2 {
    /** The Beacon app key given at download agent init. */
    public static String b;

    /**
     * True when the view is shown and its whole area is on screen (not clipped by a parent or the
     * window); false for null.
     */
    public static boolean c(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.width() >= view.getWidth() && rect.height() >= view.getHeight();
    }
}
