/*
 * Reloads the tag list screen's tags on click by calling loadTags(true), wrapped in a ClickTracker
 * start and end trace.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import tracking.ClickTracker;

public final class AppTagListClickListener implements View.OnClickListener {
    public final AppTagListActivity activity;

    public AppTagListClickListener(AppTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.trackStart(view);
        this.activity.loadTags(true);
        tracker.trackEnd(view);
    }
}
