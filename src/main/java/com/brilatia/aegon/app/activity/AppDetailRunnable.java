/*
 * Runnable shared by two owners, with the type chosen at construction deciding the cast and the
 * action. Type 0 finishes showing the app detail page. Any other type starts the milestone explode
 * animation.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.community.main.me.vip.VipMilestoneEnterAnimator;

public final class AppDetailRunnable implements Runnable {
    public final int type;
    public final Object target;

    public AppDetailRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object capture = target;
        switch (type) {
            case 0: {
                AppDetailActivity activity = (AppDetailActivity) capture;
                // Clearing the pending show task first lets the activity tell that no show is
                // still queued.
                activity.pendingShowTask = null;
                activity.contentView.setVisibility(View.VISIBLE);
                View contentView = activity.contentView;
                contentView.post(new androidx.core.widget.e_2(contentView, 0));
                activity.loadingView.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.GONE);
                break;
            }
            // Any type other than 0 needs a VipMilestoneEnterAnimator target; any other target
            // throws ClassCastException.
            default:
                VipMilestoneEnterAnimator.startExplode((VipMilestoneEnterAnimator) capture);
                break;
        }
    }
}
