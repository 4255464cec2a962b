/*
 * Click listener whose only work is a trackStart and trackEnd pair on the shared click tracker.
 */
package com.community.common.views.dialog;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        clickTracker.trackEnd(v);
    }
}
