/*
 * Calls the shared ClickTracker's beforeClick and then afterClick for the clicked view, with no
 * other action between the two calls.
 */
package com.community.common.login.page;

import android.view.View;

import tracking.ClickTracker;

public final class AgreementClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Only reports the click to the tracker.
        ClickTracker tracker = ClickTracker.Holder.instance;
        tracker.beforeClick(view);
        tracker.afterClick(view);
    }
}
