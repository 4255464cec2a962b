/*
 * Reports a click to the shared ClickTracker and does nothing else, calling trackStart then
 * trackEnd on the same view.
 */
package com.brilatia.aegon.aigc.pages.character.create;

import android.view.View;

import tracking.ClickTracker;

public final class EmptyTrackingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
        clickTracker.trackStart(view);

        clickTracker.trackEnd(view);
    }
}
