package com.brilatia.aegon.aigc;

import android.view.View;

import tracking.ClickTracker;

/**
 * Selects a role and redraws the list.
 */
public final class RoleItemClickListener implements View.OnClickListener {
    public final RoleAdapter val$adapter;
    public final int val$position;

    public RoleItemClickListener(RoleAdapter roleAdapter, int i) {
        this.val$adapter = roleAdapter;
        this.val$position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.beginClick(view);
        RoleAdapter roleAdapter = this.val$adapter;
        roleAdapter.selectedPosition = this.val$position;
        // A full refresh rebinds every row, so only the new position shows as selected.
        roleAdapter.notifyDataSetChanged();
        // emptyView must already be set.
        roleAdapter.emptyView.setEnabled(true);
        clickTracker.endClick(view);
    }
}
