/*
 * Click handler for one role icon. It records the clicked position as the adapter's selection,
 * rebinds every row, and enables the adapter's emptyView, all between the ClickTracker's begin and
 * end calls for the view.
 */
package com.brilatia.aegon.aigc;

import android.view.View;

import tracking.ClickTracker;

public final class RoleItemClickListener implements View.OnClickListener {
    public final RoleAdapter adapter;
    public final int position;

    public RoleItemClickListener(RoleAdapter roleAdapter, int position) {
        this.adapter = roleAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.instance;
        clickTracker.beginClick(view);
        RoleAdapter roleAdapter = this.adapter;
        roleAdapter.selectedPosition = this.position;
        // A full rebind is needed so that the previously selected row also loses its selected
        // state.
        roleAdapter.notifyDataSetChanged();
        // emptyView must already be set on the adapter, or this line throws.
        roleAdapter.emptyView.setEnabled(true);
        clickTracker.endClick(view);
    }
}
