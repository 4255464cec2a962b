package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;

import app.util.CommonUtils;

/**
 * Type 0 reverses ShareIconAddRunnable by restoring the share action's opacity and fading back to
 * it. (The ad-SDK and deferred-task kinds that R8 had merged in have no caller in the app and are
 * dropped.)
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        Object target1 = this.target;
        switch (type) {
            case 0: {
                AppDetailActivity activity = ((AppDetailActivity) target1);
                View actionShare = activity.findViewById(R.id.action_share);
                // Does nothing if the activity is finishing, if there is no current view to fade
                // from, or if the share action is missing.
                if (activity.activity.isFinishing() || activity.bannerDividerView == null || actionShare == null) {
                    return;
                } else {
                    activity.findViewById(R.id.action_share).setAlpha(1f);
                    CommonUtils.crossFade(activity.bannerDividerView, actionShare);
                    // The share action becomes the current view, so later runs fade from it.
                    activity.bannerDividerView = actionShare;
                    AppLogger.log();
                }
                return;
            }
            default:
                return;
        }
    }
}
