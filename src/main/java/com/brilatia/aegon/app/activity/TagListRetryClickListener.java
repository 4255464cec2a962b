/*
 * Retry tap on the tag list's empty state reloads the tags, wrapped in the click tracker hooks.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import tracking.ClickTracker;

public final class TagListRetryClickListener implements View.OnClickListener {
    public final AppTagListActivity activity;

    public TagListRetryClickListener(AppTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.ClickTrackerHolder.instance.beforeViewClick(v);
        int defaultIndex = AppTagListActivity.DEFAULT_INDEX;
        // Uses the same 300 ms delayed load as pull-to-refresh.
        activity.loadTags(true);
        ClickTracker.ClickTrackerHolder.instance.afterViewClick(v);
    }
}
