/*
 * Click handler bound to one row position. It reports each click to the adapter's clickListener
 * function.
 */
package com.community.card.PointsSignInCard;

import android.view.View;

import kotlin.jvm.functions.Function1;
import tracking.ClickTracker;

public final class SignInItemClickListener implements View.OnClickListener {
    public final int position;
    public final PointsSignInAdapter callback;

    public SignInItemClickListener(PointsSignInAdapter host, int pos) {
        this.callback = host;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        PointsSignInAdapter controller = this.callback;
        // clickListener is read at click time, so a listener assigned to the adapter later still
        // gets clicks from handlers that already exist.
        Function1 cb = controller.clickListener;
        // The int position is autoboxed because Function1 takes an Object, so row 3 reaches the
        // listener as Integer 3.
        Object idx = this.position;
        cb.invoke(idx);
        tracker.endClick(v);
    }
}
