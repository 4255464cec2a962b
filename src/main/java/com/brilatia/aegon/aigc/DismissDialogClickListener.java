/*
 * Click listener whose only work is dismissing the given dialog, bracketed by ClickTracker start
 * and end calls for the clicked view.
 */
package com.brilatia.aegon.aigc;

import android.app.AlertDialog;
import android.view.View;

import tracking.ClickTracker;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String tag = ClickTracker.TAG;
        ClickTracker.ClickTrackerHolder.instance.onTrackStart(view);
        dialog.dismiss();
        ClickTracker.ClickTrackerHolder.instance.onTrackEnd(view);
    }
}
