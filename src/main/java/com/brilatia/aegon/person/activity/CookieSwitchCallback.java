package com.brilatia.aegon.person.activity;

import android.widget.Toast;

import com.brilatia.aegon.utils.UrlUtils;

/**
 * Action for the feedback screen that toggles a global flag.
 */
public final class CookieSwitchCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public CookieSwitchCallback(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips the global UrlUtils.cookieFlag on each run and shows the new value in a long toast.
     */
    @Override
    public final void run() {
        InnerFeedBackActivity activity = this.activity;
        UrlUtils.cookieFlag ^= true;
        Toast.makeText(activity.context, "cookie标识已切换为: " + UrlUtils.cookieFlag, Toast.LENGTH_LONG).show();
    }
}
