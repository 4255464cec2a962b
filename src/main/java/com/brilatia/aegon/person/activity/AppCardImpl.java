package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

/**
 * Click on one tab of the followed-users screen. kind 0: target is the screen's
 * UserFocusTabAdapter and the click turns the screen's pager to position.
 */
public final class AppCardImpl implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public AppCardImpl(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(view);
        ((UserFocusTabAdapter) target).activity.viewPager.setCurrentItem(position);
        tracker.afterClick(view);
    }
}
