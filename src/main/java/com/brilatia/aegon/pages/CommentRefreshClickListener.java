/*
 * Reloads the fragment's comment list when the bound view is clicked. The reload runs between the
 * click tracker's begin and end calls, so the tracked click spans it.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import tracking.ClickTracker;

/* Refresh click binding field to action. */
public final class CommentRefreshClickListener implements View.OnClickListener {

    public final AppDetailCommentFragment fragment;

    public CommentRefreshClickListener(final AppDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final AppDetailCommentFragment fragment = this.fragment;
        ClickTracker.getInstance().beginClick(v);
        // This is the same loadComments(true) call that the comment list's empty callback makes.
        fragment.loadComments(true);
        ClickTracker.getInstance().endClick(v);
    }
}
