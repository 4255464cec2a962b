/*
 * Click handler that closes the dialog held in the static BrawlStarsTipsDialogState.dialog field,
 * with ClickTracker beginClick and endClick around the work.
 */
package com.community.card.BrawlStartCard;

import android.app.Dialog;
import android.view.View;

import tracking.ClickTracker;

public final class ClearStartDialogClickListener implements View.OnClickListener {
    public ClearStartDialogClickListener() {}

    @Override
    public final void onClick(View v) {
        String traceTag = ClickTracker.TRACE_TAG;
        ClickTracker tracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        tracker.beginClick(v);
        BrawlStarsTipsDialogState.log.getClass();
        Dialog dialog = BrawlStarsTipsDialogState.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Setting the shared field to null after dismissing means a repeated click finds null and
        // skips the dismiss.
        BrawlStarsTipsDialogState.dialog = null;
        tracker.endClick(v);
    }
}
