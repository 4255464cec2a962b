/*
 * Opens DeviceInfoActivity, skipping rapid repeat taps.
 */
package com.brilatia.aegon.person.activity;

import android.content.Intent;

public final class DeviceInfoCallback implements InnerFeedBackActivity.Action {
    public final InnerFeedBackActivity activity;

    public DeviceInfoCallback(InnerFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InnerFeedBackActivity activity = this.activity;
        long millis = System.currentTimeMillis();
        // Each ignored tap still refreshes lastClickTime, so the 500 ms window slides: taps at 0,
        // 300 and 700 ms open the screen only once, and the next opening needs a 500 ms pause.
        if (millis - activity.lastClickTime < 500L) {
            activity.lastClickTime = System.currentTimeMillis();
        } else {
            activity.lastClickTime = millis;
            Intent intent = new Intent(activity, DeviceInfoActivity.class);
            activity.startActivity(intent);
        }
    }
}
