/*
 * Opens search from the held activity's context when the bound view is clicked, with the
 * navigation placed between ClickTracker begin and end calls for that view.
 */
package com.brilatia.aegon.app.activity;

import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;

import tracking.ClickTracker;

public final class AppDetailSearchClickListener implements View.OnClickListener {
    public final AppDetailActivity activity;

    public AppDetailSearchClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.begin(v);
        int i = AppDetailActivity.DEFAULT_VALUE;
        // The activity's context field is read at click time, not at construction.
        AppNavigator.openSearch(this.activity.context);
        ClickTracker.ClickTrackerHolder.instance.end(v);
    }
}
