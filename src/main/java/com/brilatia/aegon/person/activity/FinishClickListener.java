/*
 * Closes the given UserFocusActivity when its view is clicked. It calls finish between the shared
 * click tracker's begin and end, so the close is counted inside the tracked click.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

public final class FinishClickListener implements View.OnClickListener {
    public final UserFocusActivity activity;

    public FinishClickListener(UserFocusActivity userFocusActivity) {
        this.activity = userFocusActivity;
    }

    @Override
    public final void onClick(View view) {
        UserFocusActivity userFocusActivity = this.activity;
        ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
        instance.begin(view);
        userFocusActivity.finish();
        instance.end(view);
    }
}
