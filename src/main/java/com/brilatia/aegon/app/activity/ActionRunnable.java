/*
 * Runs one deferred callback, chosen by type, on a stored target. Type 0 fades the app detail
 * toolbar from its current bannerDividerView back to the share action, which undoes the swap made
 * by ShareIconAddRunnable. Type 1 calls into the u_2 helper, type 2 notifies a listener field if
 * one is set, and any other type runs the target itself.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.utils.AppLogger;
import com.zendedex.community.R;
import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.db0;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.internal.ads.x90;

import app.util.CommonUtils;

public final class ActionRunnable implements Runnable {
    /**
     * The type picks the branch in run() and so fixes the class the target must have; a mismatch
     * throws ClassCastException when run.
     */
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type at 1 so run() takes the u_2 branch.
     */
    public ActionRunnable(u_2 adHelper, String str, long judgeTimeId, long targetTimeId) {
        super();
        this.type = 1;
        this.target = adHelper;
    }

    @Override
    public void run() {
        Object target1 = this.target;
        switch (type) {
            case 0: {
                AppDetailActivity activity = ((AppDetailActivity) target1);
                View actionShare = activity.findViewById(R.id.action_share);
                // Stops if the activity is finishing or either view is missing, so no fade touches
                // a torn-down screen or a null view.
                if (activity.activity.isFinishing() || activity.bannerDividerView == null || actionShare == null) {
                    return;
                } else {
                    activity.findViewById(R.id.action_share).setAlpha(1f);
                    CommonUtils.crossFade(activity.bannerDividerView, actionShare);
                    // Recording the share action as bannerDividerView lets a later
                    // ShareIconAddRunnable fade away from it.
                    activity.bannerDividerView = actionShare;
                    AppLogger.log();
                }
                return;
            }
            case 1: {
                u_2 adHelper = (u_2) target1;
                adHelper.b.k0();
                return;
            }
            case 2:
                x90 adListener = ((db0) target1).g;
                if (adListener != null) {
                    ((da0) adListener).g();
                }
                return;
            default:
                // The deferred tasks are Runnables: running one executes it.
                ((Runnable) target1).run();
                return;
        }
    }
}
