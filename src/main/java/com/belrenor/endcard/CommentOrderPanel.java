/*
 * Forwards a click to the native end card only while the card's clickEnabled flag is set,
 * recording click type 1 and passing the view's position to the card's click handling. The click
 * tracker's before and after hooks run whether or not the click is forwarded.
 */
package com.belrenor.endcard;

import android.view.View;

import com.belrenor.expressad.video.bt.module.AnythinkBTNativeEC;

import tracking.ClickTracker;

public final class CommentOrderPanel implements View.OnClickListener {
    public final AnythinkBTNativeEC nativeEc;

    public CommentOrderPanel(AnythinkBTNativeEC anythinkBTNativeEC) {
        this.nativeEc = anythinkBTNativeEC;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
        tracker.beforeClick(view);
        AnythinkBTNativeEC anythinkBTNativeEC = this.nativeEc;
        if (anythinkBTNativeEC.clickEnabled) {
            AnythinkBTNativeEC.setClickType(anythinkBTNativeEC, 1);
            AnythinkBTNativeEC.handleClick(this.nativeEc, view.getX(), view.getY());
        }
        tracker.afterClick(view);
    }
}
