/*
 * Click listener that cancels its dialog, bracketed by ClickTracker start and end calls for the
 * clicked view.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.view.View;

import tracking.ClickTracker;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final AIGCManager manager;

    public CancelDialogClickListener(AIGCManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        AIGCManager holder = AIGCManager.instance;
        manager.getClass();
        // cancel rather than dismiss is used, so a cancel listener registered on the dialog also
        // fires.
        dialog.cancel();
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
