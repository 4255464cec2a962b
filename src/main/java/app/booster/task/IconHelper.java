/*
 * Sizes an adaptive icon to a width-by-height box anchored at the origin.
 */
package app.booster.task;

import android.graphics.drawable.AdaptiveIconDrawable;

public final class IconHelper {

    public static void setIconBounds(AdaptiveIconDrawable adaptiveIcon, int width, int height) {
        adaptiveIcon.setBounds(0, 0, width, height);
    }
}
