/*
 * Click listener that only wraps the click in ClickTracker's beforeClick and afterClick calls on
 * the same view and does nothing else.
 */
package com.brilatia.aegon.person.activity;

import android.view.View;

import tracking.ClickTracker;

public final class InstallRemindClickListener implements View.OnClickListener {
    public InstallRemindClickListener() {
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(view);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(view);
    }
}
