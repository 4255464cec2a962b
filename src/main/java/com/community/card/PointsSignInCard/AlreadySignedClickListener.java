/*
 * Click handler for a sign-in button. Its only effect is to write a fixed message under the
 * PointsSignInCardLog tag through z0_2.b, between the ClickTracker begin and end calls, and it
 * changes no state.
 */
package com.community.card.PointsSignInCard;

import android.view.View;

import com.google.android.gms.measurement.internal.z0_2;

import tracking.ClickTracker;

public final class AlreadySignedClickListener implements View.OnClickListener {
    public AlreadySignedClickListener() {}

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        z0_2.b("PointsSignInCardLog", "refreshSignInBtn, \u5df2\u7ecf\u7b7e\u5230\u4e86");
        tracker.endClick(v);
    }
}
