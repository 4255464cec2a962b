/*
 * Forwards a click to the adapter's click callback with the position captured at construction,
 * bracketing the call with the shared click tracker's begin and end.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;

import tracking.ClickTracker;

public final class CardActionListener implements View.OnClickListener {
    public final AIGCEnterImageAdapter adapter;
    public final int position;

    public CardActionListener(AIGCEnterImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beginTrack(v);
        // The position is the one fixed when the listener was built, not looked up at click time.
        this.adapter.getClick().invoke(this.position);
        tracker.endTrack(v);
    }
}
