package com.brilatia.aegon.person.activity;

import android.content.Intent;

import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity;

/**
 * Opens the booster debug screen unless the previous recorded time is under 500 ms old.
 */
public final class FeedBackDebugCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public FeedBackDebugCallback(InnerFeedBackActivity innerFeedBackActivity) {
        this.activity = innerFeedBackActivity;
    }

    @Override
    public final void run() {
        InnerFeedBackActivity innerFeedBackActivity = this.activity;
        // Example: lastClickTime 1000, now 1300 gives 300 below 500, so the time becomes 1300 and
        // nothing opens. At 1900 the gap is 600, so the screen opens and lastClickTime becomes 1900.
        if (System.currentTimeMillis() - innerFeedBackActivity.lastClickTime < 500L) {
            innerFeedBackActivity.lastClickTime = System.currentTimeMillis();
        } else {
            innerFeedBackActivity.lastClickTime = System.currentTimeMillis();
            innerFeedBackActivity.startActivity(new Intent(innerFeedBackActivity, BoosterDebugActivity.class));
        }
    }
}
