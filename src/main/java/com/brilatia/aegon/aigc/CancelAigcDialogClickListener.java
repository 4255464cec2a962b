/*
 * Click listener that cancels its dialog between the ClickTracker start and end calls for the
 * clicked view.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.view.View;

import tracking.ClickTracker;

public final class CancelAigcDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final AIGCManager manager;

    public CancelAigcDialogClickListener(AIGCManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        AIGCManager holder = AIGCManager.instance;
        manager.getClass();
        // Unlike dismiss, cancel also runs any cancel listener set on the dialog before closing
        // it.
        dialog.cancel();
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
