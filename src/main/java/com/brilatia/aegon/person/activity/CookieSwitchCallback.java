package com.brilatia.aegon.person.activity;

import android.widget.Toast;

import com.brilatia.aegon.utils.CookieSyncUtils;

/**
 * Action for the feedback screen that toggles a global flag.
 */
public final class CookieSwitchCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public CookieSwitchCallback(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the global CookieSyncUtils.isCanary on each run and shows the new value in a long toast.
     */
    @Override
    public final void run() {
        InnerFeedBackActivity activity = this.activity;
        CookieSyncUtils.isCanary ^= true;
        Toast.makeText(activity.context, "cookie标识已切换为: " + CookieSyncUtils.isCanary, Toast.LENGTH_LONG).show();
    }
}
