/*
 * Turns an InnerFeedBackActivity.Action into a view click handler, running the action between the
 * tracker's start and end calls.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

public final class FeedBackActionClickListener implements View.OnClickListener {
    public final InnerFeedBackActivity.Action listener;

    public FeedBackActionClickListener(InnerFeedBackActivity.Action listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.onClickStart(view);
        // A null action is allowed; the click is then only tracked.
        if (listener != null) {
            listener.run();
        }
        tracker.onClickEnd(view);
    }
}
