/*
 * Reloads the subject list when the bound view is clicked. The reload runs between the click
 * tracker's begin and end calls.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import tracking.ClickTracker;

/* Refresh click binding field to action. */
public final class SubjectRefreshClickListener implements View.OnClickListener {
    public final SubjectListFragment fragment;

    public SubjectRefreshClickListener(final SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final SubjectListFragment fragment = this.fragment;
        ClickTracker.getInstance().beginClick(v);
        // Passes true to loadData, just as the comment refresh listener passes true to
        // loadComments.
        fragment.loadData(true);
        ClickTracker.getInstance().endClick(v);
    }
}
