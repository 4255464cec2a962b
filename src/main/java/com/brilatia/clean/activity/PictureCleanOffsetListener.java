/*
 * Shrinks and lowers the picture screen's header as the app bar collapses. Once the offset reaches
 * the header's minimum height, the content container switches to the theme's light background, and
 * the saved background comes back when the bar expands again. The collapsed flag makes each swap
 * happen once per transition, and it ensures the original background is captured before it is
 * overwritten.
 */
package com.brilatia.clean.activity;

import android.graphics.drawable.Drawable;
import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PictureCleanOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PictureCleanActivity activity;
    /**
     * True while the content container shows the collapsed background, which is when
     * expandedBackground holds the one to restore.
     */
    private boolean collapsed;
    private Drawable expandedBackground;

    public PictureCleanOffsetListener(PictureCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final PictureCleanActivity activity = this.activity;
        float scale;
        int minimumHeight = activity.getHeaderView().getMinimumHeight();
        // Example: a minimum height of 200 and an offset of -50 give (200-50)/200 = 0.75. An
        // offset of -200 or beyond gives the 0.01 floor. The division only runs when minimumHeight
        // > |offset|, so it is never by zero.
        if (verticalOffset == 0) {
            scale = 1.0f;
        } else {
            scale = 0.01f;
            if (minimumHeight > Math.abs(verticalOffset)) {
                scale = (minimumHeight - Math.abs(verticalOffset)) / (float) minimumHeight;
            }
        }
        activity.getHeaderView().setScaleX(scale);
        activity.getHeaderView().setScaleY(scale);
        // Moves the header down by half the scroll, so an offset of -50 gives a translation of 25.
        activity.getHeaderView().setTranslationY(((float) Math.abs(verticalOffset)) / 2.0f);
        com.google.android.gms.measurement.internal.z0_2.b(
                "PictureCleanActivityLog",
                "updateGarbageSizeLayout: " + scale + ", offset: " + verticalOffset + ", minimumHeight: " + minimumHeight + ", " + activity.hasLoaded);
        // With a minimum height of 0, even offset 0 counts as collapsed.
        if ((-verticalOffset) >= minimumHeight) {
            if (!collapsed) {
                com.google.android.gms.measurement.internal.z0_2.b("PictureCleanActivityLog", "view dismiss. ");
                collapsed = true;
                // Saved before the color overwrites it, so the expand branch can put back the
                // exact drawable.
                expandedBackground = activity.getContentContainer().getBackground();
                activity.getContentContainer().setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, activity));
            }
        } else if (collapsed) {
            com.google.android.gms.measurement.internal.z0_2.b("PictureCleanActivityLog", "view visible. ");
            collapsed = false;
            activity.getContentContainer().setBackground(expandedBackground);
        }
    }
}
