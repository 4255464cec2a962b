/*
 * Click listener for one manager tab. It moves the owning ManagerActivity's view pager to the
 * stored position, between the shared ClickTracker's onClickStart and onClickEnd calls.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import tracking.ClickTracker;

public final class ManagerTabClickListener implements View.OnClickListener {
    public final ManagerTabAdapter adapter;
    public final int position;

    public ManagerTabClickListener(ManagerTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ManagerTabAdapter adapter = this.adapter;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.onClickStart(v);
        adapter.activity.viewPager.setCurrentItem(this.position);
        tracker.onClickEnd(v);
    }
}
