package com.brilatia.aegon.cms.activity;

import android.view.View;

import tracking.ClickTracker;

/**
 * Set on the countdown view at start; ClaimCountDownTimer swaps it out when a jump event is
 * configured.
 */
public final class TrackingClickListener implements View.OnClickListener {
    // Only reports the click; there is no action of its own.
    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.attachOnClick(view);
        clickTracker.detachOnClick(view);
    }
}
