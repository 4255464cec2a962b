/*
 * Click listener that dismisses its dialog inside the ClickTracker start and end calls.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.view.View;

import tracking.ClickTracker;

public final class DismissAndCloseClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final AIGCManager manager;

    public DismissAndCloseClickListener(AIGCManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        // dismiss closes the dialog without firing a cancel listener, unlike the cancel-based
        // listeners in this package.
        dialog.dismiss();
        AIGCManager holder = AIGCManager.instance;
        manager.getClass();
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
