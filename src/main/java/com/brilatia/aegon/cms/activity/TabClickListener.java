/*
 * Moves the following screen's pager to the tab's fixed index when the tab is clicked. The page
 * change runs between the shared ClickTracker's attach and detach calls.
 */
package com.brilatia.aegon.cms.activity;

import android.view.View;

import tracking.ClickTracker;

public final class TabClickListener implements View.OnClickListener {
    public final FollowingTabAdapter tabClickAdapter;
    public final int position;

    public TabClickListener(FollowingTabAdapter followingTabAdapter, int position) {
        this.tabClickAdapter = followingTabAdapter;
        // Set once when the adapter creates the tab and final afterwards.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FollowingTabAdapter followingTabAdapter = this.tabClickAdapter;
        followingTabAdapter.getClass();
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.attachOnClick(view);
        followingTabAdapter.activity.viewPager.setCurrentItem(this.position);
        clickTracker.detachOnClick(view);
    }
}
