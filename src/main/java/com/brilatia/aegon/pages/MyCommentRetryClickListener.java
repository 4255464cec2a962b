/*
 * Retries loading comments on click by calling the fragment's loadComments(true) between the click
 * tracker's before and after hooks.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import tracking.ClickTracker;

public final class MyCommentRetryClickListener
        implements View.OnClickListener {
    public final MyCommentFragment fragment;

    public MyCommentRetryClickListener(MyCommentFragment jCommentFragment) {
        this.fragment = jCommentFragment;
    }

    @Override
    public final void onClick(View paramView) {
        ClickTracker clickTracker;
        // A null fragment throws NullPointerException here, so no tracking call is made.
        fragment.getClass();
        String tag = ClickTracker.TAG;
        clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beforeClick(paramView);
        fragment.loadComments(true);
        clickTracker.afterClick(paramView);
    }
}
