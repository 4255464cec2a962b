/*
 * Closes the ad through its container when clicked, running the close call between the click
 * tracker's before and after hooks so the tracker sees the whole click.
 */
package com.belrenor.endcard;

import android.view.View;

import com.belrenor.expressad.video.bt.module.AnythinkBTContainer;

import tracking.ClickTracker;

public final class AigcHistoryFragment implements View.OnClickListener {
    public final AnythinkBTContainer container;

    public AigcHistoryFragment(AnythinkBTContainer anythinkBTContainer) {
        this.container = anythinkBTContainer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beforeClick(view);
        this.container.onAdClose();
        tracker.afterClick(view);
    }
}
