/*
 * Removes the current bannerDividerView from the detail toolbar, and does nothing when the
 * activity is finishing or no view is recorded.
 */
package com.brilatia.aegon.app.activity;

import com.brilatia.aegon.utils.AppLogger;

public final class ShareIconRemoveRunnable implements Runnable {
    public final AppDetailActivity activity;

    public ShareIconRemoveRunnable(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void run() {
        AppDetailActivity appDetailActivity = this.activity;
        if (appDetailActivity.activity.isFinishing()) {
            return;
        }
        if (appDetailActivity.bannerDividerView != null) {
            appDetailActivity.toolbar.removeView(appDetailActivity.bannerDividerView);
            AppLogger.log();
        }
    }
}
