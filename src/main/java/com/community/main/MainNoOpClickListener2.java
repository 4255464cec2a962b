package com.community.main;

import android.view.View;

/**
 * Click listener that only reports the click to the shared click tracker, with a trackStart and
 * trackEnd pair around nothing else.
 */
public final class MainNoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        boolean z = CommunityMainActivity.discoverTabRequested;
        tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.trackStart(v);
        clickTracker.trackEnd(v);
    }
}
