/*
 * Click listener that does no work beyond reporting the click to the shared tracker with
 * back-to-back begin and end calls.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

public final class TrackingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker instance = ClickTracker.ClickTrackerHolder.TrackerInstance;
        instance.begin(view);
        instance.end(view);
    }
}
