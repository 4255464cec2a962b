package com.brilatia.aegon.main.activity;

import android.os.Build;

import com.community.application.CommunityApplicationLike;
import com.community.common.views.HostTickScheduler;

import app.device.vendor.DeviceVendorUtils;
import app.shell.ShellSettings;
import util.MathUtils;

/**
 * Runs one of two tasks picked by mode. Mode 0 is the badge check on the main tab activity. Mode
 * 1 is one tick of a HostTickScheduler countdown. (The ads library's loader hand-off that R8 had
 * merged in as a third mode is dropped: nothing in the app passes it.)
 */
public final class MainTabMultiRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public MainTabMultiRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                MainTabActivity activity = (MainTabActivity) target;
                // Only on vendors with launcher badge support
                if (!MainTabActivity.isRequestingPermission && !activity.isDestroyed()
                        && DeviceVendorUtils.VENDORS.contains(Build.MANUFACTURER.toLowerCase())) {
                    if (!ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(),
                            "badge_permission_request")) {
                        ShellSettings.getDataBoolean(CommunityApplicationLike.Companion.getContext(),
                                "badge_permission_is_installed");
                    }
                }
                return;
            case 1:
                HostTickScheduler scheduler = (HostTickScheduler) target;
                // The delay drops by one per tick and never goes below 0. For example, 3 becomes
                // 2, and 0 stays 0.
                scheduler.tickDelay = MathUtils.coerceAtLeast(scheduler.tickDelay - 1L, 0L);
                // The callback gets the new value, including the final 0.
                scheduler.onTickCallback.invoke(scheduler.tickDelay);
                if (scheduler.tickDelay > 0L) {
                    // Reposts itself every 1000 ms while the delay is positive, so this one
                    // runnable drives the whole countdown.
                    scheduler.hostView.postDelayed(this, 1000L);
                } else {
                    scheduler.cancelPendingTick();
                }
                return;
        }
    }
}
