/*
 * Closes the PointTaskRuleDialog it was built with when the view is clicked, with ClickTracker
 * beginClick and endClick on that same view around the dismiss.
 */
package com.community.card.PointChallengeCard;

import android.view.View;

import tracking.ClickTracker;

public final class DismissChallengeClickListener implements View.OnClickListener {
    public final PointTaskRuleDialog dialog;

    public DismissChallengeClickListener(PointTaskRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        this.dialog.dismiss();
        tracker.endClick(v);
    }
}
