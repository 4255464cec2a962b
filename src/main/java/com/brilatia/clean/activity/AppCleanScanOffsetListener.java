/*
 * Reacts to app bar scrolling on the scan screen. The toolbar takes the theme's list background
 * once the bar is fully collapsed and is transparent otherwise. Each offset is logged and passed
 * to the garbage size view for text scaling.
 */
package com.brilatia.clean.activity;

import com.brilatia.aegon.utils.AttrUtils;
import com.zendedex.community.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppCleanScanOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppCleanScanActivity activity;

    public AppCleanScanOffsetListener(AppCleanScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppCleanScanActivity activity = this.activity;
        // verticalOffset is zero or negative. For example, a scroll range of 300 with an offset of
        // -300 counts as collapsed, while -299 does not.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            activity.getToolbar().setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_background_list, activity.getContext()));
        } else {
            // Color 0 is fully transparent.
            activity.getToolbar().setBackgroundColor(0);
        }
        activity.logger.info("onOffsetChanged verticalOffset[" + verticalOffset + "]");
        activity.getGarbageSizeView().setScaleText(verticalOffset);
    }
}
